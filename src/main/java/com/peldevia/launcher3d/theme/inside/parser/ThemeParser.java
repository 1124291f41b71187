/*
 * Fills a fresh ThemeDescription from up to two raw XML resources of a theme package, chosen by
 * the element masks in the parse state. parser builds the description with its built-in values,
 * then reads raw/theme_element when the lasso, smart button or desktop effect is asked for, and
 * raw/theme_folder when the folder is. It hands each stream to parserElement or parserFolder. Both
 * walk start tags with a pull parser and set fields through small attribute helpers. Each helper
 * returns the field's current value when the attribute is absent, so anything a theme omits keeps
 * what was there. Callers read the result through getThemeDescription after parser returns or
 * throws.
 */
package com.peldevia.launcher3d.theme.inside.parser;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.theme.inside.description.ThemeFolderDescription;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;
import com.peldevia.launcher3d.theme.inside.element.ThemeElementType;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a theme package's XML into a ThemeDescription. raw/theme_element holds the lasso, smart
 * button and desktop effect colours, in the form ThemeElementCacher writes; raw/theme_folder the
 * folder look. What a theme leaves out keeps the built-in value.
 */
public class ThemeParser {

    /**
     * Replaced on every call to parser, and null until the first call.
     */
    private ThemeDescription description;

    /**
     * Reads the parts the parse state asks for from the theme package. The description exists
     * even when reading fails, with the values read up to the failure.
     */
    public void parser(Context context, int themeElementParseState) throws Exception {
        // Created before any reading, so getThemeDescription has an object even if a later step
        // throws. Its constructor sets the built-in shell and folder values that the XML then
        // overrides.
        description = new ThemeDescription(context);
        // getParserState needs every bit of the mask, so a state of 8192 alone does not ask for
        // the lasso: 8192 & 8193 is 8192, not 8193. One stream serves all three elements, and
        // parserElement checks the state again for each tag.
        if (ThemeElementType.getParserState(themeElementParseState, ThemeElementType.LASSO)
                || ThemeElementType.getParserState(themeElementParseState, ThemeElementType.SMART_BUTTON)
                || ThemeElementType.getParserState(themeElementParseState, ThemeElementType.DESKTOP_EFFECT)) {
            InputStream is = openRaw(context, "theme_element");
            // A package without the resource gives null here, so the shell keeps its built-in
            // colours and nothing is thrown.
            if (is != null) {
                try {
                    parserElement(is, themeElementParseState, description);
                } finally {
                    // Closed in finally, so a malformed document or a bad attribute value still
                    // closes the stream while its exception leaves parser.
                    is.close();
                }
            }
        }
        // FOLDER is a lone bit, so any state holding it, such as ALL, asks for the folder
        // document.
        if (ThemeElementType.getParserState(themeElementParseState, ThemeElementType.FOLDER)) {
            InputStream is = openRaw(context, "theme_folder");
            if (is != null) {
                try {
                    parserFolder(is, description);
                } finally {
                    is.close();
                }
            }
        }
    }

    public ThemeDescription getThemeDescription() {
        return description;
    }

    private static InputStream openRaw(Context context, String name) {
        // getIdentifier returns 0 for a missing name, and that case becomes null instead of being
        // passed to openRawResource, which would throw Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return id == 0 ? null : context.getResources().openRawResource(id);
    }

