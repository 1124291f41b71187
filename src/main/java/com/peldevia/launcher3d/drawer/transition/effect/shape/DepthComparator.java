/*
 * Orders scene objects by the Float depth that applyProgress stores in their tags, lowest z first,
 * for use by CarouselLayout's onScrollEnd sort.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.render.SceneObject;

import java.util.Comparator;

public class DepthComparator implements Comparator {

    public DepthComparator(CarouselLayout enclosingInstance) {
        owner = enclosingInstance;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareTags((SceneObject) obj, (SceneObject) obj1);
    }

    /**
     * If either tag is null the pair compares equal; otherwise, for example, tags -2.0 and 1.0
     * give -1, so the lower z sorts first.
     */
    public int compareTags(SceneObject obj, SceneObject sceneobject) {
        int i = 0;
        if (obj.getTag() == null || sceneobject.getTag() == null) {
            return 0;
        }
        float f = ((Float) obj.getTag()).floatValue();
        float f1 = ((Float) sceneobject.getTag()).floatValue();
        if (f != f1) {
            if (f > f1) {
                i = 1;
            } else {
                i = -1;
            }
        }
        return i;
    }


    final CarouselLayout owner;
}
