/*
 * Colour picker grid. The upper row holds one cell per base colour (items 0–18), and the lower row
 * holds 14 shades of the chosen colour (items 20–33). Call setValues before setTotalWidth, because
 * the layout divides by values.length. selectAt turns a local touch point into a cell, tweens the
 * lower row to the new shades, reports the colour through the owner's listener and moves the
 * owner's two sliders.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.TweenManager;

class DotGrid extends Group3d {
    final ColorPicker owner;
    private int[] values;
    private int totalWidth = 0;
    private int cellSize = (int) ScreenLayout.scaleValue(150);
    private int labelOffset = (int) ScreenLayout.scaleValue(60);
    private int selectedIndex = 0, selectedRow = 0;

    public DotGrid(ColorPicker me) {
        // The group holds 35 items; items 19 and 34 are never set up here.
        super(35, 1, 1, 1, null, true);
        owner = me;
        textures().addElement(owner.texture);

        for (int i = 0; i < 19; i++) {
            Item3d item = getItem(i);
            item.setTextureRect(0, 0, 100, 100);
            item.setSize(40, cellSize);
            item.update();
        }
        // 下排从第 20 项开始
        for (int i = 0; i < 14; i++) {
            Item3d item = getItem(i + 20);
            item.setTextureRect(0, 0, 100, 100);
            item.setSize(40, cellSize);
            // This y value is only a starting point; setTotalWidth places the lower row at
            // -cellSize - labelOffset.
            item.position().y = -150;
            item.update();
        }
    }

    /**
     * Colours the first values.length items; the array length must fit the upper row.
     */
    public void setValues(int[] colors) {
        values = colors;

        for (int i = 0; i < values.length; i++) {
            Item3d item = getItem(i);
            item.color.set(values[i]);
        }
    }

    /**
     * Starts one colour tween per lower cell, delayed 40 per index, so cell 13 starts 520 after
     * cell 0; colors needs at least 14 entries.
     */
    public void animateTo(int[] colors) {
        for (int i = 0; i < 14; i++) {
            Item3d item = getItem(i + 20);
            ColorTween tween = new ColorTween(this);
            tween.setDelay(i * 40);
            tween.setEndColor(colors[i]);
            TweenManager.startTween(item, 90, tween);
        }
    }

    /**
     * Cell i is centred at -W/2 + (i + 0.5) * cellWidth; with W = 1900 and 19 colours, cells are
     * 100 wide and run from x = -900 to 900. Widths are rounded up so neighbouring cells leave no
     * gaps.
     */
    public void setTotalWidth(int width) {
        totalWidth = width;

        float cellWidth = (float) totalWidth / (float) values.length;
        int cellWidthInt = (int) Math.ceil(cellWidth);
        for (int i = 0; i < values.length; i++) {
            Item3d item = getItem(i);
            item.setSize(cellWidthInt, cellSize);
            item.position().x = ((-totalWidth / 2.0f) + ((i + 1) * cellWidth) - (cellWidth * 0.5f));
            item.update();
        }

        cellWidth = (float) totalWidth / 14.0f;
        cellWidthInt = (int) Math.ceil(cellWidth);
        for (int i = 0; i < 14; i++) {
            Item3d item = getItem(i + 20);
            item.setSize(cellWidthInt, cellSize);
            item.position().x = ((-totalWidth / 2.0f) + ((i + 1) * cellWidth) - (cellWidth * 0.5f));
            item.position().y = -cellSize - labelOffset;
            item.update();
        }

        // Sliders are re-aimed because cell centres move when the width changes, and calAABB then
        // refreshes the group bounds.
        owner.sliderX.setTargetX(columnX(selectedIndex));
        owner.sliderY.setTargetX(rowX(selectedRow));

        calAABB();
    }

    private float columnX(int i) {
        float cellWidth = (float) totalWidth / (float) values.length;
        float x = ((-totalWidth / 2.0f) + ((i + 1) * cellWidth) - (cellWidth * 0.5f));
        return x;
    }

    private float rowX(int i) {
        float cellWidth = (float) totalWidth / 14.0f;
        float x = ((-totalWidth / 2.0f) + ((i + 1) * cellWidth) - (cellWidth * 0.5f));
        return x;
    }

    public void selectAt(float x, float y) {
        // Points above half a cell below the origin select in the upper row; lower points select a
        // shade.
        if (y > -cellSize / 2.0f) {
            float cellWidth = (float) totalWidth / (float) values.length;
            // Inverts columnX: with cells 100 wide and W = 1900, x = -860 gives (50 - 860 + 950) /
            // 100 - 1 = 0.4, which rounds to 0. Out-of-range touches are clamped to the end cells.
            int index = Math.round(((cellWidth / 2.0f + x + totalWidth / 2.0f) / cellWidth) - 1);
            if (index < 0)
                index = 0;
            if (index > values.length - 1)
                index = values.length - 1;
            // Nothing happens when the same column is hit again. selectedRow is kept when the
            // column changes, so the shade slider stays in place.
            if (selectedIndex != index) {
                animateTo(ColorPicker.colorRows[index]);
                selectedIndex = index;
                if (owner.colorListener != null) {
                    owner.colorListener.onColorPicked(ColorPicker.colors[index]);
                }
                owner.sliderX.setTargetX(columnX(selectedIndex));
            }
        } else {
            float cellWidth = (float) totalWidth / 14.0f;
            int index = Math.round(((cellWidth / 2.0f + x + totalWidth / 2.0f) / cellWidth) - 1);
            if (index < 0)
                index = 0;
            if (index > 13)
                index = 13;
            if (selectedRow != index) {
                selectedRow = index;
                if (owner.colorListener != null) {
                    // The reported shade is taken from the current column's row of colorRows.
                    owner.colorListener.onColorPicked(ColorPicker.colorRows[selectedIndex][index]);
                }
                owner.sliderY.setTargetX(rowX(selectedRow));
            }
        }
    }
}
