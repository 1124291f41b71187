/*
 * Base for crop shapes: public bounds plus no-op hooks for drawing, touch handling and bitmap
 * extraction, which subclasses override. Here onTouchEvent reports false and extractBitmap returns
 * null.
 */
package com.peldevia.launcher3d.plugin.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class CropShape{
    protected Context context;
    public float left,top,right,bottom;
    public CropShape(Context context) {
        this.context=context;
    }
    public void draw(Canvas canvas) {

    }
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
    public Bitmap extractBitmap(){
        return null;
    }
    public void drawScaledWithPaint(Canvas canvas,float scale, Paint paint, float s){

    }
    public void drawScaled(Canvas canvas,float scale){

    }
}
