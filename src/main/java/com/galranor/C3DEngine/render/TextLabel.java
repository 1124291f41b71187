/*
 * Shows a string as a textured quad. A TextRenderer draws the text into a Bitmap, which is loaded
 * into the TextureElement of a child GridMesh, and the mesh is then sized to match. Setters store
 * values and raise textDirty, while the render itself waits for onDrawStart, so several changes
 * before a frame cost one render. Alignment places the mesh by its current size, while
 * updateLayout sets the label's bounds from the measured text and the margins.
 */
package com.galranor.C3DEngine.render;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.manager.text.TextRenderer;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 文本显示组件
 */
public class TextLabel extends Container3d {

	// 文本是否脏掉，需要更新图片
    private boolean textDirty = false;
	// 文本内容
    private String text = "";
	// 文本对齐方式 (0, 1 or 2)
	private int alignX = 0;
	private int alignY = 0;
    // 边距
    private float marginLeft = 0;
    private float marginRight = 0;
    private float marginTop = 0;
    private float marginBottom = 0;
    // 网格
    private GridMesh mesh = new GridMesh(0, 0);
    // 文本渲染器
    private TextRenderer textRenderer = new TextRenderer();
    // 纹理元素
    private TextureElement texture = new TextureElement(0, false);

    public TextLabel() {
        mesh.textures().addElement(texture);
        addChild(mesh);
    }

	/**
	 * 刷新文本纹理
	 */
    private void refreshTexture() {
        // A null bitmap hides the mesh and keeps its old size. Otherwise the mesh takes the
        // texture's pixel size before updatePosition, which reads that size.
        if (textDirty) {
            textDirty = false;
            Bitmap bitmap = textRenderer.renderBitmap(text);
            if (bitmap == null) {
                mesh.visible(false);
                EngineState.getRenderer().unloadTexture(texture);
            } else {
                EngineState.getRenderer().loadTexture(texture, bitmap);
                mesh.setWidth(texture.width);
                mesh.setHeight(texture.height);
                mesh.visible(true);
            }
            // update position
            updatePosition();
            // update vbo
            updatePointsVBO();
            // cal aabb
            calAABB();
        }
    }

    public void releaseTexture() {
        textDirty = true;
        // 删除文本纹理
        if (texture.id != 0) {
            EngineState.getRenderer().unloadTexture(texture);
        }
    }

    @Override
    public void onDrawStart() {
        refreshTexture();
    }

    private void updatePosition() {
        // horizontal align
        switch (alignX) {
            // Case 1 puts the mesh's left edge at marginLeft: width 80 and marginLeft 4 give x =
            // 44, spanning 4 to 84. Case 2 puts its right edge at -marginRight. Any other value
            // leaves x as it was.
            case 0:
                mesh.position().x = 0;
                break;
            case 1:
                mesh.position().x = (mesh.getWidth() / 2) + marginLeft;
                break;
            case 2:
                mesh.position().x = -(mesh.getWidth() / 2) - marginRight;
                break;
        }
        // vertical align
        switch (alignY) {
            case 0:
                mesh.position().y = 0;
                break;
            // Case 1 puts the top edge at -marginTop, and case 2 puts the bottom edge at
            // +marginBottom.
            case 1:
                mesh.position().y = -(mesh.getHeight() / 2) - marginTop;
                break;
            case 2:
                mesh.position().y = mesh.getHeight() / 2 + marginBottom;
                break;
        }
    }

    /**
     * set margins (left/bottom/right/top)
     *
     * @param marginLeft
     * @param marginBottom
     * @param marginRight
     * @param marginTop
     */
    public void setMargins(float marginLeft, float marginBottom, float marginRight, float marginTop) {
        // The arguments arrive as left, bottom, right, top. Going through updateLayout changes the
        // bounds as well as the position.
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        updateLayout();
    }

    /**
     * set vertical align
     *
     * @param alignY 0, 1 or 2
     */
    public void setVerticalAlign(int alignY) {
        // This moves only the mesh; the bounds change only in updateLayout.
        this.alignY = alignY;
        updatePosition();
    }

    /**
     * set horizontal align
     *
     * @param alignX 0, 1 or 2
     */
    public void setHorizontalAlign(int alignX) {
        this.alignX = alignX;
        updatePosition();
    }

