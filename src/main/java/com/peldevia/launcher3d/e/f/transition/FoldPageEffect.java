/*
 * Cuts the page texture in half across two static half-width planes, and draws a third plane,
 * hinged at the screen centre, that turns about Y like a folding leaf. drawView chooses what to
 * draw from the sign of the offset. For a positive offset it draws the right half, then a fold
 * carrying the left half until the offset passes 0.5. For a negative offset it draws the left
 * half, then a fold carrying the right half until the offset reaches -0.5. updateFoldShading fills
 * the fold's vertex colours, and its custom draw feeds them to the shader; layoutPages sets
 * geometry and runs again on resize.
 */
package com.peldevia.launcher3d.e.f.transition;

import android.opengl.GLES20;

import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.ShaderColor;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridPlane;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;

public class FoldPageEffect extends EffectBase
{
    private GridPlane leftPage;
    private GridPlane rightPage;
    private GridPlane foldPage;

    public FoldPageEffect(int id, boolean isDefault)
    {
        super(id, R.drawable.desktop_transition_fold_page, isDefault);
        // Setting U to 0.5 on vertices 0 and 2 of the left plane and on vertices 1 and 3 of the
        // right plane narrows each to half of the texture's width.
        this.leftPage = new GridPlane(ScreenLayout.halfWidth, ScreenLayout.screenHeight, false);
        this.rightPage = new GridPlane(ScreenLayout.halfWidth, ScreenLayout.screenHeight, false);
        // The fold plane overrides draw so that its per-vertex colour buffer, written by
        // updateFoldShading, is bound as the colour attribute of the colour-texture shader.
        this.foldPage = new GridPlane(ScreenLayout.halfWidth, ScreenLayout.screenHeight, false, true)
        {
            @Override
            public void draw()
            {
                EngineState.getScene().addToScene(this);
                updateTextureState();
                ShaderColor color = ShaderManager.SHADER_COLOR_TEXTURE;
                ShaderManager.enableShader(color);

                // The buffer is rewound so that the attribute pointer starts at the first vertex
                // colour.
                vertices().colors().buffer().position(0);
                GLES20.glEnableVertexAttribArray(color.maColor4Handle);
                GLES20.glVertexAttribPointer(color.maColor4Handle, 4, GLES20.GL_FLOAT, false, 0,
                        vertices().colors().buffer());

                // drawView turns double-sided drawing on only for negative offsets, where the fold
                // turns between 90 and 180 degrees and its back face is what shows.
                if (this.doubleSidedEnabled())
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                else
                    GLES20.glEnable(GLES20.GL_CULL_FACE);

                drawMVPMatrix();
                drawElement();

                // The attribute is disabled after drawing so that later draws with this shader do
                // not read the fold's colour buffer.
                GLES20.glDisableVertexAttribArray(color.maColor4Handle);

                flushPoints();
            }
        };
        this.leftPage.uvs().setU(0, 0.5f);
        this.leftPage.uvs().setU(2, 0.5f);
        this.rightPage.uvs().setU(1, 0.5f);
        this.rightPage.uvs().setU(3, 0.5f);

        this.leftPage.useVBO(false);
        this.rightPage.useVBO(false);
        this.foldPage.useVBO(false);

        layoutPages();
    }

    /**
     * Perform layout.
     */
    private void layoutPages()
    {

        if (leftPage != null)
        {
            leftPage.setWidth(ScreenLayout.halfWidth);
            leftPage.setHeight(ScreenLayout.screenHeight);
            rightPage.setWidth(ScreenLayout.halfWidth);
            rightPage.setHeight(ScreenLayout.screenHeight);

            // Vertices 0 and 2 lie at x = 0 and vertices 1 and 3 at -halfWidth, so the hinge is
            // the plane's local origin and a Y rotation swings the free edge.
            foldPage.points().setPX(0, 0, -ScreenLayout.halfHeight, 0);
            foldPage.points().setPX(1, -ScreenLayout.halfWidth, -ScreenLayout.halfHeight, 0);
            foldPage.points().setPX(2, 0, ScreenLayout.halfHeight, 0);
            foldPage.points().setPX(3, -ScreenLayout.halfWidth, ScreenLayout.halfHeight, 0);

            // Two half-width planes centred at ±halfWidth/2 span [-halfWidth, 0] and [0,
            // halfWidth], so they meet at x = 0.
            leftPage.position().x = -(float) ScreenLayout.halfWidth / 2;
            rightPage.position().x = (float) ScreenLayout.halfWidth / 2;

        }
    }

    @Override
    public boolean isFullscreen()
    {
        return true;
    }

    @Override
    public void onPrepare(ItemContainer container, float offset)
    {
        // Level 1 is given for offsets in (-0.5, 0.5], the same range in which drawView draws the
        // fold, and level 0 outside it; offset 0 falls in the else branch and gets 1.
        if(offset>0)
        {
            if(offset<=0.5f)
            {
                container.setRendererPriorityLevel(1);
            }
            else
            {
                container.setRendererPriorityLevel(0);
            }
        }
        else
        {
            if(offset>-0.5f)
            {
                container.setRendererPriorityLevel(1);
            }
            else
            {
                container.setRendererPriorityLevel(0);
            }
        }
    }

