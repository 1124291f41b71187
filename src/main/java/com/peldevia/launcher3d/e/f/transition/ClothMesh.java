/*
 * Renders a page as a folding sheet in two passes over one grid. A second, flat grid keeps the
 * rest positions, and bendCloth rotates them row by row about the Y axis into this mesh, so that
 * grid must stay unbent. layoutMesh fills both grids' positions and two UV sets: linear page UVs
 * and frame UVs that keep the border unstretched. dispatchDraw draws the frame texture with the
 * frame UVs at the alpha from setProgress, then draws the page texture at full alpha with the page
 * UVs. drawObject_textures picks each buffer from the pass flag and from useFrontUvs or
 * useBackUvs.
 */
package com.peldevia.launcher3d.e.f.transition;

import android.opengl.GLES20;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureDescription;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.UvBufferManager;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.carousel2.FrameHelper;

public class ClothMesh extends GridMesh {

    /**
     * Scratch point reused for every vertex in bendCloth, so no point is allocated per vertex.
     */
    private Number3d tempPoint = new Number3d();

    /**
     * Flat copy of the grid: bendCloth reads its rest positions, and its mirrored UVs serve the
     * back side.
     */
    private GridMesh backMesh;

    private TextureElement texture;
    /**
     * Frame texture, fetched from FrameHelper on the first draw and fetched again while its id is
     * 0.
     */
    private TextureElement sourceTexture;

    /**
     * Selects the front or back UV set in both passes.
     */
    private boolean useFrontUvs = true;
    private TextureElement textureElement = new TextureElement(0, false);

    /**
     * Frame UVs for each side; they start as copies of the grid UVs and layoutMesh overwrites
     * them.
     */
    private UvBufferManager frontUvs;
    private UvBufferManager backUvs;

    /**
     * Overlay alpha on the 0 to 255 scale, passed to alpha() in the first pass.
     */
    private float progress;

    /**
     * Vertex counts per column and per row, so a grid of cx by cy cells has cx + 1 by cy + 1
     * vertices.
     */
    private int rows2;
    private int columns2;
    private float foldStep;
    private int vertexCount;

    /**
     * True only during the first dispatchDraw pass; drawObject_textures reads it to choose the
     * frame UVs.
     */
    private boolean drawingOverlay = false;

