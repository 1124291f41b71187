/*
 * Runs an interactive crop rectangle over an image. It hit-tests touches against the rectangle's
 * edge handles and moves, resizes or pinch-scales the rectangle while keeping it inside
 * imageView.rect and above a minimum size. It also draws the dimmed surroundings, the scaled
 * bitmap and the handles. A gesture starts with hitTest, which records the touch and a snapshot
 * through beginDrag; moveCropRect and resizeCropEdge then work from that snapshot, while
 * scaleCropRect needs snapshotRect first. Every change to cropRect calls back into this object,
 * which stores the rectangle's place relative to imageView.rect so that applyRelativeRect can
 * rebuild it later against that rectangle's current values.
 */
package com.peldevia.launcher3d.plugin.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

public class CropImageController implements RectChangeListener {
    /**
     * Radius of the handle circles in dp. The constructor converts it to pixels, and hitTest uses
     * twice the result as its touch margin.
     */
    private static final float DEFAULT_CORNER_RADIUS_DP=6;
    /**
     * Color of the four strips that drawOverlay paints around the crop rectangle.
     */
    private static final int OVERLAY_COLOR=0xAA000000;
    /**
     * Supplies rect, the bounds that every move, resize and scale is clamped to; this controller
     * also registers itself as its listener.
     */
    private CropController imageView;
    /**
     * View size from setViewSize, used to center the rectangle and to size the overlay strips;
     * zero until set.
     */
    private int viewWidth=0, viewHeight=0;
    private boolean aspectLocked=true;
    /**
     * Distance from the rectangle's top-left corner to the touch that beginDrag recorded, so
     * moveCropRect keeps the same point of the rectangle under the finger.
     */
    private float dragOffsetX, dragOffsetY;
    /**
     * Crop rectangle in view coordinates; its listener is this controller, so every setter also
     * refreshes relativeRect.
     */
    public CropRect cropRect=new CropRect();
    /**
     * cropRect's edges as offsets from imageView.rect's top-left corner, plus fractions of that
     * rectangle's width and height.
     */
    public CropRect relativeRect=new CropRect();
    /**
     * Smallest width or height, in pixels, that the clamp helpers allow while an edge is dragged
     * or the rectangle is scaled.
     */
    private float minCropSize=30;
    /**
     * Size given to setImageBounds; getScale divides initialWidth by the rectangle's longer side.
     */
    private float initialWidth, initialHeight;
    private float edgeGapX, edgeGapY;
    /**
     * Position of the rectangle's center within imageView.rect, taken at drag start: 0 at the left
     * or top and 1 at the right or bottom. Above 0.5 the aspect-locked resize moves the left or
     * top edge, otherwise the right or bottom edge.
     */
    private float ratioX, ratioY;
    public Bitmap bitmap;
    private float cornerRadius;
    private Matrix imageMatrix=new Matrix();
    /**
     * Copy of cropRect taken when a drag begins. Aspect-locked resizing measures the new sizes
     * against it and keeps its opposite edges fixed.
     */
    public CropRect normalizedRect=new CropRect();
    private float anchorWidth, anchorHeight;
    private float touchX, touchY;
    private Paint cornerPaint;
    private Paint borderPaint;

    public void setAspectLocked(boolean aspectLocked){
        this.aspectLocked=aspectLocked;
    }
    public void setImageBounds(float x, float y, float width, float height) {
        this.cropRect.setPositionAndSize(x, y, width, height);
        initialWidth=width;
        initialHeight=height;
        updateRelativeRect();
    }

    /**
     * Ratio of the width from setImageBounds to the current longer side; for example, initial
     * width 400 and a 200 by 100 rectangle give 2.
     */
    public float getScale(){
        float maxLen=Math.max(cropRect.width, cropRect.height);
        return initialWidth/maxLen;
    }

