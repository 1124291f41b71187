/*
 * Draws one radio choice: an icon group of two quads cut from RadioGroup's shared texture, with a
 * text label to its right. Selection shows or hides the offIcon quad by scaling it to 1 or 0,
 * optionally over a 200 ms tween, while the onIcon quad stays as drawn. A tap hands the button to
 * its group, which deselects the previous one.
 */
package com.galranor.C3DEngine.ui.widget;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

class RadioButton extends Container3d {

	private TextLabel label = new TextLabel();
	private Item3d onIcon;
	private Item3d offIcon;
	private Group3d iconSheet;
	final RadioGroup group;

	public RadioButton(RadioGroup group) {
		super();
		this.group = group;
		label.setFontSize(50);
		// The label starts one icon width plus 20 scaled units right of the origin, past the icon
		// centred at itemSize/2.
		label.position().x = RadioGroup.itemSize + ScreenLayout.scaleValue(20);
		label.setHorizontalAlign(1);

		iconSheet = new Group3d(2, RadioGroup.itemSize, RadioGroup.itemSize * 2, RadioGroup.itemSize);
		iconSheet.position().x = RadioGroup.itemSize / 2f;
		onIcon = iconSheet.getItem(0);
		onIcon.setUvRegion(0, 0, 1, 1);
		onIcon.refresh();
		offIcon = iconSheet.getItem(1);
		offIcon.setUvRegion(1, 0, 1, 1);
		offIcon.refresh();

		iconSheet.textures().addElement(RadioGroup.radioTexture);
		addChild(iconSheet);
		addChild(label);
		// Buttons start unselected, with no animation.
		setDeselected(false);
		setMouseEventListener(new MouseListener(this) {
			@Override
			public void onClick(MotionEvent e) {
				group.select(RadioButton.this, true);
			}
		});
	}

	public void setTextRes(int res) {
		setText(MathUtils.getString(res));
	}

	public void setText(String text) {
		label.setText(text);
		label.updateLayout();
		// The hit box spans 0.75 itemSize above and below the centre, so 58 gives plus or minus
		// 43.5, and reaches 50 scaled units past the label's right end.
		setAABBPX(0, -RadioGroup.itemSize / 2f * 1.5f, 0, label.position().x + label.maxX()
				+ ScreenLayout.scaleValue(50), RadioGroup.itemSize / 2f * 1.5f, 0);
		notifLayoutRefresh();
	}

	public void select() {
		setSelected(true);
	}

	public void deselect() {
		setDeselected(true);
	}

	public void setSelected(boolean animated) {
		if (animated) {
			Tween t = new Tween();
			t.setScaleX(1);
			t.setScaleY(1);
			t.setEasing(TweenEase.SMOOTH);
			// Stopping first keeps a pending deselect tween on offIcon from running against this
			// one when the selection changes quickly.
			TweenManager.stopTween(offIcon);
			TweenManager.startTween(offIcon, 200, t);
		} else {
			offIcon.getScale().x = 1;
			offIcon.getScale().y = 1;
			offIcon.updateTransform();
		}
	}

	public void setDeselected(boolean animated) {
		if (animated) {
			Tween t = new Tween();
			t.setScaleX(0);
			t.setScaleY(0);
			TweenManager.stopTween(offIcon);
			TweenManager.startTween(offIcon, 200, t);
		} else {
			offIcon.getScale().x = 0;
			offIcon.getScale().y = 0;
			offIcon.updateTransform();
		}
	}

	@Override
	public void onDrawStart() {
		// The texture is static and shared, so the first button drawn loads it for every group and
		// later ones see a nonzero id.
		if (RadioGroup.radioTexture.id == 0) {
			EngineState.getRenderer().loadTexture(RadioGroup.radioTexture, R.drawable.preference_radio);
		}
	}

}