    public ClothMesh(float width, float height, int cx, int cy) {
        super(width, height, cx, cy, false);
        rows2 = cy + 1;
        columns2 = cx + 1;
        backMesh = new GridMesh(width, height, cx, cy, false);
        // Delay between rows starting to fold, chosen so the last row starts at half a step; with
        // 5 rows each row starts 0.125 after the one before.
        foldStep = 0.5f / (rows2 - 1);
        vertexCount = columns2 * rows2;

        // Vertex data stays off VBOs, so the point rewrites in bendCloth and the buffers passed in
        // drawObject_textures are read from client memory.
        useVBO(false);

        // single texture slot whose id is switched between the overlay and the page pass
        textures().addElement(textureElement);

        // Copies, not shared buffers, so the frame UVs can differ from the page UVs of the same
        // grid.
        frontUvs = vertices().uvs().clone();
        backUvs = backMesh.vertices().uvs().clone();

        // Must follow the clones, because layoutMesh writes into frontUvs and backUvs.
        updateUvs(width, height);

    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void updateUvs(float width, float height) {
        layoutMesh(this, frontUvs, width, height, false);
        layoutMesh(backMesh, backUvs, width, height, true);
    }

    public void setTexture(TextureElement texture) {
        this.texture = texture;
    }

    @Override
    public void dispatchDraw() {
        // first pass draws the frame overlay, second pass the page texture
        textureElement.id = 0;
        if (sourceTexture == null || sourceTexture.id == 0) {
            sourceTexture = FrameHelper.getFrameTexture();
        }
        textureElement.id = sourceTexture.id;
        // First pass draws the frame at the tween's alpha.
        alpha(progress);
        drawingOverlay = true;
        super.dispatchDraw();
        // With no page texture set, the second pass reuses the frame texture id.
        if (texture != null) {
            textureElement.id = texture.id;
        }
        // Full alpha and a cleared flag make drawObject_textures switch to the page UVs.
        alpha(255);
        drawingOverlay = false;
        super.dispatchDraw();
    }

    /**
     * Lays out vertex positions plus two UV sets. Mesh UVs span the page linearly, while frame UVs
     * keep the border rows and columns at the frame texture's border so it is not stretched.
     * Divisors reach zero when columns2 is 3, or when rows2 - 3 equals 2 * bi.
     */
    public void layoutMesh(GridMesh mesh, UvBufferManager uvs, float width, float height, boolean back) {
        // border rows and columns are sized to match the frame texture's border
        float frameTextureSize = FrameHelper.frameSize;
        float frameBorder = FrameHelper.framePadding;
        // Counts whole grid rows inside the border: height 1000 over 11 rows gives 100 per row, so
        // a border of 150 gives bi 1.
        int bi = (int) (frameBorder / (height / (rows2 - 1)));

        float px = width / 2;
        float dx = (width - frameBorder * 2) / (columns2 - 2 - 1);
        float py = height / 2;
        float y = py;
        float dy = (height - frameBorder * 2) / (rows2 - 3 - bi * 2);
        // The first bi + 1 row steps share the border evenly, 75 each in that example, so the top
        // edge rows end exactly at the border.
        float edgeHeight = frameBorder / (bi + 1);
        float edgeV = frameBorder / frameTextureSize;
        float middleV = 1 - edgeV * 2;
        float edgeV2 = edgeV / (bi + 1);
        float dv = middleV / ((rows2 - 2 - bi - 1) - (bi + 1) + 1);
        float dv2 = middleV / (columns2 - 3);
        // y falls from py; after the top edge rows and the middle rows spaced by dy, the bottom bi
        // + 1 edge steps put the last row on -py.
        for (int i = 0, n = rows2; i < n; i++) {
            // v is 0 at the top and 1 at the bottom; page V is stored as 1 - v, while frame V2
            // runs from 0 at the top to 1 at the bottom.
            float v = (height - (y + py)) / height;
            float v2;
            float h = dy;
            if (i < bi + 1) {
                v2 = edgeV2 * i;
                h = edgeHeight;
            } else if (i > rows2 - 2 - bi - 1) {
                v2 = edgeV2 * (i - (rows2 - 2 - bi - 1) - 1) + (1 - edgeV);
                h = edgeHeight;
            } else {
                v2 = edgeV + dv * (i - (bi + 1));
            }
            for (int j = 0, m = columns2; j < m; j++) {
                // Row 0 maps to the end of the buffer: on 3 by 3 vertices, i 0, j 0 gives 8 and i
                // 2, j 2 gives 0.
                int index = vertexCount - columns2 * i - (j + 1);
                mesh.points().setYPX(index, y);
                mesh.uvs().setV(index, 1 - v);
                uvs.setV(index, v2);
            }
            y = y - h;
        }

        float x = -px;
        // The first and last two columns are border columns of width frameBorder, and the columns
        // between share width - 2 * frameBorder, so the last column lands on px; frame U is pinned
        // to 0, 1 - edgeV and 1 at those border columns.
        for (int j = 0, n = columns2; j < n; j++) {
            float u = (x + px) / width;
            float u2;
            float w = dx;
            if (j == 0) {
                u2 = 0;
                w = frameBorder;
            } else if (j == columns2 - 2) {
                u2 = 1 - edgeV;
                w = frameBorder;
            } else if (j == columns2 - 1) {
                u2 = 1;
                w = frameBorder;
            } else {
                u2 = edgeV + dv2 * (j - 1);
            }
            for (int i = 0, m = rows2; i < m; i++) {
                int index = vertexCount - columns2 * i - (j + 1);
                mesh.points().setXPX(index, x);
                mesh.uvs().setU(index, u);
                uvs.setU(index, u2);
            }
            x = x + w;
        }


        // Both U sets are mirrored, so a sheet turned 180 degrees about Y shows its texture the
        // right way round.
        if (back) {
            for (int i = 0, k = mesh.uvs().size(); i < k; i++) {
                mesh.uvs().setU(i, 1 - mesh.uvs().getU(i));
            }
            for (int i = 0, k = uvs.size(); i < k; i++) {
                uvs.setU(i, 1 - uvs.getU(i));
            }
        }
    }

    public void useFrontUvs() {
        useFrontUvs = true;
    }

    public void useBackUvs() {
        useFrontUvs = false;
    }

    public void bendCloth(float delta) {
        // dx keeps the sign of delta: -1.25 gives dx -0.25 and a base rotation of -180.
        float dx = delta % 1;
        float rotation = (int) delta * 180;
        for (int i = 0; i < rows2; i++) {
            float f;

            // Each row's fold fraction is clamped to 0..1, or -1..0, and starts i * foldStep
            // later; with 5 rows and dx 0.25, rows 0, 1 and 2 get f 0.5, 0.25 and 0, which is 90,
            // 45 and 0 degrees.
            if (dx < 0) {
                f = (dx + i * foldStep) / 0.5f;
                if (f < -1) {
                    f = -1;
                } else if (f > 0) {
                    f = 0;
                }
            } else {
                f = (dx - i * foldStep) / 0.5f;
                if (f < 0) {
                    f = 0;
                } else if (f > 1) {
                    f = 1;
                }
            }
            // Positive progress folds from the last layout row first, negative progress from row
            // 0.
            int row = dx > 0 ? rows2 - i - 1 : i;
            for (int j = 0, n = columns2; j < n; j++) {
                int index = vertexCount - columns2 * row - (j + 1);
                // Starts from the flat position each time, so rotations never build up across
                // frames.
                backMesh.points().putInNumber3d(index, tempPoint);
                tempPoint.rotateDegressY(rotation + 180 * f);
                points().setPX(index, tempPoint);
            }
        }
    }

    @Override
    public void drawObject_textures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 0);
        if (hasUvs() && texturesEnabled() && textures().size() > 0) {
            TextureDescription td = textures().get(0);
            if (td != null) {
                // The only slot holds textureElement, whose id dispatchDraw switched for this
                // pass.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, td.textureElement.id);
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            // the overlay pass uses the frame UVs, the page pass the mesh UVs
            if(drawingOverlay){
                if (useFrontUvs) {
                    // Rewinds to 0 because glVertexAttribPointer reads a client buffer from its
                    // current position.
                    frontUvs.buffer().position(0);
                    GLES20.glVertexAttribPointer(ShaderManager.CURRENT_SHADER.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, frontUvs.buffer());
                } else {
                    backUvs.buffer().position(0);
                    GLES20.glVertexAttribPointer(ShaderManager.CURRENT_SHADER.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, backUvs.buffer());
                }
            } else {
                if (useFrontUvs) {
                    vertices().uvs().buffer().position(0);
                    GLES20.glVertexAttribPointer(ShaderManager.CURRENT_SHADER.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, vertices().uvs().buffer());
                } else {
                    backMesh.vertices().uvs().buffer().position(0);
                    GLES20.glVertexAttribPointer(ShaderManager.CURRENT_SHADER.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, backMesh.vertices().uvs().buffer());
                }
            }
            GLES20.glEnableVertexAttribArray(ShaderManager.CURRENT_SHADER.maTextureHandle);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }
}
