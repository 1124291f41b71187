/*
 * Shows a menu of up to nine action icons around one selected item, then runs the chosen action
 * once the menu has closed. show() builds the list of action ids from the item's own filter plus
 * the extra and removed ids, binds the matching entries of the shared action table to reused item
 * views, and lets the currently selected carousel effect lay them out. A long press or double tap
 * highlights an item, and a following show press calls hideToSlot with that item's action id. The
 * close callback resets the views, undoes the snapshot or mask and then runs the action before it
 * unregisters everything. openMenu and dismissWithAnimation are a second path with a fixed set of
 * ids that the iconAnimator field tracks.
 */
package com.peldevia.launcher3d.ui.iconmenu;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.config.LayoutListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.preview.TapListener;
import com.peldevia.launcher3d.effect.carousel.EffectBase;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.shortcut.view.element.ActivityShortcut;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutBase;
import com.peldevia.launcher3d.carousel2.EffectManager;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.scene.ui.editor.EditListener;
import com.peldevia.launcher3d.scene.ui.editor.ShortcutEditor;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The menu is its own LayoutListener, KeyEventListener and EditListener: any layout change closes
 * it without animation, the back key closes it with animation, and the shortcut editor opened by
 * the edit action reports its result back here.
 */
public class IconMenu implements LayoutListener, KeyEventListener, IconMenuListener, EditListener {

    /**
     * Parent folder of the target, assigned in show(); it is started while the menu is up and
     * cleared and stopped by detach().
     */
    private IconMenuLayer menuLayer;
    /**
     * 这个是用来保存孤立图标菜单实际操作的混合元素成员
     */
    MultiChoiceItem target;

    /**
     * Shortcut handed to the editor by bindEditor; onEdited or onEditCanceled uses it once and
     * then drops it.
     */
    private ShortcutBase editor;
    /**
     * 这里用来避免重复创建<br/>
     * 在每次软件生命周期中只初始化一次
     */
    private static HashMap menuItems;

    /**
     * Static and shared by every instance: the ordered action ids now on screen, where position n
     * is shown by itemViews n. mergeIds may replace the list object, so always read it through the
     * field.
     */
    static ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    private ArrayList<Integer> removedIds = new ArrayList<Integer>();

    /**
     * When non-null, show() takes the snapshot path: the anchor is drawn into a texture and then
     * hidden until restoreVisibility.
     */
    private SceneObject anchorView;

    /**
     * Passed to dialogManager.showMask when there is no anchor view.
     */
    private TapListener tapListener = new TapListener();

    /**
     * Effect that laid out a menu opened by openMenu; non-null means such a menu is up, and
     * dismissWithAnimation sets it back to null.
     */
    EffectBase iconAnimator;

    /**
     * True from the middle of show() until the close callback in hideToSlot; hide requests do
     * nothing while it is false.
     */
    boolean showing = false;
    /**
     * Set as soon as a close starts so a second hide before the callback runs is ignored.
     */
    boolean hiding = false;
    /**
     * Chosen by applyVisibility; it decides between snapshot and mask in runAfterTransition and
     * restoreVisibility, and whether folderManager knows about this menu.
     */
    boolean usesOverlay;
    /**
     * Reused buffer for converting touch events to scene coordinates.
     */
    float[] touchPoint = new float[2];

    /**
     * Child of rootView that holds the item views; its position is reset each time a menu opens.
     */
    private Container3d rootLayer;

    /**
     * 绘制完子元素后，把目标元素移到菜单原点再绘制一次，<br/>
     * 并让它的缩放逐渐恢复到1
     */
    Container3d rootView = new Container3d() {
        // Keeps the target's real position while it is drawn a second time at the origin.
        private Number3d savedPosition = new Number3d();

        // show() gives rootView focus, so focus moving elsewhere closes the menu with animation.
        @Override
        public void onKillFocus() {
            hide( true );
        }

        @Override
        public void onDrawChildEnd() {
            // The target is drawn after the items so it sits on top of them. Its scale moves 15%
            // of the way to 1 on every frame, for example 0.5, then 0.575, then about 0.639.
            if (target != null) {
                savedPosition.setAllFrom(target.position());

                target.position().x = target.position().y = 0;
                target.dispatchDraw();
                target.position().setAllFrom(savedPosition);
                float _scale = target.scale().x;
                float scale = _scale + (1.0f - _scale) * 0.15f;
                target.scale().setAll(scale, scale, 1.0f);
            }
        };
    };
    /**
     * Nine views are created once in the constructor and reused for every opening. show, update
     * and openMenu index them by position in selectedIds, so at most nine ids can be displayed.
     */
    ArrayList itemViews;