    @Override
    public boolean applyAlpha(ItemContainer container, NineSliceSprite nineGrid)
    {
        // The nine-slice sprite is left untouched, and false is returned.
        return false;
    }

    @Override
    public void drawView(ItemContainer container, float offset)
    {
        boolean liveWallpaper = ManagerRegistry.wallpaperManager.isLiveWallpaper();
        EffectSlot slot = container.getSlot(true, false);

        if (offset > 0)
        {
            rightPage.textures().clear();
            rightPage.textures().addElement(slot.texture);
            if (liveWallpaper)
            {
                rightPage.alpha(255);
            }
            else
            {
                // Alpha stays clamped at 255 up to offset 0.5 and then falls linearly to 0 at
                // offset 1; offset 0.75 gives 127.5.
                float alpha = 2 * (1 - offset) * 255;
                if(alpha > 255)
                    alpha = 255;
                rightPage.alpha(alpha);
            }
            rightPage.dispatchDraw();

            // Past 0.5 the fold would turn beyond 90 degrees, so only the right half is drawn.
            if(offset > 0.5f) return;

            // The hinge vertices get U 0.5 and the free-edge vertices U 0, so the fold, lying over
            // the left side, carries the left half of the texture.
            foldPage.uvs().setU(0, 0.5f);
            foldPage.uvs().setU(1, 0f);
            foldPage.uvs().setU(2, 0.5f);
            foldPage.uvs().setU(3, 0f);

            foldPage.textures().clear();
            foldPage.textures().addElement(slot.texture);

            // The angle stays within 0 to 90 here; offset 0.25 gives 45 degrees.
            foldPage.rotation().y = 180 * offset;

            foldPage.doubleSidedEnabled(false);

            updateFoldShading();
            foldPage.dispatchDraw();

        }
        else if (offset < 0)
        {

            leftPage.textures().clear();
            leftPage.textures().addElement(slot.texture);
            if (liveWallpaper)
            {
                leftPage.alpha(255);
            }
            else
            {
                float alpha = 2 * (1 + offset) * 255;
                if(alpha > 255)
                    alpha = 255;
                leftPage.alpha(alpha);
            }
            leftPage.dispatchDraw();

            // At -0.5 and below the fold would sit at 90 degrees or less, so only the left half is
            // drawn.
            if(offset <= -0.5f) return;

            foldPage.uvs().setU(0, 0.5f);
            // U 1 on the free edge means that after turning about 180 degrees the fold covers the
            // right side with the right half of the texture, seen from its back face.
            foldPage.uvs().setU(1, 1f);
            foldPage.uvs().setU(2, 0.5f);
            foldPage.uvs().setU(3, 1f);

            foldPage.textures().clear();
            foldPage.textures().addElement(slot.texture);

            // Offset -0.25 gives 135 degrees, and as the offset nears 0 the fold lies flat at 180.
            foldPage.rotation().y = 180 * (1 + offset);

            foldPage.doubleSidedEnabled(true);

            updateFoldShading();
            foldPage.dispatchDraw();

        }
        else
        {
        	// A zero offset draws both halves at full alpha, but only when the container's
        	// scrollOffset is also 0.
        	if(container.scrollOffset == 0)
            {
                leftPage.alpha(255);
                rightPage.alpha(255);
                
                leftPage.textures().clear();
                leftPage.textures().addElement(slot.texture);
                rightPage.textures().clear();
                rightPage.textures().addElement(slot.texture);
                rightPage.dispatchDraw();
                leftPage.dispatchDraw();
            }
        }

    }

    @Override
    public void onResize(float newWidth, float newHeight)
    {
        layoutPages();
    }

    /**
     * Update foldPage shading.
     */
    private void updateFoldShading()
    {
        // The distance of the angle from 90 degrees sets a factor that is 1 edge-on and 0 when
        // flat. The hinge vertices darken by up to half and the free edge by up to 0.8. For
        // example, 45 degrees gives a factor of 0.5, so the hinge is at 0.75 and the edge at 0.6.
        float offsetX = Math.abs(foldPage.rotation().y);

        offsetX = Math.abs(offsetX - 90);

        float factor = 1f - (offsetX / 90f);

        float darkness = 1f - 0.5f * factor;
        foldPage.vertices().colors().set(0, darkness, darkness, darkness, 1f);
        foldPage.vertices().colors().set(2, darkness, darkness, darkness, 1f);

        darkness = 1f - 0.8f * factor;
        foldPage.vertices().colors().set(1, darkness, darkness, darkness, 1f);
        foldPage.vertices().colors().set(3, darkness, darkness, darkness, 1f);
    }
}
