/*
 * Measures carousel items by their horizontal extent, fits them to a safe area at one shared
 * scale, and supplies fixed screen anchors for them. computeOffset and computeScale both sum each
 * object's width plus spacing and drop the last spacing, and computeScale divides the safe area by
 * that total. applyItemState picks an item's offset from the inherited reversed flag, and
 * computeYOffset then reads that offset.
 */
package com.peldevia.launcher3d.carousel;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;

import java.util.ArrayList;

public class LinearLayoutStrategy extends ItemLayout {

    public LinearLayoutStrategy() {
        this.itemCount = 3;
    }

    @Override
    public float computeOffset(int count, ArrayList objects, float spacing) {
        float totalHeight = 0f;
        for (int i = 0; i < count; i++) {
            SceneObject object = (SceneObject) objects.get(i);
            totalHeight = totalHeight + (object.maxX() - object.minX() + spacing);
        }
        // Drops the trailing spacing: widths 10, 20 and 30 with spacing 5 give 70, and a count of
        // 0 gives -spacing.
        return totalHeight - spacing;
    }

    @Override
    public void onAttach(Container3d container, Container3d target) {
        float pX = container.position().x;
        float indicator = target.position().x;
        // Moves x 15 percent of the way toward the target on each call, so 0 toward 100 gives 15
        // and repeated calls ease in; y is set to a fixed height.
        container.position().x = pX + ((indicator - pX) * 0.15f);
        container.position().y = ScreenLayout.scaleY * 138f;
    }

    @Override
    public float computeScale(ArrayList objects, int count, float safeAreaBottom, float safeAreaTop, float safeAreaHeight, float spacing) {
        if (count == 0) return 1f;
        float totalHeight = 0f;
        for (int i = 0; i < count; i++) {
            SceneObject sceneObject = (SceneObject) objects.get(i);
            totalHeight = totalHeight + (sceneObject.maxX() - sceneObject.minX() + spacing);
        }
        float scale = ((safeAreaBottom - safeAreaTop) - safeAreaHeight) / (totalHeight - spacing);
        return scale > 1f ? 1f : scale;
    }


    @Override
    public void applyItemState(CarouselItem state, SceneObject object, float scale, boolean isAnimating) {
        boolean isFolderItem = object instanceof FolderItem;
        if (reversed) {
            if (isAnimating) {
                state.offset = state.yOffset - (object.minY() * scale);
            } else {
                // Without animation, a reversed item is centred on its own vertical midpoint.
                state.offset = -(object.maxY() + object.minY()) / 2f * scale;
            }
        } else {
            state.offset = (-(object.minY() * scale)) - Folder3D.cellPadX - 0;
        }
    }

    @Override
    public Number3d getStartPoint(SceneObject object) {
        // Both anchor methods write into the shared static TEMPNUMBER3D and return it, so each
        // call overwrites the previous result.
        Number3d.TEMPNUMBER3D.x = object.position().x;
        Number3d.TEMPNUMBER3D.y = (ScreenLayout.boundBottom - Folder3D.itemSize) - ScreenLayout.navigationBarHeight;
        return Number3d.TEMPNUMBER3D;
    }

    @Override
    public Number3d getEndPoint(SceneObject object) {
        Number3d.TEMPNUMBER3D.x = object.position().x;
        Number3d.TEMPNUMBER3D.y = ScreenLayout.boundBottom + Folder3D.edgeMargin;
        return Number3d.TEMPNUMBER3D;
    }

    public float computeYOffset(CarouselItem state, SceneObject object, float scale) {
        // Gives the scaled bottom of the object measured from the item's current offset.
        return state.offset + (object.minY() * scale);
    }
}
