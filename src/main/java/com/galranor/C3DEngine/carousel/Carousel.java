/*
 * Lays out child objects in fixed-width slots, groups them into pages one viewport width wide, and
 * scrolls between pages with per-frame easing. Objects added to the carousel go into an inner
 * content container nested in a viewport, while the two arrows sit in a separate layer beside the
 * viewport. Gestures on the viewport and arrow clicks set targetX. On each frame the content's
 * draw hook moves its x a scrollEase fraction toward that target, hides items outside the
 * viewport, and calls onPageSettled once it comes to rest. computePageLayout has to run before
 * updatePages and layoutPage, since they divide by or place with itemsPerPage and itemGap.
 */
package com.galranor.C3DEngine.carousel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.cache.CachedPage;
import com.peldevia.launcher3d.guide.ElasticMath;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

public   class Carousel extends Container3d {
    private TextureElement arrowTexture ;
    private GridMesh leftArrow , rightArrow ;
    /**
     * Carries the gesture listener for the whole carousel, gets a width by height box centred on
     * the origin in refreshLayout, and holds content as its only child.
     */
    private Container3d viewport ;
    /** 动画容器 */
    Container3d content;
    /** 箭头容器 */
    Container3d arrowLayer ;
    /**
     * Built over content with the inner width and full height; passed to effectManager.begin in
     * animated frames while dragging is set.
     */
    CachedPage scrollBar ;
    /** 每页显示的条目数 */
    private int itemsPerPage = 1;
    /**
     * Also the spacing between pages: page p rests with content at x = -p * width.
     */
    private float width ;
    private float height ;
    /**
     * Inset on each side of a page, so the usable row width is width - 2 * padding.
     */
    private float padding ;
    /**
     * Lower bound for the gap between items; used only to decide how many items fit on a page.
     */
    private float minSpacing ;
    private float itemWidth ;
    /** 水平间距 */
    private  float itemGap ;
    /** 插值目标水平位置 */
    float  targetX = 0f ;
    /** 是否正在拖动 */
    boolean  dragging = false  ;
    /** 是否正在触摸 */
    boolean touching = false  ;
    /** 内容水平居中的标志 */
    private boolean  centered = false ;

    /** 最小滚动值，也是最后一页滚动值 */
    float  minScrollX = 0 ;

    /** 最大滚动值  */
    float  maxScrollX = 0  ;

    /** 是否显示箭头 */
    private boolean arrowsVisible   = true ;
    /** 缓动系数 */
    static public float scrollEase = 0.15f ;

    /** 总页数 */
    int  pageCount = 1 ;
    /** 当前页码 */
    int  currentPage = 0 ;
    /** 页起始 x */
    float pageStartX;

    /**
     * 构造
     * <p/>
     * @param width - width of carousel form viewport
     * @param height - height of carousel from viewport
     * @param itemWidth - horizontal width for each item
     * @param padding - padding for carousel
     * @param minSpacing - minimum space between two item
     */
    public Carousel ( float width, float height,  float itemWidth,  float padding , float minSpacing) {
        this( null,  width,  height,  itemWidth,  padding , minSpacing);
    }

