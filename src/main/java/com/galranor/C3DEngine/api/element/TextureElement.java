package com.galranor.C3DEngine.api.element;

/**
 * A GL texture handle. id 0 means nothing is loaded; width and height are the uploaded size.
 */
public class TextureElement {

    public int id;
    public int width;
    public int height;
    public boolean hasAlpha;

    public TextureElement(int id, boolean hasAlpha) {
        this.id = id;
        this.hasAlpha = hasAlpha;
    }
}