    private void updateRelativeRect() {

        // Needs imageView already assigned, since every cropRect change ends up here.
        cropRect.toRelative(imageView.rect, relativeRect);
    }
    /**
     * Rebuilds cropRect from the stored fractions against imageView.rect's current position and
     * size. The resulting change notifies this controller, which recomputes relativeRect from the
     * new edges.
     */
    public void applyRelativeRect() {
        cropRect.fromRelative(imageView.rect, relativeRect);
    }
    /**
     * Stores the view size and re-centers the rectangle at its current size.
     */
    public void setViewSize(int width, int height){
        viewWidth=width;
        viewHeight=height;
        centerCropRect();
    }
    private void centerCropRect(){
        // For example, a 1080 by 1920 view and a 400 by 300 rectangle give x 340 and y 810.
        cropRect.setX((viewWidth - cropRect.width) / 2);
        cropRect.setY((viewHeight - cropRect.height) / 2);
    }
    public void moveCropRect(float touchX, float touchY) {
        // Subtracting the drag offset keeps the grabbed point under the finger, and the checks
        // below hold the whole rectangle inside imageView.rect. For example, with bounds from 0 to
        // 1000, width 300, touch 950 and offset 50, the new left is 900, which is clamped to 700.
        float newLeft=touchX-dragOffsetX;
        float newTop=touchY-dragOffsetY;
        if (newLeft < imageView.rect.left) {
            newLeft= imageView.rect.left;
        } else if (newLeft > imageView.rect.right - cropRect.width) {
            newLeft = imageView.rect.right - cropRect.width;
        }
        if (newTop < imageView.rect.top) {
            newTop= imageView.rect.top;
        } else if (newTop > imageView.rect.bottom - cropRect.height) {
            newTop = imageView.rect.bottom - cropRect.height;
        }
        cropRect.setPosition(newLeft, newTop);
    }
    CropRect baseRect=new CropRect();
    CropRect scaledRect=new CropRect();
    /**
     * Call this when a scale gesture starts. scaleCropRect always scales from baseRect, so each
     * factor is relative to the snapshot and does not compound.
     */
    public void snapshotRect(){
        baseRect.copyFrom(cropRect);
        scaledRect.copyFrom(cropRect);
    }
    public void scaleCropRect(float scale){
        // Scales about the snapshot's center; for example, a 200 by 100 snapshot centered at (500,
        // 500) with scale 1.5 becomes 300 by 150 with left 350 and top 425.
        scaledRect.setWidth(baseRect.width*scale);
        scaledRect.setHeight(baseRect.height*scale);
        float cx=baseRect.centerX();
        float cy=baseRect.centerY();
        scaledRect.setPosition(cx-scaledRect.width/2, cy-scaledRect.height/2);
        // only apply the scaled rect if it stays inside the allowed bounds
        if(scaledRect.top==clampTop(scaledRect.top)
                &&scaledRect.left==clampLeft(scaledRect.left)
                &&scaledRect.right==clampRight(scaledRect.right)
                &&scaledRect.bottom==clampBottom(scaledRect.bottom)){
            // A clamp returns its argument unchanged when no limit is hit, so exact equality means
            // every edge is within bounds and at least minCropSize from cropRect's opposite edge.
            // Otherwise cropRect keeps its last accepted size.
            cropRect.copyFrom(scaledRect);
        }
    }
    /**
     * Moves the dragged edge to the clamped touch. With the aspect locked, the size ratio taken
     * from normalizedRect is applied to the other axis first, and the dragged edge moves only if
     * that adjustment fits without clamping; otherwise this step leaves the rectangle unchanged.
     * CENTER and NULL do nothing here.
     */
    public void resizeCropEdge(CropHandle edge, float touchX, float touchY) {
        if (edge == CropHandle.TOP) {
            touchY=clampTop(touchY);
            if (aspectLocked) {
                // For example, a drag-start rectangle with left 100, right 300, top 100 and bottom
                // 200, dragged to top 50, gives a factor of (200-50)/100 = 1.5, so the width must
                // become 300.
                float deltaH=(normalizedRect.bottom-touchY)/ normalizedRect.height;
                float newWidth= normalizedRect.width *deltaH;
                if(adjustHorizontalAspect(newWidth))
                    cropRect.setTop(touchY);
            }else{
                cropRect.setTop(touchY);
            }
        } else if (edge == CropHandle.LEFT) {
            touchX=clampLeft(touchX);
            if (aspectLocked) {
                // Width ratio measured from the fixed right edge; for example, right 300, width
                // 200 and touch 150 give 0.75, so the height must shrink to 0.75 of its drag-start
                // value.
                float deltaW=(normalizedRect.right-touchX)/ normalizedRect.width;
                float newHeight= normalizedRect.height *deltaW;
                if(adjustVerticalAspect(newHeight))
                    cropRect.setLeft(touchX);
            }else{
                cropRect.setLeft(touchX);
            }

        } else if (edge == CropHandle.RIGHT) {
            touchX = clampRight(touchX);
            if (aspectLocked) {
                float deltaW=(touchX- normalizedRect.left)/ normalizedRect.width;
                float newHeight= normalizedRect.height *deltaW;
                if(adjustVerticalAspect(newHeight))
                    cropRect.setRight(touchX);
            }else {
                cropRect.setRight(touchX);
            }
        } else if (edge == CropHandle.BOTTOM) {
            touchY=clampBottom(touchY);
            if (aspectLocked) {
                float deltaH=(touchY-normalizedRect.top)/ normalizedRect.height;
                float newWidth= normalizedRect.width *deltaH;
                if(adjustHorizontalAspect(newWidth))

                    cropRect.setBottom(touchY);
            }else {
                cropRect.setBottom(touchY);
            }
        }
    }
    /**
     * Applies newHeight by moving the top edge when the center sat in the lower half of the bounds
     * at drag start, and the bottom edge otherwise, keeping the opposite edge from normalizedRect.
     * It returns false and changes nothing if clamping would alter the new edge.
     */
    private boolean adjustVerticalAspect(float newHeight){
        if(ratioY>0.5f){
            //top still in motion
            float newTop= normalizedRect.bottom -newHeight;
            newTop=clampTop(newTop);
            if(newTop==normalizedRect.bottom-newHeight) {
                cropRect.setTop(newTop);
                return true;
            }else {
                return false;
            }
        }else {
            //bottom still in motion
            float newBottom= normalizedRect.top +newHeight;
            newBottom=clampBottom(newBottom);
            if(newBottom==normalizedRect.top+newHeight) {
                cropRect.setBottom(newBottom);
                return true;
            }else {
                return false;
            }
        }
    }
    /**
     * Same rule horizontally: ratioX above 0.5 moves the left edge away from the drag-start right
     * edge, otherwise the right edge moves away from the drag-start left edge. For example,
     * newWidth 300 with right 300 tries left 0.
     */
    private boolean adjustHorizontalAspect(float newWidth){
        if(ratioX>0.5f){
            //left still in motion
            float newLeft= normalizedRect.right -newWidth;
            newLeft=clampLeft(newLeft);
            if(newLeft== normalizedRect.right -newWidth) {
                cropRect.setLeft(newLeft);
                return true;
            }else {
                return false;
            }
        }else {
            //right still in motion
            float newRight= normalizedRect.left +newWidth;
            newRight=clampRight(newRight);
            if(newRight== normalizedRect.left +newWidth) {
                cropRect.setRight(newRight);
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * The minimum-size rule is checked before the bounds, so it wins when the two conflict; for
     * example, with bottom 500 any top greater than 470 becomes 470.
     */
    private float clampTop(float top){

        if (top > cropRect.bottom - minCropSize) {
            top = cropRect.bottom - minCropSize;
        } else if (top < imageView.rect.top) {
            top = imageView.rect.top;
        }
        return top;
    }
    /**
     * Mirror of clampTop: at least minCropSize below the current top and no lower than
     * imageView.rect.bottom.
     */
    private float clampBottom(float bottom){
        if (bottom < cropRect.top + minCropSize) {
            bottom = cropRect.top + minCropSize;
        } else if (bottom > imageView.rect.bottom) {
            bottom = imageView.rect.bottom;
        }
        return bottom;
    }
    private float clampLeft(float left){
        if (left > cropRect.right - minCropSize) {
            left = cropRect.right - minCropSize;
        } else if (left < imageView.rect.left) {
            left = imageView.rect.left;
        }
        return left;
    }
    /**
     * Keeps right at least minCropSize past the current left and no farther than
     * imageView.rect.right.
     */
    private float clampRight(float right){
        if(right< cropRect.left +minCropSize){
            right= cropRect.left +minCropSize;
        }else if(right> imageView.rect.right){
            right= imageView.rect.right;
        }
        return right;
    }



    /**
     * Registers as listener of both cropRect and ctrl. cornerRadius becomes pixels through the
     * display density; for example, 6 dp at density 3 gives 18 px.
     */
    public CropImageController(Context context, CropController ctrl) {
        this.cropRect.setListener(this);
        this.imageView = ctrl;
        imageView.setListener(this);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS_DP, context.getResources().getDisplayMetrics());
        DebugLog.log("mCornetRadius:" + cornerRadius);
        // Paint for the four filled handle circles.
        cornerPaint =new Paint();

        cornerPaint.setAntiAlias(true);
        cornerPaint.setDither(true);
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStrokeWidth(5);
        // Paint for the outline; drawLine strokes with its 1 px width whatever the style is set
        // to.
        borderPaint=new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(0xAACCCCCC);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeWidth(1);

    }

    /**
     * Recycles the previous bitmap, so callers must not use it afterwards. A new bitmap resets the
     * rectangle to the bitmap's pixel size at the current position and re-locks the aspect; null
     * just clears the field.
     */
    public void setBitmap(Bitmap bm){
        if (null != this.bitmap) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        int w ,h;
        if(null!=bm){
            this.bitmap=bm;
            w=bitmap.getWidth();
            h=bitmap.getHeight();
            cropRect.setWidth(w);
            cropRect.setHeight(h);
            this.setAspectLocked(true);
        }else {
            this.bitmap=null;
        }
    }
    /**
     * Paints four strips over the view outside cropRect: full width above and below, and left and
     * right only across the rectangle's height, so no area is painted twice. The image and then
     * the guides are drawn on top in that order.
     */
    public void drawOverlay(Canvas overlayCanvas){
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setColor(OVERLAY_COLOR);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        overlayCanvas.drawRect(0, 0, viewWidth, cropRect.top, p);
        overlayCanvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, p);
        overlayCanvas.drawRect(cropRect.right, cropRect.top, viewWidth, cropRect.bottom, p);
        overlayCanvas.drawRect(0, cropRect.bottom, viewWidth, viewHeight, p);
        drawImage(overlayCanvas);
        drawGuides(overlayCanvas);
    }
    /**
     * Scales uniformly by width, so the drawn height follows the bitmap's aspect; for example, an
     * 800 by 600 bitmap in a 400-wide rectangle is drawn 400 by 300 at the rectangle's top-left
     * corner.
     */
    private void drawImage(Canvas overlayCanvas){

        if (bitmap != null) {
            float scaleT = cropRect.width / bitmap.getWidth();
            imageMatrix.setScale(scaleT, scaleT);
            imageMatrix.postTranslate(cropRect.left, cropRect.top);
            overlayCanvas.drawBitmap(bitmap, imageMatrix, null);
        }
    }
    /**
     * Throws NullPointerException when no bitmap is set.
     */
    public float getImageScale(){
        return cropRect.width / bitmap.getWidth();
    }
    /**
     * Draws the outline and a circle at each edge midpoint, the same points hitTest treats as TOP,
     * BOTTOM, LEFT and RIGHT.
     */
    private void drawGuides(Canvas canvas) {
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.right, cropRect.top,borderPaint);
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom,borderPaint);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.bottom, borderPaint);
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, borderPaint);
        canvas.drawCircle(cropRect.left+ cropRect.width /2, cropRect.top, cornerRadius, cornerPaint);
        canvas.drawCircle(cropRect.left+ cropRect.width /2, cropRect.bottom, cornerRadius, cornerPaint);
        canvas.drawCircle(cropRect.left, cropRect.top+ cropRect.height /2, cornerRadius, cornerPaint);
        canvas.drawCircle(cropRect.right, cropRect.top+ cropRect.height /2, cornerRadius, cornerPaint);
    }
    /**
     * Any touch inside the rectangle grown by the margin starts a drag through beginDrag, even one
     * that returns CENTER. The midpoint column is tested before the middle row, so a touch in that
     * column but away from the top and bottom returns CENTER without LEFT or RIGHT being checked.
     */
    public CropHandle hitTest(float x, float y){
        float halfW= cropRect.width /2;
        float halfH= cropRect.height /2;
        float margin=cornerRadius*2;
        // For example, with margin 36 and a 200 by 100 rectangle at left 100 and top 100, a touch
        // at (205, 90) lies in the column from 164 to 236 and within 36 of the top, so the result
        // is TOP.
        if(x>= cropRect.left-margin&&x<= cropRect.right+margin&&y> cropRect.top-margin&&y<= cropRect.bottom+margin){
            beginDrag(x, y);
            if(x> cropRect.left+halfW-margin&&x<halfW+ cropRect.left+margin){
                if(y> cropRect.top-margin&&y< cropRect.top+margin){
                    return CropHandle.TOP;
                }else if(y> cropRect.bottom-margin&&y< cropRect.bottom+margin){
                    return CropHandle.BOTTOM;
                }
            }else if(y> cropRect.top+halfH-margin&&y< cropRect.top+halfH+margin){
                if(x> cropRect.left-margin&&x< cropRect.left+margin){
                    return CropHandle.LEFT;
                }else if(x> cropRect.right-margin&&x< cropRect.right+margin){
                    return CropHandle.RIGHT;
                }
            }
            return CropHandle.CENTER;
        }else {
            return CropHandle.NULL;
        }
    }
    /**
     * Captures the drag-start state: the offset used by moveCropRect, plus the normalizedRect
     * snapshot and the center ratios used by aspect-locked resizing. For example, bounds with left
     * 0 and width 1000 and a center at 700 give ratioX 0.7.
     */
    private void beginDrag(float x, float y){
        dragOffsetX =x- cropRect.left;
        dragOffsetY =y- cropRect.top;
        touchX =x;
        touchY =y;
        anchorWidth = cropRect.width;
        anchorHeight = cropRect.height;
        normalizedRect.copyFrom(cropRect);
        float cx=getCenterX();
        float cy=getCenterY();
        edgeGapX =cx- imageView.rect.left;
        edgeGapY =cy- imageView.rect.top;
        ratioX =edgeGapX / imageView.rect.width;
        ratioY =edgeGapY / imageView.rect.height;
    }

    /**
     * Positions the rectangle without the clamping that moveCropRect applies.
     */
    public void setCropPosition(float x, float y){
        cropRect.setPosition(x, y);
    }
    public float getCenterX(){
        return cropRect.centerX();

    }
    public float getCenterY() {
        return cropRect.centerY();
    }
    /**
     * Called by cropRect after every setter; this controller is also registered with ctrl in the
     * constructor.
     */
    @Override
    public void onRectChanged() {
        updateRelativeRect();
    }
}