    public Carousel (final SceneObject caller, float width, float height,  float itemWidth,  float padding , float minSpacing) {
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.minSpacing = minSpacing;
        this.itemWidth = itemWidth;

        arrowLayer = new Container3d()  ;
        viewport  = new Container3d()  ;
        content  = new Container3d()  {
            /* 本帧是否调用了 begin() */
            private boolean  scrollBarActive = false  ;

            @Override
            public void onDrawStart() {
                // Reset every frame so onDrawEnd calls end only when begin ran in the same frame,
                // keeping the two calls paired.
                scrollBarActive = false  ;
                if (getAnimationObjectState()) {
                    if( dragging ){
                        scrollBarActive = true ;
                        ManagerRegistry.effectManager.begin( scrollBar );
                    }

                    // Moves a fixed fraction of the remaining distance each frame: from 0 toward
                    // -400 with ease 0.15, x becomes -60, then -111, approaching geometrically.
                    position().x += ( targetX - position().x ) * scrollEase;

                    // While touching is set the content never settles and keeps following targetX;
                    // the 0.1 threshold ends the otherwise endless approach.
                    if( !touching  && Math.abs( position().x - targetX ) < 0.1f ){
                        position().x = targetX ;
                        setAnimationObjectState(false );
                        onPageSettled( currentPage );
                    }

                    // Uses the new x, so items entering or leaving the viewport while scrolling
                    // are shown or hidden on that frame.
                    for ( int i = 0 ; i < numChildren() ; i ++ ) {
                        updateChildVisibility( getChildAt( i ));
                    }
                }
            }

            @Override
            public void onDrawEnd(){
                if( scrollBarActive ){
                    ManagerRegistry.effectManager.end();
                }
            }

            // The viewport takes the touch and finds the item under the finger itself.
            @Override
            public SceneObject getHittingTarget(float x, float y, boolean skipMarked){
                return skipMarked ? super.getHittingTarget( x , y , true ) : null ;
            }
        };
        scrollBar = new CachedPage( this.width - 2 * this.padding , this.height , content );


        viewport.addChild( content );
        // super is needed because addChild is overridden to put objects into content; the viewport
        // and arrow layer belong to the carousel itself.
        super.addChild( viewport );
        super.addChild( arrowLayer );
        // The listener's owner is the caller when one is given, otherwise the viewport.
        viewport.setMouseEventListener( new MouseListener( null != caller ? caller : viewport ){
            /** 内部的事件处理器 */
            private MouseListener innerListener ;
            // Content x when the long-press callback ran; onScroll adds the total finger movement
            // to it.
            private float dragStartX;
            // Set again on each press so that only the first onScroll decides the gesture's axis.
            private boolean firstScroll = false;
            // True when that first scroll was more horizontal than vertical; later scrolls then
            // move the pages instead of reaching the item's listener.
            private boolean horizontalDrag = false;

            @Override
            public void onLongPress(MotionEvent e){
                float[] beforePoint = MathUtils.getTouchPoint(e);

                // Hit test with skipMarked true, the only case the content override passes on to
                // the default search.
                final SceneObject object = content.getHittingTarget( beforePoint[0] , beforePoint[1] , true );
                // Cleared first so a press on no item, or on one without a listener, forwards
                // nothing to the item of an earlier press.
                innerListener = null ;
                if (null != object && null != object.getMouseEventListener()) {
                    innerListener = object.getMouseEventListener();
                    innerListener.onLongPress( e );
                }

                // Starting from the present x rather than the old target keeps the content from
                // jumping when a drag begins mid-animation.
                targetX = dragStartX = content.position().x ;
                content.setAnimationObjectState(true);

                horizontalDrag = false;
                firstScroll = true ;
                // Keeps the easing from settling and firing onPageSettled while the finger is
                // down.
                touching = true ;
            }

            @Override
            public void onShowPress(MotionEvent e){
                firstScroll = true ;
                horizontalDrag = false;
                // Clears touching so the animation may settle. The inner listener is kept for the
                // tap, which is confirmed after the release.
                touching = false ;

                if( null != innerListener ){
                    innerListener.onShowPress( e );
                }
            }

            @Override
            public void onRelease(MotionEvent e){
                if( null != innerListener ){
                    innerListener.onRelease( e );
                }
            }

            @Override
            public void onDown(MotionEvent e){
                // Restores the normal ease and sends the content toward the page nearest its
                // current x before the event reaches the item.
                scrollEase = 0.15f ;
                snapToNearestPage( );
                if( null != innerListener ){
                    innerListener.onDown( e );
                }
            }

            @Override
            public void onDoubleTap(MotionEvent e1 , MotionEvent e2){
                if( null != innerListener ){
                    innerListener.onDoubleTap( e1, e2 );
                }
            }

            @Override
            public void onClick(MotionEvent e){
                if( null != innerListener ){
                    innerListener.onClick( e );
                }
            }

            @Override
            public void onScroll(MotionEvent e1 , MotionEvent e2 , float distanceX , float distanceY){
                // A larger ease makes the content follow the finger more closely during a drag.
                scrollEase = 0.3f ;
                if ( firstScroll ) {
                    firstScroll = false;
                    // Ties go to vertical: equal distances leave horizontalDrag false.
                    if (  Math.abs(distanceX) > Math.abs(distanceY) ) {
                        horizontalDrag = true;
                        onDragStart( );
                    }
                }

                if ( horizontalDrag ) {
                    // Uses the offset from the first event rather than the per-event distance, so
                    // the target is absolute and does not drift. Example: start -400, finger 50 to
                    // the right, target -350.
                    targetX = dragStartX + ( e2.getX() - e1.getX())  ;
                    // Lets the target pass 0 or minScrollX with an elastic limit instead of a hard
                    // stop.
                    targetX = ElasticMath.elasticClamp( targetX , maxScrollX , minScrollX );

                } else {
                    if( null != innerListener ){
                        innerListener.onScroll( e1, e2, distanceX, distanceY );
                    }
                }
            }

            @Override
            public void onSingleTapUp(MotionEvent e){
                scrollEase = 0.15f ;
                snapToNearestPage();
            }

            @Override
            public void onDrag(MotionEvent e1 , MotionEvent e2 , float velocityX , float velocityY){
                scrollEase = 0.15f ;
                if( horizontalDrag ){
                    // Slow releases, below 100 in either direction, just snap to the nearest page.
                    if ( Math.abs(velocityX) < 100 ) {
                        snapToNearestPage( );

                    } else if (velocityX > 0 && currentPage > 0 ) {
                        // A rightward fling goes back a page only if the content already sits
                        // right of the current page's rest x. Example: width 400 on page 2 gives
                        // pageStartX -800, so x -760 flung right goes to page 1.
                        if ( content.position().x > pageStartX ) {
                            goToPage( currentPage - 1 , true );
                        } else {
                            snapToNearestPage( );
                        }

                    } else if (velocityX < 0 && currentPage < pageCount - 1 ) {
                        // Mirror case: a leftward fling advances only once the content has moved
                        // left of its rest x.
                        if ( content.position().x < pageStartX ) {
                            goToPage( currentPage + 1 , true );
                        } else {
                            snapToNearestPage( );
                        }

                    } else {
                        // Reached by a fling toward a page that does not exist, such as right on
                        // page 0 or left on the last page.
                        snapToNearestPage( );
                    }
                } else {
                    scrollEase = 0.15f ;
                    snapToNearestPage( );
                }
            }
        });

        arrowTexture = MathUtils.loadTexture(R.drawable.scrollcontainer_arrow);

        // Both arrows share the texture and size; the left one is turned 180 degrees about z.
        leftArrow = new GridMesh(24 * ScreenLayout.scale, 45 * ScreenLayout.scale , false );
        leftArrow.rotation().z = 180 ;
        DragManager.applyStyle( leftArrow , DragManager.STYLE_ARROW );
        rightArrow = new GridMesh(24 * ScreenLayout.scale, 45 * ScreenLayout.scale , false );
        DragManager.applyStyle( rightArrow , DragManager.STYLE_ARROW );
        leftArrow.textures().addElement( arrowTexture );
        rightArrow.textures().addElement( arrowTexture );


        leftArrow.calAABB(3,3,1);
        rightArrow.calAABB(3,3,1);
        leftArrow.setMouseEventListener(new MouseListener( caller != null ? caller : viewport) {
            @Override
            public void onClick( MotionEvent e ) {
                // Arrow clicks ease more slowly than gestures; scrollEase is static, so the value
                // is shared by every carousel.
                scrollEase = 0.1f ;
                previousPage();
            }
        });
        rightArrow.setMouseEventListener(new MouseListener( caller != null ? caller : viewport) {
            @Override
            public void onClick( MotionEvent e ) {
                scrollEase = 0.1f ;
                nextPage();
            }
        });

        // Runs after the arrows exist, since it positions them and updateArrows may add them to
        // arrowLayer.
        refreshLayout();
    }

