/*
 * Orders scene objects by ascending renderer priority level, so sorting with it puts lower levels
 * first; equal levels give 0.
 */
package com.galranor.C3DEngine.render;

import java.util.Comparator;
import com.galranor.C3DEngine.view.SceneRenderer;

public class PriorityComparator implements Comparator {

    final SceneRenderer renderer;

    @Override
    public int compare(final Object o, final Object o2) {
        // Arguments that are not SceneObject instances throw ClassCastException.
        return this.comparePriority((SceneObject) o, (SceneObject) o2);
    }

    public PriorityComparator(SceneRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    public int comparePriority(final SceneObject sceneObject, final SceneObject sceneObject2) {
        final int priorityLevel = sceneObject.getRendererPriorityLevel();
        final int priorityLevel2 = sceneObject2.getRendererPriorityLevel();
        // Compares the levels instead of subtracting them, so extreme levels cannot overflow.
        return (priorityLevel > priorityLevel2) ? 1 : ((priorityLevel < priorityLevel2) ? -1 : 0);
    }
}