    /**
     * Reads an Element document: lasso, smartButton and desktopEffect tags, each only when the
     * parse state asks for it.
     */
    public static void parserElement(InputStream is, int themeElementParseState, ThemeDescription description) throws Exception {
        ThemeShellDescription shell = description.shell;
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the pull parser detect the encoding from the document itself.
        parser.setInput(is, null);
        // Walks every event to the end of the document and handles only start tags. Tags match by
        // name at any depth. A repeated tag overwrites the values it carries and keeps the earlier
        // values for attributes it omits.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            // Each attribute is stored twice: the raw text in the xml_ field and the parsed value
            // in the matching field. The string is set first, so if parsing then throws on a bad
            // value, the xml_ field already holds the new text while the parsed field keeps its
            // old value.
            if ("lasso".equals(tag) && ThemeElementType.getParserState(themeElementParseState, ThemeElementType.LASSO)) {
                shell.xml_lassoLineColor = string(parser, "lassoColor", shell.xml_lassoLineColor);
                shell.lassoLineColor = color(parser, "lassoColor", shell.lassoLineColor);
                shell.xml_lassoTargetColor = string(parser, "lassoTargetColor", shell.xml_lassoTargetColor);
                shell.lassoSelectColor = color(parser, "lassoTargetColor", shell.lassoSelectColor);
                shell.xml_lassoLabelBgColor = string(parser, "labelBgColor", shell.xml_lassoLabelBgColor);
                shell.lassoLabelBgColor = color(parser, "labelBgColor", shell.lassoLabelBgColor);
                shell.xml_lassoLabelTextColor = string(parser, "labelTextColor", shell.xml_lassoLabelTextColor);
                shell.lassoLabelTextColor = color(parser, "labelTextColor", shell.lassoLabelTextColor);
            } else if ("smartButton".equals(tag) && ThemeElementType.getParserState(themeElementParseState, ThemeElementType.SMART_BUTTON)) {
                shell.xml_smartButton_windows_color = string(parser, "windowColor", shell.xml_smartButton_windows_color);
                shell.smartButtonWindowsColor = color(parser, "windowColor", shell.smartButtonWindowsColor);
            } else if ("desktopEffect".equals(tag) && ThemeElementType.getParserState(themeElementParseState, ThemeElementType.DESKTOP_EFFECT)) {
                shell.xml_desktop_effect_hue = string(parser, "hue", shell.xml_desktop_effect_hue);
                // Hue and saturation are read as trimmed integers, so a value such as "0.5" throws
                // NumberFormatException out of parser.
                shell.desktopEffectHue = integer(parser, "hue", shell.desktopEffectHue);
                shell.xml_desktop_effect_saturation = string(parser, "saturation", shell.xml_desktop_effect_saturation);
                shell.desktopEffectSaturation = integer(parser, "saturation", shell.desktopEffectSaturation);
                shell.xml_desktop_effect_select_color = string(parser, "selectColor", shell.xml_desktop_effect_select_color);
                shell.desktopEffectSelectColor = color(parser, "selectColor", shell.desktopEffectSelectColor);
            }
        }
    }

    /**
     * Reads a folder document: back, front and size planes (enable, width, height, x, y), the text
     * plane, the child container offset, child tags (x, y, scale, rotation) replacing the built-in
     * samples, and nameText / sizeText formats (auto, color, size, width, x, y).
     */
    public static void parserFolder(InputStream is, ThemeDescription description) throws Exception {
        ThemeFolderDescription folder = description.folder;
        // Children are gathered in a separate list, so the built-in samples are replaced only when
        // the document has at least one child tag.
        ArrayList children = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, null);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("back".equals(tag)) {
                folder.backPlaneEnable = bool(parser, "enable", folder.backPlaneEnable);
                folder.backPlaneWidth = integer(parser, "width", folder.backPlaneWidth);
                folder.backPlaneHeight = integer(parser, "height", folder.backPlaneHeight);
                folder.backPlaneX = decimal(parser, "x", folder.backPlaneX);
                folder.backPlaneY = decimal(parser, "y", folder.backPlaneY);
            } else if ("front".equals(tag)) {
                folder.frontPlaneEnable = bool(parser, "enable", folder.frontPlaneEnable);
                folder.frontPlaneWidth = integer(parser, "width", folder.frontPlaneWidth);
                folder.frontPlaneHeight = integer(parser, "height", folder.frontPlaneHeight);
                folder.frontPlaneX = decimal(parser, "x", folder.frontPlaneX);
                folder.frontPlaneY = decimal(parser, "y", folder.frontPlaneY);
            } else if ("size".equals(tag)) {
                folder.sizePlaneEnable = bool(parser, "enable", folder.sizePlaneEnable);
                folder.sizePlaneWidth = integer(parser, "width", folder.sizePlaneWidth);
                folder.sizePlaneHeight = integer(parser, "height", folder.sizePlaneHeight);
                folder.sizePlaneX = decimal(parser, "x", folder.sizePlaneX);
                folder.sizePlaneY = decimal(parser, "y", folder.sizePlaneY);
                // The size tag also carries the box of the count text, as textWidth and
                // textHeight.
                folder.sizeTextWidth = integer(parser, "textWidth", folder.sizeTextWidth);
                folder.sizeTextHeight = integer(parser, "textHeight", folder.sizeTextHeight);
            } else if ("text".equals(tag)) {
                folder.textPlaneWidth = integer(parser, "width", folder.textPlaneWidth);
                folder.textPlaneHeight = integer(parser, "height", folder.textPlaneHeight);
                folder.textPlaneX = decimal(parser, "x", folder.textPlaneX);
                folder.textPlaneY = decimal(parser, "y", folder.textPlaneY);
                folder.textWidth = integer(parser, "textWidth", folder.textWidth);
                folder.textHeight = integer(parser, "textHeight", folder.textHeight);
            } else if ("container".equals(tag)) {
                folder.childContainerX = decimal(parser, "x", folder.childContainerX);
                folder.childContainerY = decimal(parser, "y", folder.childContainerY);
            } else if ("child".equals(tag)) {
                // Missing child attributes default to position 0,0, scale 1 and no rotation, not
                // to the built-in scale of 0.4. The one scale value sets both x and y scale.
                children.add(new ThemeFolderDescription.SystemFolderChild(decimal(parser, "x", 0), decimal(parser, "y", 0),
                        decimal(parser, "scale", 1), decimal(parser, "rotation", 0)));
            } else if ("nameText".equals(tag)) {
                // Both text formats are edited in place, so sizeText keeps its built-in auto
                // false, size 16 and width 32 for any attribute the theme leaves out.
                textFormat(parser, folder.nameTextFormat);
            } else if ("sizeText".equals(tag)) {
                textFormat(parser, folder.sizeTextFormat);
            }
        }
        // sampleCount is set together with the list so the two stay equal. With no child tags,
        // both keep the four built-in samples.
        if (!children.isEmpty()) {
            folder.sampleList = children;
            folder.sampleCount = children.size();
        }
    }

    private static void textFormat(XmlPullParser parser, ThemeFolderDescription.TextFormat format) {
        format.auto = bool(parser, "auto", format.auto);
        format.color = color(parser, "color", format.color);
        format.size = integer(parser, "size", format.size);
        format.width = integer(parser, "width", format.width);
        format.x = decimal(parser, "x", format.x);
        format.y = decimal(parser, "y", format.y);
    }

    private static boolean bool(XmlPullParser parser, String name, boolean fallback) {
        String value = parser.getAttributeValue(null, name);
        // Boolean.parseBoolean is true only for "true" in any letter case, so "yes" or "1" give
        // false rather than the fallback.
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    private static String string(XmlPullParser parser, String name, String fallback) {
        String value = parser.getAttributeValue(null, name);
        // Raw attribute text, not trimmed; it feeds the xml_ fields.
        return value == null ? fallback : value;
    }

    private static int color(XmlPullParser parser, String name, int fallback) {
        String value = parser.getAttributeValue(null, name);
        // Color.parseColor takes #RRGGBB, #AARRGGBB or a colour name, so "#FF0000" gives
        // 0xFFFF0000 with full alpha. The value is not trimmed as it is in integer, decimal and
        // bool, so " #FF0000" is looked up as a name and throws IllegalArgumentException.
        return value == null ? fallback : Color.parseColor(value);
    }

    private static int integer(XmlPullParser parser, String name, int fallback) {
        String value = parser.getAttributeValue(null, name);
        // " 12 " gives 12; an empty or non-integer value throws NumberFormatException, which stops
        // parsing and keeps the fields already read.
        return value == null ? fallback : Integer.parseInt(value.trim());
    }

    private static float decimal(XmlPullParser parser, String name, float fallback) {
        String value = parser.getAttributeValue(null, name);
        // "-84" gives -84.0 and "1e2" gives 100.0; a value Float.parseFloat rejects throws
        // NumberFormatException, as in integer.
        return value == null ? fallback : Float.parseFloat(value.trim());
    }
}