    /** 当翻页的时候会被调用 */
    public void onPageChanged(int page) {

    }

    /**
     * 翻页之后会被调用
     *
     * @param page
     */
    public void onPageSettled(int page) {

    }

    /**
     * 开始拖动的时候会被调用
     */
    public void onDragStart() {

    }

    /* 下一页 */
     final void nextPage() {
        // On the last page the call still snaps, pulling the content back to a page boundary.
        if (currentPage < pageCount - 1) {
            goToPage(currentPage + 1, true);
        }  else {
            snapToNearestPage();
        }
    }

    /* 上一页 */
    final void previousPage() {
        if (currentPage > 0) {
            goToPage(currentPage - 1, true);
        } else {
            snapToNearestPage();
        }
    }

    /**
     * 设置每项宽度
     *
     * @param itemWidth 每项的宽度
     */
    public void setItemWidth(float itemWidth ) {
        // Takes effect only at the next refreshLayout, which recomputes itemsPerPage, gaps and
        // positions.
        this.itemWidth = itemWidth;
    }

    /**
     * 返回内容容器
     *
     * @return container
     */
    public Container3d getContent(){
        return this.content ;
    }

    /**
     * 返回视角
     *
     * @return view-port
     */
    public Container3d getViewport(){
        return this.viewport ;
    }

