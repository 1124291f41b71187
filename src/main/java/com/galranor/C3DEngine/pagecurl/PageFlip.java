/*
 * Pairs a PageCurlMesh with a flat back plane; both are registered with DragManager and both start
 * from one drawable resource. setProgress maps a progress from 0 to 1 onto a curl from 0 to 360
 * degrees, while the back plane grows from zero scale and turns from 180 to 360. The fold texture
 * is loaded lazily in onDrawStart, and releaseTexture frees it along with the curl's texture.
 */
package com.galranor.C3DEngine.pagecurl;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

public class PageFlip extends Container3d {
    private PageCurlMesh curl;
    private TextureElement foldTexture;
    private GridMesh backPlane;
    private int resId;

    /**
     * The curl and the fold texture both show resId until setPageResource changes the fold.
     */
    public PageFlip(float mWidth, int resId, float fakeBackFoldSize) {
        this.resId = resId;
        curl = new PageCurlMesh(mWidth, resId);
        addChild(curl);
        DragManager.register(curl, DragManager.DEFAULT_TYPE);
        this.backPlane = new GridMesh(fakeBackFoldSize, fakeBackFoldSize, false);

        this.foldTexture = new TextureElement(0, false);
        DragManager.register(backPlane, DragManager.DEFAULT_TYPE);
        backPlane.textures().addElement(foldTexture);
        addChild(backPlane);
    }

    @Override
    public void transferCanvas(float x, float y, float w, float h) {

    }

    public float getPageWidth() {
        return curl.getPageWidth();
    }

    /**
     * Deletes any loaded fold texture and records the new id; the curl mesh keeps the bitmap it
     * was built with.
     */
    public void setPageResource(int resId) {
        if (foldTexture.id != 0) {
            EngineState.textureManager().deleteTexture(this.foldTexture);
        }
        this.resId = resId;

    }

    public void setIcon(int resId) {
        setPageResource(resId);
    }

    @Override
    public void onDrawStart() {
        // Runs on every draw, but decodes only while the fold texture id is 0, and recycles the
        // bitmap after the upload.
        if (foldTexture != null && foldTexture.id == 0) {
            Bitmap bmp = MathUtils.decodeBitmap(resId);
            EngineState.textureManager().loadTexture(foldTexture, bmp);
            bmp.recycle();
        }
    }

    public void releaseTexture() {
        curl.releaseTexture2();
        if (foldTexture.id != 0) {
            EngineState.textureManager().deleteTexture(this.foldTexture);
        }
    }

    public void setProgress(float mProgress) {
        if (backPlane != null) {
            // With progress 0.5, the plane turns to 270, scales to 0.5 and the curl goes to 180
            // degrees.
            backPlane.rotation().z = 180 + 180 * mProgress;
            backPlane.scale().setAll(mProgress, mProgress, 1f);
        }
        curl.updateCurl(360 * mProgress);
    }
}
