/*
 * Copies a theme's images and XML out of a Context's resources into the theme file cache, choosing
 * groups of items by a parse-state mask. cacheThemeImage and cacheThemeXml test each mask with
 * ThemeElementType.getParserState and call cacheImageFile or cacheXmlFile once per resource name.
 * cacheThemeXml also parses the raw theme_element resource and writes selected colours into a new
 * element XML file. When a name is missing from the context's package, or copying it fails, the
 * per-file methods retry with EngineState's context if its package differs.
 */
package com.peldevia.launcher3d.theme.inside.element;

import static com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription.*;

import android.content.Context;
import android.util.Xml;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.theme.inside.parser.ThemeParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlSerializer;

/**
 * Has no fields and only static methods, and all cached output goes through ThemeManager's file
 * manager.
 */
public class ThemeElementCacher {

    /**
     * Each if tests one mask and, when it passes, copies that group of drawables. The groups are
     * independent, so one state can select any mix. Several masks recur in cacheThemeXml: 8 and 4
     * also cache theme_folder and theme_clock, and 8193 and 1025 also write the lasso and
     * smartButton colours, so a mask changed here must change there too.
     */
    public static void cacheThemeImage(Context pContext, int themeElementParseState) {
        if (ThemeElementType.getParserState(themeElementParseState, 524289)) {
            cacheImageFile(pContext, ACTION_APP_DRAWER_ICON);
            cacheImageFile(pContext, ACTION_APP_DRAWER_POINT);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 131073)) {
            cacheImageFile(pContext, APP_MULTI_CHOICE);
            cacheImageFile(pContext, APP_MULTI_NOT_CHOICE);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 8)) {
            // Folder and clock names are literals, not ThemeShellDescription constants. Each must
            // match a drawable name in the theme package exactly, because the same string is both
            // the lookup name and the cache file name.
            cacheImageFile(pContext, "widget_folder_icon");
            cacheImageFile(pContext, "widget_folder_back");
            cacheImageFile(pContext, "widget_folder_upon");
            cacheImageFile(pContext, "widget_folder_size");
            cacheImageFile(pContext, "widget_folder_scrolling_point");
        }
        if (ThemeElementType.getParserState(themeElementParseState, 4)) {
            cacheImageFile(pContext, "clock_theme_icon");
            cacheImageFile(pContext, "clock_theme_alarm_btn");
            cacheImageFile(pContext, "clock_theme_alarm_toggle_off");
            cacheImageFile(pContext, "clock_theme_alarm_toggle_on");
            cacheImageFile(pContext, "clock_theme_back_big_circle");
            cacheImageFile(pContext, "clock_theme_back_time_bar_bg");
            cacheImageFile(pContext, "clock_theme_back_number");
            cacheImageFile(pContext, "clock_theme_back_number_minute");
            cacheImageFile(pContext, "clock_theme_back_small_circle");
            cacheImageFile(pContext, "clock_theme_front_circle_bg");
            cacheImageFile(pContext, "clock_theme_digital_clock");
            cacheImageFile(pContext, "clock_theme_progress_bar");
            cacheImageFile(pContext, "clock_theme_week_toggle_off");
            cacheImageFile(pContext, "clock_theme_week_toggle_on");
        }
        if (ThemeElementType.getParserState(themeElementParseState, 16)) {
            cacheImageFile(pContext, CONTACT_PORTRAIT_DEFAULT);
            cacheImageFile(pContext, CONTACT_PORTRAIT_BACK);
            cacheImageFile(pContext, CONTACT_PORTRAIT_MASK);
            cacheImageFile(pContext, CONTACT_PORTRAIT_UPON);
            cacheImageFile(pContext, CONTACT_PORTRAIT_DEFAULT_HD);
            cacheImageFile(pContext, CONTACT_PORTRAIT_BACK_HD);
            cacheImageFile(pContext, CONTACT_PORTRAIT_MASK_HD);
            cacheImageFile(pContext, CONTACT_PORTRAIT_UPON_HD);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 2049)) {
            cacheImageFile(pContext, ICON_MENU_EDIT_OFF);
            cacheImageFile(pContext, ICON_MENU_EDIT_ON);
            cacheImageFile(pContext, ICON_MENU_MUTIL_CHOICE_OFF);
            cacheImageFile(pContext, ICON_MENU_MUTIL_CHOICE_ON);
            cacheImageFile(pContext, ICON_MENU_ALIGN_OFF);
            cacheImageFile(pContext, ICON_MENU_ALIGN_ON);
            cacheImageFile(pContext, ICON_MENU_DELETE_OFF);
            cacheImageFile(pContext, ICON_MENU_DELETE_ON);
            cacheImageFile(pContext, ICON_MENU_DETAIL_OFF);
            cacheImageFile(pContext, ICON_MENU_DETAIL_ON);
            cacheImageFile(pContext, ICON_MENU_RESET_OFF);
            cacheImageFile(pContext, ICON_MENU_RESET_ON);
            cacheImageFile(pContext, ICON_MENU_UNINSTALL_OFF);
            cacheImageFile(pContext, ICON_MENU_UNINSTALL_ON);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 16385)) {
            cacheImageFile(pContext, INTERACTIVE_ARRANGE_BG);
            cacheImageFile(pContext, INTERACTIVE_ARRANGE_SCALE_BUTTON);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 8193)) {
            cacheImageFile(pContext, PICKER_FOCUS);
            cacheImageFile(pContext, PICKER_MENU);
            cacheImageFile(pContext, PICKER_POINT);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 257)) {
            cacheImageFile(pContext, PAGE_ADD_BUTTON);
            cacheImageFile(pContext, PAGE_PREVIEW_BACKGROUND);
            cacheImageFile(pContext, PAGE_PREVIEW_DRAWER_MARK);
            cacheImageFile(pContext, PAGE_PREVIEW_HOMEPAGE_MARK);
            cacheImageFile(pContext, PAGE_PREVIEW_INDICATOR);
            cacheImageFile(pContext, PAGE_PREVIEW_SELECT);
            cacheImageFile(pContext, PAGE_PREVIEW_UNSELECT);
            cacheImageFile(pContext, PAGE_FRAME_BACKGROUND);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 33)) {
            cacheImageFile(pContext, PUBLIC_BUTTON_CLOSE);
            cacheImageFile(pContext, PUBLIC_BUTTON_CONFIRM);
            cacheImageFile(pContext, PUBLIC_BUTTON_DELETE);
            cacheImageFile(pContext, PUBLIC_BUTTON_RETURN);
        }
        // The only image under mask 32769, which no other check in this class uses.
        if (ThemeElementType.getParserState(themeElementParseState, 32769)) {
            cacheImageFile(pContext, UNREAD_COUNT_BG);
        }
        ThemeElementType.getParserState(themeElementParseState, 2097152);
        if (ThemeElementType.getParserState(themeElementParseState, 4097)) {
            cacheImageFile(pContext, WIDGET_ANDROID_RESIZE_MATCH_BOX);
            cacheImageFile(pContext, WIDGET_ANDROID_RESIZE_UNMATCH_BOX);
            cacheImageFile(pContext, WIDGET_BORDER_BOX);
            cacheImageFile(pContext, WIDGET_RESIZE_MATCH_BUTTON);
            cacheImageFile(pContext, WIDGET_RESIZE_UNMATCH_BUTTON);
            cacheImageFile(pContext, WIDGET_TSF_RESIZE_BOX);
        }
        if (ThemeElementType.getParserState(themeElementParseState, 1025)) {
            cacheImageFile(pContext, SHORTCUT_ADD);
            cacheImageFile(pContext, SHORTCUT_THEME);
            cacheImageFile(pContext, SHORTCUT_SCALE);
            cacheImageFile(pContext, SHORTCUT_DESKTOP_EDITOR);
            cacheImageFile(pContext, SHORTCUT_DESKTOP_EFFECT);
            cacheImageFile(pContext, SHORTCUT_DOCK);
            cacheImageFile(pContext, SHORTCUT_SIDE_MENU);
            cacheImageFile(pContext, SHORTCUT_GESTURE);
            cacheImageFile(pContext, SHORTCUT_LASSO_MODE);
            cacheImageFile(pContext, SHORTCUT_MULTI_CHOICE);
            cacheImageFile(pContext, SHORTCUT_RESTART);
            cacheImageFile(pContext, SHORTCUT_WALLPAPER);
            cacheImageFile(pContext, SHORTCUT_UNREAD);
            cacheImageFile(pContext, SHORTCUT_BACKUP);
            cacheImageFile(pContext, SHORTCUT_ADVANCED);
            cacheImageFile(pContext, SHORTCUT_ABOUT);
            cacheImageFile(pContext, SHORTCUT_DESKTOP);
            cacheImageFile(pContext, SHORTCUT_DEMO);
        }
    }
    
    /**
     * Returns true when any of the masks 8, 4, 8193, 1025 or 513 passes, whether or not the copy
     * or the write succeeded. For the last three masks it rebuilds the element file: it parses the
     * raw theme_element resource into a new ThemeDescription, then serializes the chosen shell
     * values.
     */
    public static boolean cacheThemeXml(Context pContext, int themeElementParseState) {
        
        boolean needParser = false;
        
        if (ThemeElementType.getParserState(themeElementParseState, 8)) {
            cacheXmlFile(pContext, "theme_folder");
            needParser = true;
        }
        
        if (ThemeElementType.getParserState(themeElementParseState, 4)) {
            cacheXmlFile(pContext, "theme_clock");
            needParser = true;
        }
        
        // All three element masks share one parse and one output file. With state 8193 alone, only
        // the lasso tag is written, yet the file is still rewritten.
        if (ThemeElementType.getParserState(themeElementParseState, 8193) 
                || ThemeElementType.getParserState(themeElementParseState, 1025)
                || ThemeElementType.getParserState(themeElementParseState, 513)) {
            // Set before the try, so a missing theme_element resource or a failed write still
            // returns true.
            needParser = true;
            
            try {
                // getIdentifier gives 0 when the package has no raw theme_element. openRawResource
                // then throws, and the outer catch skips the whole file write.
                int themeElementResourceId = pContext.getResources().getIdentifier("theme_element", "raw", pContext
                        .getPackageName());
                InputStream openRawResource = pContext.getResources().openRawResource(themeElementResourceId);
                
                // Any value the parser leaves untouched is written as whatever this new
                // description already holds.
                ThemeDescription themeDescription = new ThemeDescription(pContext);
                try {
                    // The finally closes the input stream whether parsing ends normally or throws,
                    // and a failed close is ignored.
                    ThemeParser.parserElement(openRawResource, themeElementParseState, themeDescription);
                } finally {
                    try {
                        openRawResource.close();
                    } catch (IOException e) {
                    }
                }
                
                // A failed createNewFile is ignored, because FileOutputStream also creates a
                // missing file. Opening the stream truncates any earlier element file.
                File themeElementFile = ThemeManager.getInstance().getFileManager().getFileDescriptionElement();
                try {
                    if (!themeElementFile.exists()) {
                        themeElementFile.createNewFile();
                    }
                } catch (IOException e) {
                }
                
                FileOutputStream os = null;
                try {
                    // On FileNotFoundException os stays null, and the finally below closes the
                    // stream only when it is non-null.
                    os = new FileOutputStream(themeElementFile);
                } catch (FileNotFoundException e) {
                }
                
                XmlSerializer serializer = Xml.newSerializer();
                try {
                    serializer.setOutput(os, "UTF-8");
                    // A null encoding keeps the UTF-8 given to setOutput in the declaration, and
                    // true marks the document standalone.
                    serializer.startDocument(null, Boolean.valueOf(true));
                    // Output shape: an Element root holding lasso, smartButton and desktopEffect
                    // children in that fixed order, each present only when its mask passed.
                    serializer.startTag("", "Element");
                    // 套索
                    if (ThemeElementType.getParserState(themeElementParseState, 8193)) {
                        serializer.startTag(null, "lasso");
                        serializer.attribute(null, "lassoColor", themeDescription.shell.xml_lassoLineColor);
                        serializer.attribute(null, "lassoTargetColor", themeDescription.shell.xml_lassoTargetColor);
                        serializer.attribute(null, "labelBgColor", themeDescription.shell.xml_lassoLabelBgColor);
                        serializer.attribute(null, "labelTextColor", themeDescription.shell.xml_lassoLabelTextColor);
                        serializer.endTag(null, "lasso");
                    }
                    // 智能按钮
                    if (ThemeElementType.getParserState(themeElementParseState, 1025)) {
                        if (themeDescription.shell.xml_smartButton_windows_color != null) {
                            serializer.startTag(null, "smartButton");
                            serializer.attribute(null, "windowColor", themeDescription.shell.xml_smartButton_windows_color);
                            serializer.endTag(null, "smartButton");
                        }
                    }
                    // 桌面效果
                    if (ThemeElementType.getParserState(themeElementParseState, 513)) {
                        if (themeDescription.shell.xml_desktop_effect_hue != null 
                          && themeDescription.shell.xml_desktop_effect_saturation != null
                          && themeDescription.shell.xml_desktop_effect_select_color != null) {
                            serializer.startTag(null, "desktopEffect");
                            serializer.attribute(null, "hue", themeDescription.shell.xml_desktop_effect_hue);
                            serializer.attribute(null, "saturation", themeDescription.shell.xml_desktop_effect_saturation);
                            serializer.attribute(null, "selectColor", themeDescription.shell.xml_desktop_effect_select_color);
                            serializer.endTag(null, "desktopEffect");
                        }
                    }
                    serializer.endTag("", "Element");
                    serializer.endDocument();
                    serializer.flush();
                    // Closing here ends the file on success. The finally closes it again, which
                    // has no effect on an already closed FileOutputStream, and also covers paths
                    // where a serializer call threw.
                    os.close();
                } catch (Exception e) {
                    // Serializer errors are only printed. Whatever part of the file was written
                    // stays on disk, and true is still returned.
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                        }
                    }
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return needParser;
        
    }

    /**
     * Looks pImageName up as a drawable in pContext's package and hands the open stream and the
     * name to the file manager, so the cache entry has exactly the resource's name. A zero
     * identifier, or any exception while opening or caching, switches to
     * cacheImageFromSystemTheme.
     */
    public static void cacheImageFile(Context pContext, String pImageName) {
        if (pImageName == null || pImageName == "") {
            return;
        }
        InputStream is = null;
        int shortImageIdentifier = pContext.getResources().getIdentifier(pImageName, "drawable", pContext.getPackageName());
        try {
            if (shortImageIdentifier != 0) {
                is = pContext.getResources().openRawResource(shortImageIdentifier);
                ThemeManager.getInstance().getFileManager().cacheImageFile(is, pImageName);
            } else {
                cacheImageFromSystemTheme(pContext, pImageName);
            }
        } catch (Exception e) {
            cacheImageFromSystemTheme(pContext, pImageName);
        } finally {
            // Runs after any fallback in the catch, closing the stream whether caching succeeded
            // or threw.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * Does nothing when pContext already belongs to the engine's package, and that check stops the
     * retry. The second cacheImageFile call runs with EngineState.getContext(); if that context's
     * package matches, a second failure ends here and the image is not cached.
     */
    public static void cacheImageFromSystemTheme(Context pContext, String pImageName) {
        // 如果包名不同，说明当前加载的是其他主题，而非系统默认主题，此时应该从系统默认主题中取出图片文件
        if (!pContext.getPackageName().equals(EngineState.getPackageName())) {
            cacheImageFile(EngineState.getContext(), pImageName);
        }
    }
    
    /**
     * Copies one raw XML resource into the XML cache under the same name. An unknown name or any
     * failure retries with EngineState.getContext(), once, as cacheImageFile does.
     */
    public static void cacheXmlFile(Context pContext, String pXmlName) {
        if (pXmlName == null || pXmlName == "") {
            return;
        }
        InputStream is = null;
        // Looks under raw rather than drawable, so theme_folder and theme_clock must exist as raw
        // resources in the theme package.
        int shortXmlIdentifier = pContext.getResources().getIdentifier(pXmlName, "raw", pContext.getPackageName());
        try {
            if (shortXmlIdentifier != 0) {
                is = pContext.getResources().openRawResource(shortXmlIdentifier);
                ThemeManager.getInstance().getFileManager().cacheXmlFile(is, pXmlName);
            } else {
                cacheXmlFromSystemTheme(pContext, pXmlName);
            }
        } catch (Exception e) {
            cacheXmlFromSystemTheme(pContext, pXmlName);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Uses the same package test as cacheImageFromSystemTheme, which ends the chain when the
     * engine's own context also lacks the file.
     */
    public static void cacheXmlFromSystemTheme(Context pContext, String pXmlName) {
        if (!pContext.getPackageName().equals(EngineState.getPackageName())) {
            cacheXmlFile(EngineState.getContext(), pXmlName);
        }
    }

}