    public boolean isShowing() {
        return this.showing;
    }

    public IconMenu() {
        this.rootLayer = new Container3d();
        this.rootView.addChild( rootLayer );

        this.rootView.setMouseEventListener( new MouseListener(this.rootView) );
        this.rootView.mouseSkip( true );
        this.itemViews = new ArrayList<>();
        // Each view receives its fixed index 0 to 8 here.
        for (int i = 0; i < 9; i++) {
            IconMenuItemView itemView = new IconMenuItemView( this, i );
            this.itemViews.add( itemView );
        }

        // The action table is filled only by the first instance. Every key equals the actionId
        // given to its IconMenuItem, so looking an id up returns the entry whose actionId
        // runMenuAction later receives. Ids 1 and 2 share the same icon names but have different
        // titles.
        if (IconMenu.menuItems == null) {
            IconMenu.menuItems = new HashMap();
            //			menuIds信息
            //			0为显示详细信息
            //			1为编辑
            //			2为重命名
            //			3为多选
            //			4为删除
            //			5为卸载
            //			6为复位旋转
            //			7为对齐线

            IconMenuItem item = new IconMenuItem( "icon_menu_detail_light", "icon_menu_detail", 0, MathUtils.getString( R.string.text_detail ) );
            IconMenu.menuItems.put( 0, item );

            item = new IconMenuItem( "icon_menu_edit_light", "icon_menu_edit", 1, MathUtils.getString( R.string.text_edit ) );
            IconMenu.menuItems.put( 1, item );

            item = new IconMenuItem( "icon_menu_edit_light", "icon_menu_edit", 2, MathUtils.getString( R.string.text_rename ) );
            IconMenu.menuItems.put( 2, item );

            item = new IconMenuItem( "icon_menu_delete_light", "icon_menu_delete", 4, MathUtils.getString( R.string.text_delete ) );
            IconMenu.menuItems.put( 4, item );

            item = new IconMenuItem( "icon_menu_mutil_choice_light", "icon_menu_mutil_choice", 3, MathUtils.getString( R.string.text_multi_choice ) );
            IconMenu.menuItems.put( 3, item );

            item = new IconMenuItem( "icon_menu_uninstall_light", "icon_menu_uninstall", 5, MathUtils.getString( R.string.text_uninstall ) );
            IconMenu.menuItems.put( 5, item );

            item = new IconMenuItem( "icon_menu_reset_light", "icon_menu_reset", 6, MathUtils.getString( R.string.text_rotate ) );
            IconMenu.menuItems.put( 6, item );

            item = new IconMenuItem( "icon_menu_align_light", "icon_menu_align", 7, MathUtils.getString( R.string.text_snaplines ) );
            IconMenu.menuItems.put( 7, item );
        }
        // Each item view gets its own gesture listener: long press and double tap choose the
        // highlighted item, show press runs it, and click only plays feedback.
        for (int i = 0; i < 9; i++) {
            final IconMenuItemView itemView = (IconMenuItemView) this.itemViews.get( i );
            itemView.setMouseEventListener( new MouseListener(this.rootView) {
                // Blocks further double taps until the queued hit test has run.
                private boolean pending = false;

                @Override
                public void onLongPress(MotionEvent event) {
                    // The press is converted to scene coordinates and tested against rootView; a
                    // hit on anything other than an item view clears the highlight.
                    final float[] fs = MathUtils.toScenePoint( event, touchPoint );
                    SceneObject target =rootView.getHittingTarget( fs[0], fs[1], true );
                    if (target != null && target instanceof IconMenuItemView) {
                        final IconMenuItemView hitItem =(IconMenuItemView) target;
                        selectItem( hitItem );
                    } else {
                        selectItem(null);
                    }

                }

                // Closes the menu with the highlighted item's action and clears the highlight in
                // either case. hideToSlot does nothing unless show() set showing, so this has no
                // effect on a menu opened by openMenu.
                @Override
                public void onShowPress(MotionEvent event) {
                    if ( focusedItem != null) {
                        hideToSlot( focusedItem.menuItem.actionId, true );
                    }
                    focusedItem = null;

                }

                // Uses the second event of the pair and runs the hit test later on the engine's
                // event queue; pending is cleared in the queued task.
                @Override
                public void onDoubleTap(MotionEvent event,MotionEvent _event) {
                    if(this.pending)return;
                    final float[] fs = MathUtils.toScenePoint(_event, touchPoint);
                    this.pending = true;
                    Runnable r = new Runnable() {
                        public void run() {

                            SceneObject target = rootView.getHittingTarget( fs[0], fs[1], true );
                            if (target != null && target instanceof IconMenuItemView) {
                                IconMenuItemView hitItem =(IconMenuItemView) target;
                                selectItem( hitItem );
                            } else {
                                selectItem(null);
                            }
                            pending = false;
                        }
                    };
                    EngineState.getListener().queueEvent( r );
                }

                @Override
                public void onClick(MotionEvent event) {
					// A click only gives feedback; actions run through the show press.
					FeedbackUtils.playFeedback();
                }

            } );

            itemView.calAABB();
        }
    }

