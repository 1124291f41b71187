/*
 * Titled card that shows an icon resource through a TextureQuad child; recycle frees the icon
 * texture before the title label's texture.
 */
package com.peldevia.launcher3d.manager.wallpaper;

class ImageItem extends TitledItem {
    private TextureQuad image;

    public ImageItem(String text, int iconRes) {
        super(text);
        image = new TextureQuad();
        image.setMode(iconRes);
        attachChild(image);
    }

    @Override
    public void recycle() {
        image.releaseTexture();
        super.recycle();
    }
}
