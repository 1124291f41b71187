/*
 * Button mesh whose single texture is drawn lazily. On the first draw with no uploaded texture, it
 * renders the title text and an icon side by side into a bitmap, uploads it and sizes the mesh to
 * match. Taps reach the overridable onClick through a mouse listener set up in layoutSizes.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.text.TextRenderer;
import com.peldevia.launcher3d.utils.MathUtils;

public class LabelButton extends GridMesh {

	private int iconRes;
	private String title;
	private TextureElement texture = new TextureElement(0, false);
	/**
	 * Bitmap height in pixels before scaling. layoutSizes multiplies this and gapPx by
	 * ScreenLayout.scale once, and the compound assignment drops the fraction: a scale of 1.33
	 * gives 106 and 26.
	 */
	private int paddingPx = 80;
	private int gapPx = 20;
	/**
	 * A value of 0 loads the icon at its resource size; any other value loads it as a square of
	 * scaleValue(iconSize) pixels.
	 */
	private int iconSize = 0;

	public LabelButton(int iconRes, int iconSize, String title) {
		super(0, 0);
		this.iconRes = iconRes;
		this.title = title;
		this.iconSize = iconSize;
		layoutSizes();

	}

	private void layoutSizes() {
		paddingPx *= ScreenLayout.scale;
		gapPx *= ScreenLayout.scale;

		DragManager.apply(this, DragManager.MODE_NORMAL);
		textures().addElement(texture);

		setMouseEventListener(new MouseListener(this) {
			@Override
			public void onClick(MotionEvent event) {
				LabelButton.this.onClick();
			}
		});

	}

	public void onClick() {
	}

	public void refresh() {
		if (texture.id != 0) {
			EngineState.getRenderer().deleteTexture(texture);
		}
	}

	@Override
	public void onDrawStart() {
		if (texture.id == 0) {
			TextRenderer textRenderer = new TextRenderer();
			textRenderer.setTextSizeScaled(36);
			textRenderer.setTextColor(Color.WHITE);
			Bitmap labelBitmap = textRenderer.renderBitmap(title);
			Bitmap iconBitmap;
			if (iconSize == 0) {
				iconBitmap = MathUtils.loadBitmap(iconRes);
			} else {
				iconBitmap = MathUtils.loadScaledBitmap(iconRes, (int) ScreenLayout.scaleValue(iconSize), (int) ScreenLayout.scaleValue(iconSize));
			}

			// icon on the left, label to its right, both centred vertically
			Bitmap bitmap = Bitmap.createBitmap(labelBitmap.getWidth() + iconBitmap.getWidth() + gapPx, paddingPx, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			// Vertical offsets are integer halves of the spare height. With paddingPx 120 and a 72
			// px icon, the icon starts at 24; a part taller than paddingPx gets a negative offset
			// and is clipped at top and bottom.
			canvas.drawBitmap(iconBitmap, 0, (paddingPx - iconBitmap.getHeight()) / 2, null);
			canvas.drawBitmap(labelBitmap, iconBitmap.getWidth() + gapPx, (paddingPx - labelBitmap.getHeight()) / 2, null);
			iconBitmap.recycle();
			labelBitmap.recycle();
			EngineState.getRenderer().uploadTexture(texture, bitmap);
			bitmap.recycle();
			this.setWidth(((TextureElement) texture).width);
			this.setHeight(((TextureElement) texture).height);
			this.calAABB(1.2f, 1.2f, 1f);
		}
	}
}