    /**
     * Does nothing when the same view is chosen again. Otherwise the old view gets its normal icon
     * back and the effect's onItemHide, and the new view gets the light icon and onItemShow;
     * passing null only clears the highlight.
     */
    private void selectItem(IconMenuItemView _item) {
        if (_item != this.focusedItem) {
            if ( this.focusedItem != null) {
                this.focusedItem.refreshIcon( true );
            }
            this.focusedItem = _item;
            if (this.focusedItem != null) {
                this.focusedItem.showLightIcon();
            }
        }
    }

    /**
     * Highlighted item whose action a show press will run; null means no item is highlighted.
     */
    IconMenuItemView focusedItem;


    /**
     * 执行菜单项对应的操作
     *
     * @param actionId
     */
    private void runMenuAction(int actionId) {
        // Ids match the keys of menuItems. hide() passes -1, which falls to default and does
        // nothing. This method needs target to be non-null, which the close callback makes sure of
        // by clearing target only after it.
        switch (actionId) {

            case 0:
                // Only AppInfo targets show details and only ActivityShortcut targets open their
                // package; any other type does nothing.
                if (target instanceof AppInfo) {
                    ManagerRegistry.appInfoManager.dismiss();
					((AppInfo) target).showDetail();
                } else if (target instanceof ActivityShortcut) {
                    ManagerRegistry.appInfoManager.dismiss();
					((ActivityShortcut) target).openPackage();
                }

                break;
            case 1:
                // Only a ShortcutBase opens the editor; this menu gets the result through onEdited
                // or onEditCanceled.
                if (target instanceof ShortcutBase) {
                    ManagerRegistry.appInfoManager.dismiss();
                    ShortcutBase _target = (ShortcutBase) target;
                    bindEditor( _target );
                }

                break;

            case 2:
                ManagerRegistry.appInfoManager.dismiss();
                // The rename is posted to the UI thread, so the dialog appears after this method
                // returns.
                RenameDialog.scheduleRename(target);
                break;

            case 3:
                target.selectInFolder();
                break;

            case 4:
                // Delete is left to the parent layer, which must still be set here; detach()
                // clears it afterwards.
                this.menuLayer.onItemAttached(target);
                break;
            case 5:
                ManagerRegistry.appInfoManager.dismiss();
                if (target instanceof AppInfo) {
                    ((AppInfo)target).uninstall();
                } else if (target instanceof ActivityShortcut) {
                    ((ActivityShortcut) target).uninstall();
                }
                break;
            case 6:
                target.resetRotation();
                break;
            case 7:
                target.alignToSnapLines();
                break;
		 default:
			break;
        }

    }
    /**
     * Releases the parent layer only if this menu is still its listener, stops it, and takes
     * rootView out of the icon overlay.
     */
    final void detach() {
        if (this.menuLayer != null) {
            this.menuLayer.clearListener( this );
            this.menuLayer.stop();
            this.menuLayer = null;
        }
        ManagerRegistry.iconManager.remove( rootView );
    }

