/*
 * Cross-fades a mesh between two textures: while nextTexture is set, each dispatchDraw draws the
 * mesh twice, with currentTexture at alpha (1 - fadeProgress) * 255 and nextTexture at
 * fadeProgress * 255.
 */
package com.peldevia.launcher3d.contactmenu;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.GridMesh;

public class CrossFadeImage extends GridMesh
{

	private TextureElement currentTexture;

	private TextureElement nextTexture;
	
	private float fadeProgress = 0;

	public CrossFadeImage(float width, float height)
	{
		super(width, height, false);
		
	}

	@Override
	public void dispatchDraw()
	{
		if (nextTexture != null)
		{
			textures().removeAll();
			textures().addElement(currentTexture);

			alpha((1 - fadeProgress) * 255);

			super.dispatchDraw();

			invalidate();

			textures().removeAll();
			textures().addElement(nextTexture);
			alpha(fadeProgress * 255);
			super.dispatchDraw();

			// Closes 10% of the remaining gap per draw (0, 0.1, 0.19, 0.271, ...); within 0.01 of
			// 1 the next texture becomes current and single drawing resumes.
			fadeProgress += (1 - fadeProgress) * 0.1f;

			if (Math.abs(fadeProgress - 1) < 0.01f)
			{
				currentTexture = nextTexture;
				nextTexture = null;

				textures().removeAll();
				textures().addElement(currentTexture);
			}
		}
		else
		{
			super.dispatchDraw();
		}
	}

}
