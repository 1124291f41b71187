package com.peldevia.launcher3d.folder3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;

/**
 * A fade strip at the top or the bottom edge of the opened folder's grid: opaque at the edge,
 * clear toward the items. The theme is the folder theme the strip belongs to.
 */
public class FolderBackdrop extends GridMesh {
	private final boolean top;
	private final TextureElement texture = new TextureElement(0, false);

	public FolderBackdrop(int columns, float height, boolean top, ThemeDescription theme) {
		super(1, height, columns, 1, false);
		this.top = top;
		textures().addElement(texture);
	}

	/**
	 * Draws the strip again after a size change.
	 */
	public void rebuild() {
		int h = Math.max(1, (int) getHeight());
		Bitmap bitmap = Bitmap.createBitmap(4, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		int edge = 0x66000000;
		paint.setShader(new LinearGradient(0, 0, 0, h, top ? edge : 0, top ? 0 : edge, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, 4, h, paint);
		if (texture.id != 0) {
			EngineState.getRenderer().deleteTexture(texture);
		}
		EngineState.getRenderer().uploadTexture(texture, bitmap);
		bitmap.recycle();
		calAABB();
		invalidate();
	}
}
