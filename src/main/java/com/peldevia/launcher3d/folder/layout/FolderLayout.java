package com.peldevia.launcher3d.folder.layout;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.SceneObject;

import java.util.ArrayList;

/**
 * Contract for placing folder items and for mapping a drag point back to a page index and an item
 * index.
 */
public interface FolderLayout {

    /**
     * Get max item count per row
     */
    int getCount();

    /**
     * Reorder position calculate
     */
    PagePosition findPosition(Number3d position, ArrayList items, int originalIndex);

    /**
     * Set layout size and gaps
     */
    void setSize(float width, float height, float iconWidth, float hspace);

    /**
     * Layout items
     */
    void layoutItems(ArrayList items, int count);

    /**
     * update bounding of object
     */
    void updateBounds(SceneObject obj);

    /**
     * get folder bounds
     */
    FolderBounds getBounds();

    /**
     * Writes into the given vector rather than returning a new one.
     */
    void positionAboveFolder(Number3d position);

}
