/*
 * Builds and holds the fixed list of label styles, tracks the one currently selected, and turns
 * text into label bitmaps. initStyles must run first: it creates the list, numbers each entry's
 * index by position, and picks the selected style from the stored setting, which findStyle matches
 * against type rather than position. selectStyle switches the selection, persists it and asks Home
 * to refresh. renderLabel configures a lazily built paint from a LabelStyle and hands it to
 * drawLabel, which TextRenderer also calls; drawLabel sizes the bitmap, paints an optional rounded
 * background, then truncates or wraps the text and draws it.
 */
package com.peldevia.launcher3d.manager.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.font.FontManager;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Iterator;

public class ShortcutStyles {
    /**
     * Style used for drawer icon labels; initStyles and selectStyle keep
     * IconConfig.DrawerSizes.labelTexture pointing at this same object.
     */
    public static ShortcutTexture selected;
    /**
     * Raw list of ShortcutTexture that only initStyles creates, so every other method here fails
     * until it has run.
     */
    private static ArrayList styles;
    public static int lastIndex = 0;
    /**
     * Paint shared by all renderLabel calls; bold and shadow are set again on each call because
     * earlier calls leave them changed.
     */
    private static TextPaint label_paint;

    public static void initStyles() {
        ShortcutTexture style;
        // Must be set before the styles are built, since every LabelStyle below copies this size.
        ShortcutTexture.textSize = EngineState.getContext().getResources().getDimensionPixelSize(R.dimen.shortcut_text_size);

        styles = new ArrayList();
        // Position 0 holds the empty style with type -1, which draws no text.
        LabelStyle mutableDisplayConfig0 = new LabelStyle();
        EmptyShortcutTexture empty = new EmptyShortcutTexture(-1, mutableDisplayConfig0);
        styles.add(empty);


        LabelStyle mutableDisplayConfig1 = new LabelStyle();
        // The LabelStyle is filled in after the constructor because ShortcutTexture keeps a
        // reference to the same object, so later field changes still reach it.
        style = new ShortcutTexture(0, mutableDisplayConfig1);
        mutableDisplayConfig1.textSize = ShortcutTexture.textSize;
        mutableDisplayConfig1.shadow = true;
        mutableDisplayConfig1.bold = false;
        styles.add(style);

        LabelStyle mutableDisplayConfig = new LabelStyle();
        style = new ShortcutTexture(1, mutableDisplayConfig);
        mutableDisplayConfig.textSize = ShortcutTexture.textSize;
        mutableDisplayConfig.shadow = true;
        mutableDisplayConfig.bold = true;
        styles.add(style);

        LabelStyle mutableDisplayConfig2 = new LabelStyle();
        style = new ShortcutTexture(2, mutableDisplayConfig2);
        mutableDisplayConfig2.textSize = ShortcutTexture.textSize;
        mutableDisplayConfig2.roundBackground = true;
        styles.add(style);

        LabelStyle mutableDisplayConfig3 = new LabelStyle();
        style = new ShortcutTexture(3, mutableDisplayConfig3);
        mutableDisplayConfig3.textSize = ShortcutTexture.textSize;
        mutableDisplayConfig3.roundBackground = true;
        mutableDisplayConfig3.bold = true;
        styles.add(style);

        // createStyle takes the current list size as type, so these fifteen get types 5 through 19
        // and type equals position, while the four styles above sit one position after their types
        // 0 to 3 and no style has type 4.
        styles.add(createStyle(-5293790, false));
        styles.add(createStyle(-1616875, false));
        styles.add(createStyle(-1209320, false));
        styles.add(createStyle(-16749648, false));
        styles.add(createStyle(-5544624, false));
        styles.add(createStyle(-10586556, false));
        styles.add(createStyle(-12361639, false));
        styles.add(createStyle(-15300748, false));
        styles.add(createStyle(-11830901, false));
        styles.add(createStyle(-9271680, false));
        styles.add(createStyle(-8213196, false));
        styles.add(createStyle(-11055295, false));
        styles.add(createStyle(-2210181, false));
        styles.add(createStyle(-10403741, false));
        styles.add(createStyle(-2201238, false));


        int i = 0;

        // Sets each style's index to its list position, 0 to 19, independent of the type given at
        // construction.
        Iterator iter = styles.iterator();
        while (iter.hasNext()) {
            style = (ShortcutTexture) iter.next();
            style.index = (i++);
        }

        // The stored setting is a type; the default 0 resolves to position 1, and an unknown value
        // also falls back to position 1.
        selected = findStyle(SettingsStore.getLabelStyle(0));
        IconConfig.DrawerSizes.labelTexture = selected;
        // The display label texture stays at position 1 (type 0) whatever the selection.
        IconConfig.DisplayConfig.labelTexture = (ShortcutTexture) styles.get(1);
    }

    private static ShortcutTexture createStyle(int color, boolean bold) {
        LabelStyle mutableDisplayConfig = new LabelStyle();
        // Called only after the five fixed entries exist, and each result is added before the next
        // call, so styles.size() yields a type one higher each time.
        ShortcutTexture style = new ShortcutTexture(styles.size(), mutableDisplayConfig);
        mutableDisplayConfig.textSize = ShortcutTexture.textSize;
        mutableDisplayConfig.roundBackground = true;
        mutableDisplayConfig.backgroundColor = color;
        mutableDisplayConfig.bold = bold;
        return style;
    }


