package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.TextureDescription;
import com.galranor.C3DEngine.api.element.TextureElement;

import java.util.ArrayList;

/**
 * Textures bound when a mesh draws; slot 0 is the one the standard shader samples.
 */
public class TextureList {

    private final ArrayList<TextureDescription> list = new ArrayList<TextureDescription>();

    /** Adds the texture unless it is already in the list. */
    public void addElement(TextureElement texture) {
        for (TextureDescription d : list) {
            if (d.textureElement == texture) {
                return;
            }
        }
        addElementWithoutVerify(texture);
    }

    public void addElementWithoutVerify(TextureElement texture) {
        list.add(new TextureDescription(texture));
    }

    public TextureDescription get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    public void removeAll() {
        list.clear();
    }

    public void clear() {
        removeAll();
    }
}
