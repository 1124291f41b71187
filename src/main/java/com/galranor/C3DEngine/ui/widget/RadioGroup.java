/*
 * A TextItem whose ItemBox holds RadioButtons in the order addItem adds them, and that order is
 * the selection index. select deselects the previous button, selects the new one and, when asked,
 * reports the new index; taps notify, selectIndex does not.
 */
package com.galranor.C3DEngine.ui.widget;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.config.box.ItemBox;
import com.galranor.C3DEngine.render.SceneObject;

public class RadioGroup extends TextItem {

	public static final int itemSize = ScreenLayout.scaleEven(58);
	public static final TextureElement radioTexture = new TextureElement(0, false);
	private ItemBox container;
	private RadioButton selected;
	private OnSelectionChangeListener listener;

	public RadioGroup() {
		super();
		init();
	}

	public void setListener(OnSelectionChangeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAttach() {
		super.onAttach();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	public int getSelectedIndex() {
		return indexOf2(selected);
	}

	public int updateValueLayout() {
		return getSelectedIndex();
	}
	
	public void selectIndex(int i) {
		// Indices outside 0 to children minus one are ignored, leaving the selection unchanged.
		if (i > -1 && i < container.numChildren()) {
			RadioButton btn = (RadioButton) container.getChildAt(i);
			select(btn, false);
		}
	}

	public void select(RadioButton btn, boolean notify) {
		// Choosing the current button again runs deselect and then select on it, and the select
		// tween stops the deselect one.
		if (selected != null) {
			selected.deselect();
		}
		selected = btn;
		selected.select();
		int selectedIndex = indexOf2(selected);
		if (notify && listener != null) {
			listener.onSelectionChanged(selectedIndex);
		}
	}

	private int indexOf2(RadioButton child) {
		return container.children().indexOf(child);
	}

	@Override
	public void onChildMeasure(SceneObject child) {
		// Moves each measured child left by half its maxX, centring it on the group's origin.
		child.position().x = -child.maxX() / 2f;
	}
	
	private void init() {
		container = new ItemBox();
		container.position().y = -getHeight() / 2f;
		addChild(container);
		container.position().x = -container.maxX() / 2f;
	}

	public void addItem(int textResId) {
		RadioButton item = new RadioButton(this);
		item.setTextRes(textResId);
		container.addChild(item);
	}

	@Override
	public void layoutWidth(int w) {
		super.layoutWidth(w);
	}

}
