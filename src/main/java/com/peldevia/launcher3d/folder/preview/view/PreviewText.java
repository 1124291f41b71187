/*
 * A text tile whose content is a TextLabel with font size 75; setText and getText pass through to
 * the label, and clearText releases its texture.
 */
package com.peldevia.launcher3d.folder.preview.view;

import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.folder.preview.cell.BaseCell;

public class PreviewText extends PreviewBase {

	private TextLabel text;

	public PreviewText(BaseCell owner) {
		super(owner);
		text = new TextLabel();
		text.setFontSize(75);
		setContent(text);
	}

	public void setText(String word) {
		text.setText(word);
	}

	public void clearText() {
		text.releaseTexture();
	}

	public String getText() {
		return text.getText();
	}
}