    /**
     * 启用居中模式.
     */
    public void enableCentering( ) {
        this.centered = true;
    }

    /**
     * 用于标记内容是否正在拖动
     */
    public void startDragging(){
        // While set, each animated frame passes scrollBar to effectManager.begin.
        this.dragging = true;
    }

    /**
     * 标记内容是否结束拖动
     */
    public void stopDragging() {
        this.dragging = false;
    }

    /**
     * 隐藏箭头
     */
    public void hideArrows() {
        // The flag is cleared first, so later updateArrows calls cannot bring the arrows back
        // until showArrows.
        arrowsVisible = false ;
        hideArrow( leftArrow );
        hideArrow( rightArrow );
    }

    /* 显示箭头 */
    public void showArrows() {
        arrowsVisible = true ;
        updateArrows();
    }

    /* 更新箭头 */
    private void updateArrows() {
        // With a single page neither arrow shows; otherwise the left arrow is hidden only on the
        // first page and the right arrow only on the last.
        if( pageCount > 1 ){
            if( currentPage > 0 ){
                showArrow( leftArrow );
            } else {
                hideArrow( leftArrow );
            }

            if( currentPage < pageCount - 1 ){
                showArrow( rightArrow );
            }  else {
                hideArrow( rightArrow );
            }
        } else {
            hideArrow( leftArrow );
            hideArrow( rightArrow );
        }
    }

    /* 显示箭头 */
    private  void showArrow ( final GridMesh m ) {
        if ( arrowsVisible ) {
           // Added only if absent. hideArrow removes the arrow when its tween ends.
           if (m.parent() == null ) {
               arrowLayer.addChild( m );
           }

           Tween x = new Tween();
           x.setTargetAlpha( 255 );
            // Stops any running tween on the arrow, such as a fade-out whose end would remove it,
            // before starting the fade-in.
            TweenManager.stopTween(m);
           TweenManager.startTween( m , 250, x );
        }
        // Input is enabled even when arrowsVisible is false, although the arrow is then not added
        // to the layer.
        m.mouseEnabled( true);
    }

