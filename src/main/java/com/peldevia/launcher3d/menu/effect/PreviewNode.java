/*
 * A scene node that places a content container above a square background mesh and serves as the
 * item view in the effect menus. The background textures, the icon texture and the badge dot are
 * static, so every instance shares them. They are created lazily on first use and freed by the
 * static release methods. Each background switch calls loadTextures first, so textures deleted by
 * releaseTextures are created again on next use. After show() is called, the badge is drawn in
 * onDrawChildEnd, after the node's children.
 */
package com.peldevia.launcher3d.menu.effect;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.guide.BadgeDot;
import com.peldevia.launcher3d.utils.BitmapShapeFactory;
import com.peldevia.launcher3d.utils.MathUtils;

public class PreviewNode extends Container3d {
	private static TextureElement iconTexture;
	private static BadgeDot previewNode;
	private static TextureElement enabledTexture, disabledTexture;

	/**
	 * While true, the shared badge is drawn for this node in onDrawChildEnd.
	 */
	private boolean active = false;
	private GridMesh background;
	public Container3d content;

	public PreviewNode() {
		// The default ratio is 0.8, so an icon 100 units wide gives a preview mesh 80 units wide.
		this(createPreview(0.8f));
	}

	public PreviewNode(float ratio) {
		this(createPreview(ratio));
	}

	public PreviewNode(Container3d node) {
		content = node;
		content.calAABB();
		// The content is raised by 20 scaled units and the background lowered by 83, which stacks
		// the preview above its backing square.
		content.position().y = 20f * ScreenLayout.scale;

		// 背景
		background = new GridMesh(Dimens.iconSize, Dimens.iconSize, false);
		background.position().y = -83 * ScreenLayout.scale;
		background.useVBO(false);

		// A new node starts on the disabled background until useEnabledTexture or
		// useDisabledTexture replaces it.
		background.textures().addElement(disabledTexture);

		addChild(content);
		addChild(background);
		this.setMouseEventListener(new MouseListener(this));
	}

	private static void loadTextures() {
		// Both textures are created and deleted together, so checking one of them is enough. Each
		// bitmap is recycled once its texture has been created.
		if (enabledTexture == null) {
			Bitmap bitmap = BitmapShapeFactory.createBackground(true);
			enabledTexture = EngineState.getRenderer().createTexture(bitmap, false);
			bitmap.recycle();

			bitmap = BitmapShapeFactory.createBackground(false);
			disabledTexture = EngineState.getRenderer().createTexture(bitmap, false);
			bitmap.recycle();
		}
	}

	public static void releaseTextures() {
		if (enabledTexture != null) {
			EngineState.getRenderer().deleteTexture(enabledTexture);
			EngineState.getRenderer().deleteTexture(disabledTexture);
			// The fields are nulled so the next loadTextures builds new textures and does not
			// reuse deleted ones.
			enabledTexture = null;
			disabledTexture = null;
		}

		if (previewNode != null) {
			// Only the badge's texture is released; the badge object stays, so show() does not
			// create it again.
			previewNode.releaseTexture();
		}
	}

	public static int getPreviewWidth() {
		// The width is 0.9 of the icon width, truncated: an icon 100 units wide gives 90.
		return (int) (IconConfig.instance.iconWidth * 0.9f);
	}

	public static int getPreviewHeight() {
		return (int) (IconConfig.instance.iconHeight * 0.9f);
	}

	/**
	 * Create a grid mesh as a preview.
	 */
	public static GridMesh createPreview(float ratio) {
		return new GridMesh(IconConfig.instance.iconWidth * ratio, IconConfig.instance.iconHeight * ratio, false);
	}

	public void show() {
		// One badge is created the first time any node is shown, placed at 80 scaled units on both
		// axes, and then shared by all nodes.
		if (previewNode == null) {
			previewNode = new BadgeDot();
			previewNode.position().x = ScreenLayout.scaleValue(80);
			previewNode.position().y = ScreenLayout.scaleValue(80);
		}
		active = true;
	}

	public void hide() {
		active = false;
	}

	@Override
	public void onDrawChildEnd() {
		if (active) {
			previewNode.dispatchDraw();
		}
	}

	public void useEnabledTexture() {
		loadTextures();

		// The background is cleared before adding, so it always holds exactly one texture.
		background.textures().clear();
		background.textures().addElement(enabledTexture);
	}

	public void useDisabledTexture() {
		loadTextures();

		background.textures().clear();
		background.textures().addElement(disabledTexture);
	}

	public static TextureElement getIconTexture() {
		if (iconTexture == null) {
			// The icon is loaded once and shared until releaseIcon deletes it.
			iconTexture = MathUtils.loadTexture(R.drawable.effect_icon_standard);
		}
		return iconTexture;
	}

	public static void releaseIcon() {
		if (iconTexture != null) {
			EngineState.getRenderer().deleteTexture(iconTexture);
			iconTexture = null;
		}
	}
}