    /**
     * Works in two modes. With a removed list, it builds a new list of the selected ids minus the
     * removed ones and then appends the hidden ids that are missing; in this mode the hidden list
     * must not be null. For example, selected [0,1,4,5], removed [5] and hidden [6,1] give
     * [0,1,4,6].
     */
    private ArrayList mergeIds(ArrayList<Integer> _selectedIds, ArrayList<Integer> _removedIds, ArrayList<Integer> _hiddenIds) {
        ArrayList<Integer> ids;


        if (_removedIds != null) {
            ids = new ArrayList<Integer>();
            for (Integer _selectedId : _selectedIds) {
                if (!containsId( _selectedId, _removedIds )) {
                    ids.add( _selectedId );
                }
            }

            for (Integer _hiddenId : _hiddenIds) {
                if (!ids.contains( _hiddenId )) {
                    ids.add( _hiddenId );
                }
            }

            return ids;
        }

        // Without a removed list, hidden ids not yet selected are appended to a copy. The copy is
        // made only at the first addition, so the input list comes back unchanged when nothing is
        // added; for example, [0,1] with hidden [1,7] gives a new list [0,1,7].
        ids = null;
        if (_hiddenIds != null) {
            for (Integer _hiddenId : _hiddenIds) {
                if (!_selectedIds.contains( _hiddenId )) {
                    if (ids == null) {
                        ids = (ArrayList) _selectedIds.clone();
                    }
                    ids.add( _hiddenId );
                }
            }
        }


        if (ids != null) {
            _selectedIds = ids;
        }
        return _selectedIds;
    }

