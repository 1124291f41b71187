/*
 * Holds the shared theme textures for the widget-resize screen, with their texture ids cached in
 * static fields that other classes read directly; ResizableWidget, for one, adds matchTexture to
 * itself. loadTextures fetches each element from the theme and attaches a runnable that copies the
 * element's id into its static int. Each runnable is registered for theme reloads and also run
 * once right away, so the ids are set as soon as loading returns. The texture fields stay null
 * until loadTextures has run.
 */
package com.peldevia.launcher3d.guide;

import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.mix.menu.DynamicTextureElement;

/**
 * 用于编辑 Widget 调整大小的界面的纹理相关的数据
 * 
 */
public class WidgetResizeTextures {
	/**
	 * 大小匹配栅格
	 */
	public static DynamicTextureElement matchTexture;

	/**
	 * 大小不匹配栅格
	 */
	public static DynamicTextureElement unmatchTexture;

	/**
	 * tsf 匹配
	 */
	public static DynamicTextureElement matchTsfTexture;
	
	
	/**
	 * border
	 */
	public static DynamicTextureElement borderTexture;

	/**
	 * 大小匹配 id
	 */
	public static int matchId;

	/**
	 * 大小不匹配 id
	 */
	public static int unmatchId;
	
	/**
	 * 可匹配的 tsf
	 */
	public static int matchTsfId;
	
	/**
	 * border id
	 */
	public static int borderId;
	
	/**
	 * 加载纹理
	 */
	public static void loadTextures() {
		// Match
		matchTexture = ThemeManager.mix.widgetResize.getTextureElement(
				"widget_resize_match", 64, 64);
		Runnable run = new Runnable() {
			@Override
			public void run() {
				matchId = matchTexture.id;
			}
		};
		matchTexture.setReloadThemeRunnable(run);
		run.run();

		// Unmatch
		unmatchTexture = ThemeManager.mix.widgetResize.getTextureElement(
				"widget_resize_unmatch", 64, 64);
		run = new Runnable() {
			@Override
			public void run() {
				unmatchId = unmatchTexture.id;
			}
		};
		unmatchTexture.setReloadThemeRunnable(run);
		run.run();

		// Match Tsf
		matchTsfTexture = ThemeManager.mix.widgetResize.getTextureElement(
				"widget_resize_match_tsf", 64, 64);
		run = new Runnable() {
			@Override
			public void run() {
				matchTsfId = matchTsfTexture.id;
			}
		};
		matchTsfTexture.setReloadThemeRunnable(run);
		run.run();
		
		// Border
		borderTexture = ThemeManager.mix.widgetResize.getTextureElement(
				"widget_border", 64, 64);
		run = new Runnable() {
			@Override
			public void run() {
				borderId = borderTexture.id;
			}
		};
		borderTexture.setReloadThemeRunnable(run);
		run.run();
	}

    /**
     * Builds a new sprite on every call, with the requested size and a fixed nine-patch target.
     */
    public static NineSliceSprite createBorder(int width, int height){
        return new NineSliceSprite(width, height,
                new NinePatchTarget(15, 17, 15, 17, 32,32));
    }
}
