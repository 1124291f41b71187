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

    private ThemeDescription description;

    /**
     * Reads the parts the parse state asks for from the theme package. The description exists
     * even when reading fails, with the values read up to the failure.
     */
    public void parser(Context context, int themeElementParseState) throws Exception {
        description = new ThemeDescription(context);
        if (ThemeElementType.getParserState(themeElementParseState, ThemeElementType.LASSO)
                || ThemeElementType.getParserState(themeElementParseState, ThemeElementType.SMART_BUTTON)
                || ThemeElementType.getParserState(themeElementParseState, ThemeElementType.DESKTOP_EFFECT)) {
            InputStream is = openRaw(context, "theme_element");
            if (is != null) {
                try {
                    parserElement(is, themeElementParseState, description);
                } finally {
                    is.close();
                }
            }
        }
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
        parser.setInput(is, null);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("lasso".equals(tag) && ThemeElementType.getParserState(themeElementParseState, ThemeElementType.LASSO)) {
                String value = parser.getAttributeValue(null, "lassoColor");
                if (value != null) {
                    shell.xml_lassoLineColor = value;
                    shell.lassoLineColor = Color.parseColor(value);
                }
                value = parser.getAttributeValue(null, "lassoTargetColor");
                if (value != null) {
                    shell.xml_lassoTargetColor = value;
                    shell.lassoSelectColor = Color.parseColor(value);
                }
                value = parser.getAttributeValue(null, "labelBgColor");
                if (value != null) {
                    shell.xml_lassoLabelBgColor = value;
                    shell.lassoLabelBgColor = Color.parseColor(value);
                }
                value = parser.getAttributeValue(null, "labelTextColor");
                if (value != null) {
                    shell.xml_lassoLabelTextColor = value;
                    shell.lassoLabelTextColor = Color.parseColor(value);
                }
            } else if ("smartButton".equals(tag) && ThemeElementType.getParserState(themeElementParseState, ThemeElementType.SMART_BUTTON)) {
                String value = parser.getAttributeValue(null, "windowColor");
                if (value != null) {
                    shell.xml_smartButton_windows_color = value;
                    shell.smartButtonWindowsColor = Color.parseColor(value);
                }
            } else if ("desktopEffect".equals(tag) && ThemeElementType.getParserState(themeElementParseState, ThemeElementType.DESKTOP_EFFECT)) {
                String value = parser.getAttributeValue(null, "hue");
                if (value != null) {
                    shell.xml_desktop_effect_hue = value;
                    shell.desktopEffectHue = Integer.parseInt(value.trim());
                }
                value = parser.getAttributeValue(null, "saturation");
                if (value != null) {
                    shell.xml_desktop_effect_saturation = value;
                    shell.desktopEffectSaturation = Integer.parseInt(value.trim());
                }
                value = parser.getAttributeValue(null, "selectColor");
                if (value != null) {
                    shell.xml_desktop_effect_select_color = value;
                    shell.desktopEffectSelectColor = Color.parseColor(value);
                }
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
                children.add(new ThemeFolderDescription.SystemFolderChild(decimal(parser, "x", 0), decimal(parser, "y", 0),
                        decimal(parser, "scale", 1), decimal(parser, "rotation", 0)));
            } else if ("nameText".equals(tag)) {
                textFormat(parser, folder.nameTextFormat);
            } else if ("sizeText".equals(tag)) {
                textFormat(parser, folder.sizeTextFormat);
            }
        }
        if (!children.isEmpty()) {
            folder.sampleList = children;
            folder.sampleCount = children.size();
        }
    }

    private static void textFormat(XmlPullParser parser, ThemeFolderDescription.TextFormat format) {
        format.auto = bool(parser, "auto", format.auto);
        String color = parser.getAttributeValue(null, "color");
        if (color != null) {
            format.color = Color.parseColor(color);
        }
        format.size = integer(parser, "size", format.size);
        format.width = integer(parser, "width", format.width);
        format.x = decimal(parser, "x", format.x);
        format.y = decimal(parser, "y", format.y);
    }

    private static boolean bool(XmlPullParser parser, String name, boolean fallback) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    private static int integer(XmlPullParser parser, String name, int fallback) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? fallback : Integer.parseInt(value.trim());
    }

    private static float decimal(XmlPullParser parser, String name, float fallback) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? fallback : Float.parseFloat(value.trim());
    }
}
