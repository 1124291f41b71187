/*
 * Draws a square icon mesh whose texture is uploaded on the first draw from the bitmap
 * createBitmap returns, which is then recycled.
 */
package com.peldevia.launcher3d.contactmenu;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.GridMesh;

public class ContactMenuIcon extends GridMesh
{

	private TextureElement texture = new TextureElement(0, false);

	public ContactMenuIcon(float width, float height)
	{
		super(width, height, false);

		textures().addElement(texture);
	}

	@Override
	public void onDrawStart()
	{
		if (texture.id == 0)
		{
			Bitmap icon = createBitmap();
			if (icon != null)
			{
				EngineState.getRenderer().uploadTexture(texture, icon);
				icon.recycle();
			}

		}
	}

	public Bitmap createBitmap()
	{
		// A null result leaves the texture id at 0, so onDrawStart tries again on its next call.
		return null;
	}

	public void release()
	{
		EngineState.getRenderer().deleteTexture(texture);
	}

}
