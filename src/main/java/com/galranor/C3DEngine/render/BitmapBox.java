/*
 * Grid mesh that draws one texture whose bitmap comes from a drawable resource id. setBitmapRes
 * records a new id and raises a flag. onDrawStart runs before drawing and acts when it sees the
 * flag or a texture id of 0: it frees any old texture, loads and uploads the bitmap, then calls
 * the empty onTextureLoaded hook.
 */
package com.galranor.C3DEngine.render;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.utils.MathUtils;

public class BitmapBox extends GridMesh {
    private TextureElement texture = new TextureElement(0, false);
    private int bitmapRes;
    private volatile boolean bitmapChanged;

    public BitmapBox() {
        super(0, 0, false);
        textures().addElement(this.texture);
    }
    public void setBitmapRes(int drawableRes) {
        if (drawableRes != bitmapRes) {
            bitmapRes = drawableRes;
            bitmapChanged = true;
        }
    }

    public void setImageResource(int drawableRes) {
        setBitmapRes(drawableRes);
    }
    @Override
    public void onDrawStart() {
        // Loads the bitmap on the first draw while the id is 0, or after the resource changes, and recycles it once uploaded.
        if(this.texture.id==0 || bitmapChanged) {
            // The flag is cleared before loading, so an id set during the load raises it again and
            // is picked up on the next frame.
            bitmapChanged = false;
            releaseTexture();
            Bitmap b = MathUtils.loadBitmap(bitmapRes);
            EngineState.getRenderer().uploadTexture(this.texture, b);
            b.recycle();
            onTextureLoaded(this.texture);
        }
    }

    public void onTextureLoaded(TextureElement texture){

    }
    public void release() {
        releaseTexture();
    }

    public void releaseTexture() {
        if(this.texture.id!=0){
            EngineState.getRenderer().deleteTexture(this.texture);
        }
    }
}