    /**
     * set text from resources
     *
     * @param resId
     */
    public void setTextResource(int resId) {
        setText(MathUtils.getString(resId));
    }

    /**
     * set text
     *
     * @param text
     */
    public void setText(String text) {
        // This compares references, so an equal string held in a different object still marks the
        // text dirty. Null is stored as "".
        if (this.text != text) {
            this.text = text == null ? "" : text;
            textDirty = true;

            invalidate();
        }
    }

    /**
     * update text layout
     */
    public void updateLayout() {
        // measure text layout
        textRenderer.measureLayout(text);

        // horizontal layout
        switch (alignX) {
            // Bounds use the measured text size, but the position uses the width of the last
            // loaded texture. With a measured width of 80 and margins 4 and 6, case 0 spans -44 to
            // 46, case 1 spans 0 to 90, and case 2 spans -90 to 0.
            case 0:
                mesh.position().x = 0;
                minX(-textRenderer.measuredWidth / 2.0F - marginLeft);
                maxX(textRenderer.measuredWidth / 2.0F + marginRight);
                break;

            case 1:
                mesh.position().x = (mesh.getWidth() / 2) + marginLeft;
                minX(0);
                maxX((textRenderer.measuredWidth + marginLeft + marginRight));
                break;

            case 2:
                mesh.position().x = -(mesh.getWidth() / 2) - marginRight;
                minX(-textRenderer.measuredWidth - marginLeft - marginRight);
                maxX(0);
                break;
        }

        // vertical layout
        switch (alignY) {
            // Case 1 lies wholly below the origin, and case 2 lies wholly above it.
            case 0:
                mesh.position().y = 0;
                minY(-textRenderer.measuredHeight / 2.0F - marginBottom);
                maxY(textRenderer.measuredHeight / 2.0F + marginTop);
                break;

            case 1:
                mesh.position().y = -(mesh.getHeight() / 2) - marginTop;
                minY(-textRenderer.measuredHeight - marginTop - marginBottom);
                maxY(0);
                break;

            case 2:
                mesh.position().y = (mesh.getHeight() / 2) + marginBottom;
                minY(0);
                maxY((textRenderer.measuredHeight + marginBottom + marginTop));
                break;
        }
    }

    /**
     * set text display multi line
     *
     * @param enable
     */
    public void setMultiLine(boolean enable) {
        // Unlike the other style setters, this does not mark the text dirty.
        textRenderer.setMultiLine(enable);
    }

    /**
     * set text size by scale
     *
     * @param textSizeScaled
     */
    public void setFontSize(int textSizeScaled) {
        // The new size is rendered at the next onDrawStart.
        textRenderer.setTextSizeScaled(textSizeScaled);
        textDirty = true;
    }

	/**
	 *  set bold
	 *
	 * @param bold
	 */
	public void setBold(boolean bold) {
		textRenderer.setBold(bold);
		textDirty = true;
	}

    /**
     * set text color
     *
     * @param textColor 0xaarrggbb
     */
    public void setTextColor(int textColor) {
        textRenderer.setTextColor(textColor);
        textDirty = true;
    }

    /**
     * set max width
     *
     * @param width in pixels
     */
    public void setMaxWidth(int width) {
        textRenderer.setMaxWidth(width);
        textDirty = true;
    }

    /**
     * set max width by scale
     *
     * @param width
     */
    public void setMaxWidthScaled(int width) {
        textRenderer.setMaxWidthScaled(width);
        textDirty = true;
    }

    public String getText() {
        return text;
    }

    public void setAlignment(int alignX) {
        setHorizontalAlign(alignX);
    }

    public void setSide(int alignX) {
        setHorizontalAlign(alignX);
    }

    public void setTextSize(int textSizeScaled) {
        setFontSize(textSizeScaled);
    }

    /** One line keeps the text on a single line; more lets it wrap. */
    public void setMaxLines(int lines) {
        // Any count above 1 wraps; 0 and 1 both give one line.
        setMultiLine(lines > 1);
    }

    public void build() {
        updateLayout();
    }

    public void relayout() {
        updateLayout();
    }

    public void release() {
        releaseTexture();
    }
}
