/*
 * Keeps a static free list of LineItem sprites. obtain reuses the oldest recycled sprite or builds
 * a hidden PlaceholderShortcut3D, then copies position, scale, rotation and bounding box from the
 * given scene object. recycle puts a sprite back on the list.
 */
package com.peldevia.launcher3d.effect;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;

import java.util.ArrayList;

public class SpritePool {

    private static ArrayList pool = new ArrayList();

    public static LineItem obtain(SceneObject sceneObject){
        LineItem result = null;
        if(pool.isEmpty()){
            result = new PlaceholderShortcut3D();
            // Only newly built sprites are hidden; reused ones keep whatever visibility they had
            // when recycled.
            result.visible(false);
        }else{
            result = (LineItem)pool.remove(0);
        }
        result.position().setAllFrom(sceneObject.position());
        result.scale().setAllFrom(sceneObject.scale());
        result.rotation().setAllFrom(sceneObject.rotation());
        result.setAABBPX(sceneObject.minX(), sceneObject.minY(), sceneObject.minZ(), sceneObject.maxX(), sceneObject.maxY(), sceneObject.maxZ());
        return result;
    }

    public static void recycle(LineItem sprite) {
        pool.add(sprite);
    }
}