    /* 隐藏箭头 */
    private   void hideArrow ( final GridMesh m
    ) {
        // An arrow without a parent is already hidden, so no fade starts; its input is still
        // turned off.
        if ( null != m.parent() ) {
            Tween x = new Tween() {
                @Override
                public void onTweenEnd() {
                    // Removal waits for the fade-out to end, which is why showArrow re-adds the
                    // arrow only when it has no parent.
                    arrowLayer.removeChild( m );
                }
            };

            x.setTargetAlpha(0 );

            TweenManager.stopTween(m);
            TweenManager.startTween( m , 250 , x );
        }
        m.mouseEnabled( false);
    }

    /* 更新item Visibility */
    private void updateChildVisibility ( SceneObject item) {
        // Compares the item's edges, shifted by content x, with the viewport edges at ±width / 2.
        // Example: width 400, itemWidth 80, item at 660, content at -400: left edge 220 is at or
        // past 200, so the item is hidden.
        if ( item.position().x - itemWidth / 2  + content.position().x >= this.width / 2
                || ( item.position().x +  itemWidth / 2 + content.position().x <= -this.width / 2) ) {
            item.visible  ( false);
        } else {
            item.visible (  true);
        }
    }

    /* 舍入附近的页面 */
    final  void  snapToNearestPage ( ) {
        // Shifts by half a page and truncates toward zero. Example: width 400, x -650 gives -850 /
        // 400 = -2.125, truncated to -2, page 2; x -500 gives -1.75, page 1.
        int page = -(int) (( content.position().x - width / 2) / width );
        // Clamps overshoot from elastic drags: x 700 gives page -1, which becomes 0.
        if (page < 0) {
            page = 0;
        } else if (page > pageCount - 1 ) {
            page = pageCount - 1;
        }
        goToPage(page , true );
    }

    /* 返回子项 */
    @Override
    public SceneObject getChildAt( int i){
        // Indexes the items in content, not the viewport and arrow layer the carousel holds
        // itself.
        return content.getChildAt(i);
    }

    /**
     * 转到指定的页面
     *
     * @param page 页码
     * @param tween 是否启用动画
     */
    public void goToPage( int page,  boolean tween) {
        // Out-of-range pages are ignored, leaving currentPage and the target unchanged.
        if( page >= 0 && page < pageCount ){
            currentPage = page ;
            pageStartX = -currentPage * width ;
            targetX = pageStartX;
            // Animation is turned on even without a tween, so the next frame finds x at its
            // target, settles and calls onPageSettled if no touch is held.
            content.setAnimationObjectState(true);
            updateArrows();

            if( !tween ){
               content.position().x = targetX ;
            }

            // Called for every accepted request, including one for the page already shown.
            onPageChanged( currentPage );
        }
    }

    /**
     * Only the size is taken from the edges; the carousel's position is left as it is.
     */
    public void setBounds( float left , float top , float right , float bottom ){
        this.width = right - left ;
        this.height = bottom - top ;

        refreshLayout();
    }
    /**
     * 刷新显示：<br/>
     * 设置完每项的宽度，高度，填充大小，间距之后<br/>
     * 应该执行一次该方法。
     */
    public void refreshLayout( ) {
        viewport.setAABBPX(
                -width / 2 , -height / 2 , 0 ,
                 width / 2 ,  height / 2 , 1
        );

        leftArrow.position().x = -width / 2 + leftArrow.getWidth()  ;
        rightArrow.position().x = width / 2 - leftArrow.getWidth() ;
        scrollBar.setWidth(width - padding * 2 );
        scrollBar.setHeight( height );

        // itemsPerPage and itemGap have to be current before pages are counted and placed.
        computePageLayout();
        updatePages( 0 );
        layoutPages( 0 );
        // Re-applies the current page without animation; if the new layout has fewer pages and
        // currentPage is past the end, goToPage ignores it.
        goToPage( currentPage , false );
    }

