/*
 * Holds one TextureElement reference in a public field that callers may replace.
 */
package com.galranor.C3DEngine.api.element;

public class TextureDescription {

    public TextureElement textureElement;

    public TextureDescription(TextureElement textureElement) {
        this.textureElement = textureElement;
    }
}
