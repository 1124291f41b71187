package com.galranor.C3DEngine.api.primitives.button;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.TextureList;

/**
 * A batch of textured quads (buttons) for widgets, all cut from one texture of cells of the given
 * size. The container carries the transform; the quads are drawn by one Group3d inside it.
 */
public class VButton extends VObject3dContainer {

    private final Group3d group;
    private final VButtonItem[] items;

    public VButton(int count, int width, int height) {
        this(new Group3d(count, width, height), width);
    }

    public VButton(int count, int cellSize, int textureWidth, int textureHeight) {
        this(new Group3d(count, cellSize, textureWidth, textureHeight), cellSize);
    }

    public VButton(int count, int cellSize, int textureWidth, int textureHeight, Color4 color, boolean animated) {
        this(new Group3d(count, cellSize, textureWidth, textureHeight, color, animated), cellSize);
    }

    private VButton(Group3d group, int cellSize) {
        super();
        this.group = group;
        items = new VButtonItem[group.getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new VButtonItem(group.getItem(i), cellSize);
        }
        addChild(group);
    }

    public VButtonItem getItem(int index) {
        return items[index];
    }

    @Override
    public TextureList textures() {
        return group.textures();
    }

    @Override
    public void useVBO(boolean use) {
        group.useVBO(use);
    }
}
