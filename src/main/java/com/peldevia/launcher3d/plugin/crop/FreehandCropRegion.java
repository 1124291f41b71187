/*
 * Records a freehand selection from touch events as a smoothed Path and tracks the bounding box of
 * every touched point in the inherited left, top, right and bottom. A gesture runs down, moves,
 * then up; up closes the path and reports whether the box is wider and taller than 50 px. The
 * closed path then serves as a mask: extractBitmap cuts it out of a dimmed bitmap the size of the
 * box, and the drawScaled methods fill it relative to the box's corner.
 */
package com.peldevia.launcher3d.plugin.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

public class FreehandCropRegion extends CropShape {
    private Paint paint;
    private Path path=new Path();
    private float lastX,lastY;
    public FreehandCropRegion(Context context) {
        super(context);
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0x88ffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }
    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float mx=event.getX();
        float my=event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(mx, my);
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(mx, my);
                break;
            case MotionEvent.ACTION_UP:
                return touch_up();

        }
        return false;
    }

    /**
     * Starts a new path; the box starts one pixel wide and tall at the touch.
     */
    private void touch_start(float x, float y) {
        this.path.reset();
        this.path.moveTo(x, y);
        lastX=x;lastY=y;
        left=x;top=y;
        right=x+1;bottom=y+1;
    }
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // A segment is added only after a move of 4 px on some axis. It ends at the midpoint, with
        // the previous point as control; for example, last (100, 100) and touch (110, 100) add a
        // curve to (105, 100). The box still grows on every move.
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
        if (x > right)
            right = x;
        if (x < left)
            left = x;
        if (y > bottom)
            bottom = y;
        if (y < top)
            top = y;
    }


    private boolean touch_up() {
        // The path ends at the last midpoint, so this line reaches the last recorded point before
        // close joins it back to the start.
        this.path.lineTo(lastX, lastY);
        //判断选择是否达到标准
        path.close();
        if(right-left>50&&bottom-top>50)
            return true;
        else
            return false;
    }
    @Override
    public Bitmap extractBitmap() {
        // Bitmap size rounds the box up; for example, width 100.5 gives 101. Before any touch the
        // box is empty, and createBitmap rejects a zero size.
        int bw=(int)Math.ceil(right-left);
        int bh=(int)Math.ceil(bottom-top);
        Bitmap bm=Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bm);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, bw, bh, paint);
        Bitmap mbm=Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas mc=new Canvas(mbm);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8);
        // Shifting by the box corner puts the path's top-left corner at the mask's origin.
        mc.translate(-left, -top);
        mc.drawPath(path, paint);
        // cut the filled path out of the dimmed bitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT clears the destination wherever the mask is opaque, leaving the dimmed fill only
        // outside the path. The mask is recycled here, and the caller owns bm.
        canvas.drawBitmap(mbm, 0, 0, paint);
        mbm.recycle();
        return bm;
    }
    @Override
    public void drawScaled(Canvas canvas,float scale) {
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8);
        canvas.save();
        canvas.scale(scale, scale);
        canvas.translate(-left, -top);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
    @Override
    public void drawScaledWithPaint(Canvas canvas, float scale, Paint paint, float s) {
        canvas.scale(scale, scale);
        canvas.translate(-left + s / scale, -top + s / scale);
        canvas.drawPath(path, paint);
    }
}
