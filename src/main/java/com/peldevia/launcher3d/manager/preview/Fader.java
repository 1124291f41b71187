/*
 * Dims the scene behind a layer by fading a full-screen element: either its own black GridMesh or
 * the wallpaper object. The level is a percentage turned into alpha as (1 - level/100) * 255, so
 * level 50 gives 127 and level 100 gives 0. The layer, fadeElement and level fields are static and
 * shared by all instances, so each constructor call replaces them. The state field keeps hide, dim
 * and show from restarting a fade that already targets the same state. applyGroupState picks hide
 * or show from the current container's open index.
 */
package com.peldevia.launcher3d.manager.preview;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

public class Fader
{
	public static int level = 50;
	public static int restAlpha = 86;
	private static TweenTargetHolder tmpBuffer = new TweenTargetHolder();
	private static Container3d layer;
	private int state = 1;
	static SceneObject fadeElement;
	boolean hasLayer = false;

	public Fader(Container3d layer)
	{
		Fader.layer = layer;
		level = SettingsStore.getBackgroundAlpha(level);
		hasLayer = SettingsStore.isDimLayerEnabled();
		if (hasLayer)
		{
			fadeElement = new GridMesh(ScreenLayout.screenWidth, ScreenLayout.screenHeight, false);
			fadeElement.setDefaultColor(new Color4(0, 0, 0, 255));
		}
		else
		{
			fadeElement = ManagerRegistry.wallpaperManager.getWallpaperObject();
		}
	}

	/**
	 * Clamps to 0..100, so -5 becomes 0 and 140 becomes 100.
	 */
	private static int clampPercent(int level)
	{
		if (level < 0)
		{
			level = 0;
		}
		else if (level > 100)
		{
			level = 100;
		}
		return level;
	}

	public static void animateTo(int i)
	{
		// The start level is captured once, so each step interpolates linearly; from 20 toward 80,
		// progress 0.5 gives 20 + 60 * 0.5 = 50.
		final int startLevel = level;
		Tween step = new Tween()
		{
			@Override
			public void onStep(float progress)
			{
				setLevel((int) (startLevel + (i - startLevel) * progress));
			}
		};
		// tmpBuffer is the key for the level tween, so stopping it first lets a new call replace a
		// running tween rather than both writing level.
		TweenManager.stopTween(tmpBuffer);
		TweenManager.startTween(tmpBuffer, 500, step);
	}

	public static void setLevel(int i)
	{
		level = clampPercent((int) (i));
		// Alpha changes only while the current container's open index is -1; the wallpaper object
		// is never added or removed here, only its alpha is set.
		if (fadeElement != null && ManagerRegistry.resourceManager.getCurrentContainer().getOpenIndex() == -1)
		{
			if (fadeElement != ManagerRegistry.wallpaperManager.getWallpaperObject())
			{
				if (level == 100)
				{
					fadeElement.removeFromParent();
				}
				else if (fadeElement.parent() == null)
				{
					layer.addChild(fadeElement);
				}
			}
			fadeElement.alpha((int) ((1 - (level / 100f)) * 255));
		}
	}

	public void hide()
	{
		if (state != 2)
		{
			state = 2;
			fadeToAlpha((int) ((1 - (level / 100f)) * 255));
		}
	}

	public void dim()
	{
		if (state != 0)
		{
			state = 0;
			fadeToAlpha(restAlpha);
		}
	}

	public void fadeToAlpha(int i)
	{
		if (hasLayer)
		{
			// A detached own mesh is added at alpha 0, so the fade starts from transparent.
			if (fadeElement.parent() == null)
			{
				layer.addChild(fadeElement);
				fadeElement.alpha(0.0f);
			}
		}

		Tween tween = new Tween()
		{
			@Override
			public void onTweenEnd()
			{
				if (hasLayer)
				{
					// The mesh leaves the layer only when the fade ended at alpha 0.
					if (fadeElement.alpha() == 0)
					{
						fadeElement.removeFromParent();
					}
				}
			}
		};

		tween.setTargetAlpha(i);
		TweenManager.stopTween(fadeElement);
		TweenManager.startTween(fadeElement, 350, tween);
	}

	public void show()
	{
		if (state != 1)
		{
			state = 1;
			Tween tween = new Tween()
			{
				@Override
				public void onTweenEnd()
				{
					if (hasLayer)
					{
						fadeElement.removeFromParent();
					}
				}
			};
			tween.setTargetAlpha(0);
			TweenManager.stopTween(fadeElement);
			TweenManager.startTween(fadeElement, 350, tween);
		}
	}

	// No dimming while an icon is dragged on a page; the dim comes back as the group says.

	public void clearDragState()
	{
		show();
	}

	public void prepareDrag()
	{
		refresh();
	}

	public void refresh()
	{
		applyGroupState(ManagerRegistry.resourceManager.getCurrentContainer());
	}

	public void applyGroupState(ItemContainer group)
	{
		if (group.getOpenIndex() == -1 && level != 100)
		{
			hide();
		}
		else
		{
			show();
		}
	}


	public void layoutChanged(int left, int top, int right, int bottom)
	{
		if (hasLayer)
		{
			((GridMesh) fadeElement).setWidth(ScreenLayout.screenWidth);
			((GridMesh) fadeElement).setHeight(ScreenLayout.screenHeight);
		}
	}
}
