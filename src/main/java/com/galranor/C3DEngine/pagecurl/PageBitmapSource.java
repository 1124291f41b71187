/*
 * Supplies the bitmap for its owning page mesh; subclasses override getBitmap, which here returns
 * null.
 */
package com.galranor.C3DEngine.pagecurl;

import android.graphics.Bitmap;

/**
 * 提供书本各个面内容的抽象
 *
 */
class PageBitmapSource {
    final PageCurlMesh owner;

    PageBitmapSource(PageCurlMesh mesh) {
        this.owner = mesh;
    }

    public Bitmap getBitmap() {
        return null;
    }
}