    /**
     * The argument is looked up as a type and that same value is persisted, so a later initStyles
     * restores it; nothing happens when it resolves to the already selected style.
     */
    public static void selectStyle(int index) {
        ShortcutTexture style = findStyle(index);
        if (style != selected) {
            selected = style;
            IconConfig.DrawerSizes.labelTexture = selected;
            SettingsStore.setLabelStyle(index);
            Home.getInstance().requestRefresh(200);
        }
    }

    /**
     * Linear search by type; the first match wins, and an unmatched type returns the entry at
     * position 1 (type 0) rather than null.
     */
    public static ShortcutTexture findStyle(int type) {

        Iterator iter = styles.iterator();
        while (iter.hasNext()) {
            ShortcutTexture style = (ShortcutTexture) iter.next();
            if (style.type == type) return style;
        }
        return (ShortcutTexture) styles.get(1);
    }

    public static int getStyleCount() {
        return styles.size();
    }

    public static ShortcutTexture getStyle(int index) {
        return (ShortcutTexture) styles.get(index);
    }

    public static Bitmap renderLabel(String text, int size, FolderLayoutConfig item, LabelStyle style) {
        // Created once, so the FontManager typeface and the fill color are read only on the first
        // call.
        if (label_paint == null) {
            label_paint = new TextPaint();
            label_paint.setColor(-1118482);
            label_paint.setAntiAlias(true);
            label_paint.setTextAlign(Paint.Align.LEFT);
            if (FontManager.getTypeface() != null) {
                label_paint.setTypeface(FontManager.getTypeface());
            }
        }
        label_paint.setFakeBoldText(style.bold);
        // Shadow radius and offsets scale with ScreenLayout.scale; the else branch sets radius 0,
        // clearing a shadow left by an earlier shadowed style.
        if (style.shadow) {
            label_paint.setShadowLayer(3 * ScreenLayout.scale, 2 * ScreenLayout.scale, 2 * ScreenLayout.scale, -587202560);
        } else {
            label_paint.setShadowLayer(0, 0, 0, -16777216);
        }

        // The label fills the whole cell, centered both ways, with the item's corner radius and no
        // extra size or offset.
        label_paint.setTextSize(item.scaleTextSize(size));
        return drawLabel(text, item.cellWidth, item.cellHeight, 0, 0, label_paint, true, true, 0, 0, style.roundBackground, style.backgroundColor, item.cornerRadius);
    }

    /**
     * Renders text into a new ARGB_8888 bitmap of (width + extraWidth) by (height + extraHeight),
     * with the background covering only width by height; height 0 selects wrapped multi-line
     * layout. A centered single-line call leaves the paint's alignment at CENTER, and
     * TextRenderer's shared paint is reset on each use.
     */
    public static Bitmap drawLabel(String text, int width, int height, int extraWidth, int extraHeight, TextPaint paint, boolean centered, boolean verticalCenter, int offsetX, int offsetY, boolean roundCorners, int backgroundColor, float cornerRadius) {
        if (text == null)
            text = " ";
        StaticLayout layout = null;
        boolean multiLine = false;

        // A height of 0 means the text is laid out over several lines
        if (height == 0) {
            Layout.Alignment align = centered ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
            // Wrapping width includes extraWidth, and the bitmap height is taken from this layout.
            layout = new StaticLayout(text, paint, width + extraWidth, align, 1.0F, 0.0F, false);
            height = layout.getHeight();
            multiLine = true;
        }

        Bitmap result = Bitmap.createBitmap(width + extraWidth, height + extraHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int widthRest = width;
        // Insets the truncation width by the corner radius on each side: width 100 with radius 10
        // leaves 80 pixels for the text.
        if (roundCorners) {
            Rect r = new Rect(0, 0, width, height);
            RectF rectF = new RectF(r);
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setColor(backgroundColor);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint2);
            widthRest = (int) (width - 2 * cornerRadius);
        }
        float measureWidth = paint.measureText(text, 0, text.length());
        // Cut a single line that is too wide down to the longest prefix that fits with "..."
        if ((!multiLine) && (measureWidth > widthRest)) {
            int n = text.length();
            String newText = "";
            for (int i = 0; i < n; i++) {
                String temp = text.substring(0, i + 1) + "...";
                float textWidth = paint.measureText(temp, 0, temp.length());
                if (textWidth > widthRest) {
                    break;
                }
                newText = temp;
            }
            text = newText;
        }

        if (multiLine) {
            if (verticalCenter) {
                // In this path height came from the same layout, so the centering term is 0 and
                // only offsetY moves the text.
                canvas.translate(0.0F, (height - layout.getHeight()) / 2.0F + offsetY);
            } else
                canvas.translate(0.0F, offsetY);

            layout.draw(canvas);
        } else {
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Full line height from top to bottom; without vertical centering the baseline sits
            // that far below the bitmap's top edge.
            float dy = fm.bottom - fm.top;

            if (verticalCenter) {
                // Places the baseline so the top-to-bottom box sits in the middle, one pixel
                // higher: height 60 with top -20 and bottom 5 gives 60 - 17.5 - 5 - 1 = 36.5.
                dy = height - (height - dy) / 2.0F - fm.bottom - 1.0F;
            }


            if (centered) {
                paint.setTextAlign(Paint.Align.CENTER);

                // Centered x uses width only, so extraWidth widens the bitmap without moving the
                // text.
                canvas.drawText(text, width / 2 + offsetX, dy + offsetY, paint);
            } else
                canvas.drawText(text, offsetX, dy + offsetY, paint);
        }
        return result;
    }
}