    /**
     * Linear scan that compares unboxed values; returns false for an empty list.
     */
    private boolean containsId(int id, ArrayList<Integer> ids) {
        boolean result = false;
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            int temp = ((Integer) ids.get( i )).intValue();
            if (id == temp) {

                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 在目标元素上显示图标菜单
     *
     * @param _target       添加这个菜单的孤立元素
     * @param _removedIds   从可见数组中删掉的id
     * @param _hiddenIds    追加到可见数组中的id
     */
    public void show(MultiChoiceItem _target, SceneObject _anchorView, ArrayList _removedIds, ArrayList _hiddenIds) {

        // 已经显示则直接返回
        if ( this.showing) return;
        // Clears any offset left on the item layer from an earlier opening.
        this.rootLayer.position().reset();

        // 初始化一个新的可见数组
        selectedIds.clear();
        // 过滤可见数组的显示状态
        _target.filter( selectedIds );
        // The anchor decides the snapshot or mask path in applyVisibility below.
        this.anchorView = _anchorView;
        this.removedIds.clear();

        // The static list may be replaced by a new object here.
        selectedIds = mergeIds( selectedIds, _removedIds, _hiddenIds );
        // 拿出这个孤立元素的父图层
        this.menuLayer = _target.getParentFolder();
        // Without a parent folder, show() stops before any registration and before showing is set,
        // so the menu stays closed.
        if (this.menuLayer == null) {
            return;
        }
        // 初始化界面层行为参数
        this.menuLayer.setListener( this );
        this.menuLayer.start();
        // Key and layout listeners are registered only after a successful open, and the close
        // callback removes them.
        KeyDispatcher.register( this );
        ManagerRegistry.engineCache.addListener( this );

        this.target = _target;
        // Set before the overlay is added, so focus loss or a back press from now on can close the
        // menu.
        this.showing = true;

        ManagerRegistry.iconManager.addOverlay( this.rootView );
        // The menu is centred on the target's global position, moved down by the layer's top
        // offset.
        Number3d rootPt = _target.localToGlobal( new Number3d() );

        // 初始化这个菜单的坐标
        float x = rootPt.x, y = rootPt.y + this.menuLayer.getTopOffset();
        this.rootView.position().x = x;
        this.rootView.position().y = y;
        // The target stays at zero alpha while applyVisibility draws, and is back at full alpha
        // (range 0 to 255) afterwards.
        _target.alpha( 0.0f );
        applyVisibility();

        // Only the mask path registers with folderManager; the close callback removes the menu
        // under the same condition.
        if (!this.usesOverlay) {
            ManagerRegistry.folderManager.addMenu(this);
        }

        _target.alpha( 255 );
        // 执行图标菜单的图标显示
        // 初始化一下要显示的图片
        int len = IconMenu.selectedIds.size();

        // Detaching each view before adding it keeps a view from being in two parents when it is
        // reused.
        for (int n = 0; n < len; n++) {
            IconMenuItemView itemView = (IconMenuItemView) this.itemViews.get( n );
            int id = IconMenu.selectedIds.get( n ).intValue();
            itemView.bindItem( (IconMenuItem) IconMenu.menuItems.get( id ) );
            itemView.removeFromParent();
            this.rootLayer.addChild( itemView );
        }
        ((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).layoutItems(selectedIds, x, y);

        // Focus is what lets onKillFocus close the menu later.
        this.rootView.setFocus();
    }

    /**
     * With an anchor, a snapshot texture goes on screen and the real anchor is hidden and ignores
     * touches. Without one, a mask with tapListener covers the scene.
     */
    private void applyVisibility() {
        if (this.anchorView != null) {
            this.usesOverlay = true;
            EffectSlot slot = createSnapshot();
            ManagerRegistry.dialogManager.showSnapshot( slot.texture, null );
            this.anchorView.visible(false);
            this.anchorView.mouseEnabled(false);
        } else {
            this.usesOverlay = false;
			ManagerRegistry.dialogManager.showMask( tapListener );
        }
    }

    /**
     * 取消时使用的退出动画
     */
    public void dismissWithAnimation(final MultiChoiceItem _source) {
        // Works only on a menu opened by openMenu and starts a single close at a time.
        if (this.animating || this.iconAnimator == null) {
            return;
        }

        this.animating = true;
        this.iconAnimator.prepare();
        // The wait is the effect's exit delay for the current number of items.
        int duration = this.iconAnimator.getDelay( selectedIds.size() );
        // The effect that is closing is kept so the task can later check whether the user switched
        // effects meanwhile.
        final EffectBase closing = this.iconAnimator;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                IconMenu.this.animating = false;

                //刷新视图
                rootView.removeFromParent();
                int len = IconMenu.selectedIds.size();

                for (int n = 0; n < len; n++) {
                    IconMenuItemView itemView = (IconMenuItemView) IconMenu.this.itemViews.get( n );
                    itemView.resetView();
                }
                IconMenu.this.iconAnimator = null;

                // 动画期间若有新的打开请求，在这里重新打开菜单
                if (_source == null) {
                    return;
                }
                // A pending source reopens the menu only if a different effect is now selected;
                // with the same effect, or with no source, the menu just stays closed.
                if (closing == ManagerRegistry.cameraManager.dragManager.getSelected()) {
                    return;
                }

                // 打开另一个图标菜单
                IconMenu.this.openMenu(_source);

            }
        };
        EngineState.getListener().postDelayed( r, duration );

    }

    /**
     * True only while a dismissWithAnimation task is waiting to run.
     */
    boolean animating = false;

    /**
     * _source用来记录中途过程中再次打开菜单的数据原始来源
     *
     * @param _source
     */
    public void openMenu(final MultiChoiceItem _source) {

        // If a menu from this path is already up, it is closed first and _source is passed on so
        // the task can reopen. _source adds nothing else to the content.
        if (this.iconAnimator == null) {
            this.rootLayer.position().reset();
        } else {
            dismissWithAnimation(_source);
            return;
        }
        // 初始化一个新的可见数组
        selectedIds.clear();

        // Fixed list of seven actions; reset rotation, id 6, is left out.
        selectedIds.add(Integer.valueOf(0));
        selectedIds.add(Integer.valueOf(1));
        selectedIds.add(Integer.valueOf(2));
        selectedIds.add(Integer.valueOf(3));
        selectedIds.add(Integer.valueOf(4));
        selectedIds.add(Integer.valueOf(5));
        selectedIds.add(Integer.valueOf(7));
        // 初始化这个菜单的坐标
        float x = (ScreenLayout.boundLeft / 2.0f), y = ScreenLayout.scaleValue( 250.0f );
        // Unlike show(), this path sets neither target nor showing, so hide() leaves it alone and
        // only dismissWithAnimation closes it.
        rootView.removeFromParent();
        ManagerRegistry.iconManager.addOverlay(this.rootView);
        this.rootView.position().x = x;
        this.rootView.position().y = y;

        // 初始化一下要显示的图片
        int len = selectedIds.size();
        for (int n = 0; n < len; n++) {
            IconMenuItemView itemView = (IconMenuItemView) this.itemViews.get( n );
            int id = IconMenu.selectedIds.get( n ).intValue();
            itemView.bindItem((IconMenuItem) IconMenu.menuItems.get(id));
            itemView.removeFromParent();
            this.rootLayer.addChild((itemView));
        }

        // The effect used here is recorded, and dismissWithAnimation compares it with the effect
        // selected later.
        this.iconAnimator = (EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected();
        this.iconAnimator.layoutItems( IconMenu.selectedIds, x, y );
    }

    /**
     * 如果当前使用了蒙板，就使用蒙板的方法完成退场；<br/>
     * 否则使用不带蒙板的方法完成退场。
     *
     * @param delay      动画延迟时间
     * @param callback   动画结束后的回调
     * @param immediate  是否使用动画消失
     */
    private void runAfterTransition(int delay, Runnable callback, boolean immediate) {
        // usesOverlay was set when the menu opened, so the snapshot or mask that was shown is the
        // one that gets removed.
        if (this.usesOverlay) {
            ManagerRegistry.dialogManager.hideSnapshot( delay, callback, immediate );
        } else {
            ManagerRegistry.dialogManager.hideMask( delay, callback, immediate );
        }
    }
    /**
     * Only the snapshot path hid the anchor, so only that path shows it again, gives it back its
     * touch input and releases the snapshot.
     */
    final void restoreVisibility() {
        if (this.usesOverlay) {
            this.anchorView.visible(true);
            this.anchorView.mouseEnabled(true);
            ManagerRegistry.dialogManager.releaseSnapshot();
        }
    }

    /**
     * Rendering happens between beginRender and endRender: first the dialog layer, then the
     * anchor, both into the texture of the slot that EffectManager finds for this menu.
     */
    private EffectSlot createSnapshot() {
        EffectSlot _slot = EffectManager.findEffect( this );
        _slot.owner = this;
        ManagerRegistry.touchManager.beginRender( EffectManager.getCachedTexture(), _slot.texture );
        ManagerRegistry.dialogManager.dispatchDraw();
        this.anchorView.dispatchDraw();
        ManagerRegistry.touchManager.endRender();

        return _slot;
    }

    /**
     * An action id of -1 closes the menu and runs no action.
     */
    public void hide(boolean animate) {
        hideToSlot( -1, animate );
    }

    /**
     * 隐藏菜单，退场结束后再执行选中的动作
     *
     * @param _actionId 需要执行的动作
     * @param animate   是否需要使用动画消失
     */
    private void hideToSlot(final int _actionId, final boolean animate) {
        // Only one close runs at a time, and only for a menu opened by show().
        if ( !this.showing || this.hiding ) {
            return;
        }
        // Runs once the exit transition has finished. The views are reset and the snapshot or mask
        // removed before the action runs, and the state is cleared afterwards.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                //刷新视图
                int len = IconMenu.selectedIds.size();

                for (int n = 0; n < len; n++) {
                    IconMenuItemView itemView = (IconMenuItemView) IconMenu.this.itemViews.get( n );
                    itemView.resetView();
                }
                if (!IconMenu.this.usesOverlay) {
                    ManagerRegistry.folderManager.removeMenu(IconMenu.this);
                }
                restoreVisibility();
                // 动画完成后执行菜单操作
                runMenuAction(_actionId);
                IconMenu.this.showing = false;
                IconMenu.this.hiding = false;
                // Gives the target its mouse input back.
                IconMenu.this.target.mouseSkip( false );

                // Comes after the action, because the delete action uses menuLayer and detach()
                // sets it to null.
                detach();

                KeyDispatcher.unregister(IconMenu.this);
                ManagerRegistry.engineCache.removeListener( IconMenu.this );
				ManagerRegistry.cameraManager.dragManager.refresh();

                // Cleared last because the lines above still use the target.
                IconMenu.this.target = null;
            }
        };

        // Set before the transition starts so a second close request is ignored at once.
        this.hiding = true;

		// Animated close: the target is hidden at zero alpha while the transition is started, then
		// restored before the effect prepares its exit animation.
		if (animate) {
			float alpha = this.target.alpha();

			this.target.visible(false);
			this.target.alpha(0f);

			this.runAfterTransition(((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).getDelay(IconMenu.selectedIds.size()), callback, animate);

			this.target.alpha(alpha);
			this.target.visible(true);

			((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).prepare();
		} else {
			// The call is the same as in the animated branch, with immediate set to false.
			this.runAfterTransition(((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).getDelay(IconMenu.selectedIds.size()), callback, animate);

			((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).prepare();
		}
    }

    @Override
    public void onKeyDown(int keycode, KeyEvent event) {
        // The back key closes the menu with animation and runs no action.
        if (keycode == KeyEvent.KEYCODE_BACK) {
			this.hide( true );
        }
    }

    @Override
    public void onKeyUp(int keycode, KeyEvent event) {

    }

    /**
     * Applies the new icon and name to the shortcut passed to bindEditor, then drops it so only
     * one result is applied.
     */
    @Override
    public void onEdited(Bitmap icon, String title) {
        if (this.editor != null) {
			this.editor.setIconAndName(icon, title);
            this.editor = null;
        }
    }

    @Override
    public void onEditCanceled() {
        if (this.editor != null) {
			this.editor.refresh();
            this.editor = null;
        }
    }

    /**
     * Opens the editor at the shortcut's icon location; the result comes back to this menu through
     * onEdited or onEditCanceled.
     */
    public void bindEditor(ShortcutBase _editor) {
        this.editor = _editor;

        int[] pt = _editor.getIconLocation();
        ShortcutEditor.open( this, _editor, pt[0], pt[1] );

    }

    @Override
    public void onLayout(int x, int y, int width, int height) {
		// Any change in screen layout closes the menu at once and runs no action.
		this.hide( false );
    }

    /**
     * Closes the menu without running an action.
     */
    public void reset(boolean animate) {
        this.hide(animate);
    }

    /**
     * The item the menu shows for has changed: its actions are bound and laid out again in place.
     */
    public void update(MultiChoiceItem _target, SceneObject _anchorView, ArrayList _itemIds, ArrayList _hiddenIds) {
        // Does nothing unless show() opened the menu for this same target and no close is running.
        if (!this.showing || this.hiding || this.target != _target) {
            return;
        }
        selectedIds.clear();
        _target.filter( selectedIds );
        // Same merge as in show(), so the ids go through the same removal and hidden-id rules.
        selectedIds = mergeIds( selectedIds, _itemIds, _hiddenIds );
        // All nine views are detached first, so views beyond the new count leave the screen.
        for (int n = 0; n < this.itemViews.size(); n++) {
            ((IconMenuItemView) this.itemViews.get( n )).removeFromParent();
        }
        int len = IconMenu.selectedIds.size();
        for (int n = 0; n < len; n++) {
            IconMenuItemView itemView = (IconMenuItemView) this.itemViews.get( n );
            itemView.bindItem( (IconMenuItem) IconMenu.menuItems.get( IconMenu.selectedIds.get( n ).intValue() ) );
            this.rootLayer.addChild( itemView );
        }
        ((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).layoutItems(selectedIds, this.rootView.position().x, this.rootView.position().y);
    }

    public ArrayList getItemViews() {
        return this.itemViews;
    }

    public Container3d getRootLayer() {
        return this.rootLayer;
    }

    /**
     * getItems, getContainer and getItemContainer are aliases of the two getters above and return
     * the same list and layer.
     */
    public ArrayList getItems() {
        return this.getItemViews();
    }

    public Container3d getContainer() {
        return this.getRootLayer();
    }

    public Container3d getItemContainer() {
        return this.getRootLayer();
    }
}