    /* 计算页布局 */
    private void computePageLayout( ) {
        float w = width - padding * 2;
         // Every item except the last needs its width plus minSpacing. Example: width 400, padding
         // 20, itemWidth 80, minSpacing 10: w 360, (360 + 10) / 90 = 4.11, so 4 items.
         itemsPerPage = (int) ((w + minSpacing) / (minSpacing + itemWidth));
        // A page holds at least one item even when itemWidth exceeds the row, and updatePages
        // divides by this value.
        itemsPerPage = itemsPerPage == 0 ? 1  : itemsPerPage;

        if ( itemsPerPage == 1) {
            itemGap = 0 ;
        } else {
            // Spreads the leftover width evenly, so gaps are at least minSpacing: (360 - 320) / 3
            // = 13.33 in the example above.
            itemGap = (w - itemsPerPage * itemWidth) / (itemsPerPage - 1  ) ;
        }
    }

    @Override
    public void addChildAt( SceneObject object , int index){
        content.addChildAt( object ,index );
        // Only pages from the one holding index onward are laid out again, since earlier items
        // keep their slots.
        updatePages( index );
    }

    @Override
    public void addChild( SceneObject object ) {
        // Read before adding, so it is the index the new item gets at the end.
        final int index = content.numChildren();
        content.addChild( object );
        updatePages( index );
    }

    @Override
    public boolean removeChild( SceneObject object ) {
        final int index = content.getChildIndexOf( object);
        // Not a child of content: nothing changes and false is returned.
        if ( index == -1 ) {
            return false;
        }
        content.removeChildAt( index );
        updatePages( index );
        return true;
    }

    @Override
    public int numChildren  ( ) {
        return content.numChildren();
    }

    /* 更新页
    * @param index 起始子项下标
    * */
    private void updatePages( int index) {
        // Ceiling division. Example: 9 items at 4 per page gives 2 full pages plus a partial one,
        // so 3; no items gives 0 pages.
        pageCount = content.numChildren() % itemsPerPage == 0 ?
                content.numChildren() / itemsPerPage : content.numChildren() / itemsPerPage + 1;
        int startPageIndex  =  index / itemsPerPage;

        maxScrollX  = 0  ;
        // The last page rests at -(pageCount - 1) * width, for example -800 for 3 pages of 400;
        // with 0 pages the positive result is clamped to 0.
        minScrollX = -pageCount * width + width ;
        minScrollX = minScrollX > 0 ? 0 : minScrollX ;

        layoutPages( startPageIndex );
        updateArrows();
    }

    /* 页布局
    * @param startPageIndex 页起始下标
    * */
    private void layoutPages( int startPageIndex ) {
        for ( int i = startPageIndex ; i < pageCount ;  i ++) {
            layoutPage( i );
        }
    }

    /* 页布局 */
    private void layoutPage( int i
    ) {
        int kn = content.numChildren(), ind = i * itemsPerPage;
        // Last index on page i, capped at the final child. Example: 9 items, 4 per page, page 2:
        // ind 8, cap 11 lowered to 8, so n is 1.
        kn = ind + itemsPerPage - 1 > kn - 1 ? kn - 1 : ind + itemsPerPage - 1;

        int n = kn - ind + 1;
        float contentWidth = n  * itemWidth;
        contentWidth += ( n - 1) * itemGap ;

        float currentX;
        if ( centered ) {
            // Centres the row inside page i. With width 400 and one item of 80 on page 2: 600 +
            // 160 + 40 = 800, the page centre.
            currentX = (-width / 2 + i * width) + ( width - contentWidth ) / 2 + itemWidth / 2;
        } else {
            // Left-aligns after the padding: on page 2 the first item's centre is -200 + 800 + 20
            // + 40 = 660.
            currentX = -width / 2 + i * width + padding + itemWidth / 2;
        }
        for ( ; ind < kn + 1; ind++) {
            final SceneObject item = content.getChildAt( ind);
            item.position().x =  currentX ;
            currentX += itemGap + itemWidth ;

            // Checked against the current scroll, so newly placed items show or hide at once.
            updateChildVisibility(item);
        }
    }
}
