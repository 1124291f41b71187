/*
 * A static table, built once at class load, gives each of the 15 base colours a run of 14 shades.
 * init must run after construction: it makes the sliders' shared texture, builds a DotGrid showing
 * the base colours that starts on the shade row of the first colour, routes grid touches to a
 * TouchHandler and places the sliders relative to the grid. layoutWidth keeps the grid 60 scaled
 * units narrower than the item.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.widget.TextItem;

/**
 * 颜色选择器: a top row of colours and, under it, 14 shades of the picked colour; a slider marks
 * each selection.
 */
public class ColorPicker extends TextItem {
    public static int[] colors = { 0xFFFFFFFF, 0xFFFF0000, 0xFFFF6000, 0xFFFFB000, 0xFFFFFF00, 0xFFA0FF00,
            0xFF00FF00, 0xFF00FFA0, 0xFF00FFFF, 0xFF00A0FF, 0xFF0000FF, 0xFF6000FF, 0xFFB000FF, 0xFFFF00FF,
            0xFFFF0080 };
    /**
     * Indexed as [base colour][shade]; it has the same length as colors, so the index of a picked
     * colour selects its row.
     */
    public static int[][] colorRows = new int[colors.length][14];

    static {
        // Each column runs from near white through the colour itself to near black.
        for (int i = 0; i < colors.length; i++) {
            int c = colors[i];
            for (int j = 0; j < 14; j++) {
                // Steps below the middle blend towards white by k and steps above it darken by d.
                // For red, j 0 gives k 0.85, so green and blue become 216 and the shade is
                // (255,216,216); j 13 gives d 0.15, so red becomes 38; j 6 keeps red at 255 with
                // green and blue at 16.
                float t = j / 13.0f;
                float k = t < 0.5f ? 0.85f * (1 - 2 * t) : 0;
                float d = t > 0.5f ? 1 - 0.85f * (2 * t - 1) : 1;
                int r = (int) ((Color.red(c) + (255 - Color.red(c)) * k) * d);
                int g = (int) ((Color.green(c) + (255 - Color.green(c)) * k) * d);
                int b = (int) ((Color.blue(c) + (255 - Color.blue(c)) * k) * d);
                colorRows[i][j] = Color.argb(255, r, g, b);
            }
        }
    }

    public ColorPickListener colorListener;
    public TextureElement texture;
    DotGrid grid;
    PositionSlider sliderX;
    PositionSlider sliderY;

    public ColorPicker(Context context) {
        super(ScreenLayout.scaleValue(520));
    }

    public void init() {
        // A plain white texture is made once and added to both sliders.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        texture = EngineState.getRenderer().createTexture(bitmap, false);
        bitmap.recycle();

        float barHeight = ScreenLayout.scaleValue(8);
        sliderX = new PositionSlider(this, ScreenLayout.scaleValue(40), barHeight);
        sliderY = new PositionSlider(this, ScreenLayout.scaleValue(40), barHeight);
        sliderX.textures().addElement(texture);
        sliderY.textures().addElement(texture);

        grid = new DotGrid(this);
        grid.setValues(colors);
        // The grid starts on the shades of colors[0], the first base colour.
        grid.animateTo(colorRows[0]);
        grid.position().y = ScreenLayout.scaleValue(60);
        // Both sliders hang below the grid's y, sliderX 85 scaled units lower and sliderY 295
        // lower.
        sliderX.position().y = grid.position().y - ScreenLayout.scaleValue(85);
        sliderY.position().y = grid.position().y - ScreenLayout.scaleValue(295);
        grid.setMouseEventListener(new TouchHandler(this, grid));

        addChild(grid);
        addChild(sliderX);
        addChild(sliderY);
    }

    public void setColorListener(ColorPickListener listener) {
        colorListener = listener;
    }

    @Override
    public void layoutWidth(int w) {
        super.layoutWidth(w);
        // the grid exists once init has run
        if (grid != null) {
            // The grid is inset by 60 scaled units from the width given.
            grid.setTotalWidth((int) (w - ScreenLayout.scaleValue(60)));
        }
    }
}
