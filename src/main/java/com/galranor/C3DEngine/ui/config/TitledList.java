/*
 * Lays out its children left to right across a layout width and draws a separately held text label
 * at the left margin, titlePosition high. The setters only store values. onLayout, requested
 * whenever a child is added, places the children and the title and reports the layout height. draw
 * paints the children through super and then the label, which is not in the child list.
 */
package com.galranor.C3DEngine.ui.config;

import com.galranor.C3DEngine.config.LayoutContainer;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * A row of items from the left edge, marginDistance apart, under a title drawn titlePosition above
 * the row's centre. The title is not a child, so children() holds only the items.
 */
public class TitledList extends LayoutContainer {

    private final TextLabel title = new TextLabel();
    private float titlePosition;
    private float marginDistance;

    public TitledList() {
        super();
        title.setHorizontalAlign(1);
    }

    public void setTitle(int resId) {
        title.setText(MathUtils.getString(resId));
        title.updateLayout();
    }

    public void setTitlePosition(float position) {
        titlePosition = position;
    }

    public void setTitleSize(int size) {
        title.setFontSize(size);
    }

    public void setMarginDistance(float distance) {
        marginDistance = distance;
    }

    public TextLabel getTitle() {
        return title;
    }

    @Override
    public void addChild(SceneObject child) {
        super.addChild(child);
        requestLayout();
    }

    @Override
    public void onLayout(int width) {
        float x = -width / 2f + marginDistance;
        int n = numChildren();
        for (int i = 0; i < n; i++) {
            SceneObject child = getChildAt(i);
            // Each child's left edge lands on x. With width 400 and margin 20 the first edge is at
            // -180, so a child spanning -50 to 50 sits at -130 and the next edge is at -60.
            child.position().x = x - child.minX();
            x += child.maxX() - child.minX() + marginDistance;
        }
        title.position().x = -width / 2f + marginDistance;
        title.position().y = titlePosition;
        setLayoutHeight(titlePosition + maxY() - minY());
    }

    @Override
    public void draw() {
        super.draw();
        title.dispatchDraw();
    }
}
