/*
 * Builds 16 bars in a row centred on x 0, each paired with a ScrollItem, and selects the last
 * timeout in TIMEOUTS that is not above the system timeout. selectIndex clamps the index, grows
 * the bars within two slots of touchIndex, sorts the items and writes scale and alpha back to each
 * bar by its rank. A BrightnessDragListener takes the touches, and getTimeout turns the selection
 * back into milliseconds.
 */
package com.peldevia.launcher3d.widget.cubeclock.settings;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.peldevia.launcher3d.widget.cubeclock.ClockContext;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A row of 16 bars, one per screen-off timeout. The bar under the finger grows, the selected bar
 * stays lit; the bars' brightness follows the panel's brightness.
 */
public class Dial extends VObject3dContainer {
	static final int[] TIMEOUTS = { 15000, 30000, 45000, 60000, 90000, 120000, 180000, 240000, 300000,
			420000, 600000, 900000, 1200000, 1500000, 1800000, 3600000 };

	final ClockContext clock;
	public float touchIndex = -5;
	private int selected;
	private float brightness = 1.0f;
	private final VRectangle[] bars = new VRectangle[16];
	private final ArrayList items = new ArrayList();

	public Dial(ClockContext ctx) {
		clock = ctx;
		float slot = 26 * clock.viewScale;
		for (int i = 0; i < 16; i++) {
			bars[i] = new VRectangle(slot * 0.6f, 60 * clock.viewScale);
			bars[i].position().x = (i + 0.5f) * slot - 8 * slot;
			addChild(bars[i]);
			ScrollItem item = new ScrollItem(this, i);
			item.index = i;
			items.add(item);
		}
		selected = 0;
		int timeout = clock.timeoutController.timeout;
		// TIMEOUTS is ascending, so the last index that fits wins. For example, a timeout of
		// 100000 selects index 4 (90000), and a timeout below 15000 leaves index 0.
		for (int i = 0; i < 16; i++) {
			if (TIMEOUTS[i] <= timeout) {
				selected = i;
			}
		}
		setMouseEventListener(new BrightnessDragListener(this, this));
		selectIndex(selected);
	}

	public void selectIndex(int index) {
		selected = index < 0 ? 0 : index > 15 ? 15 : index;
		for (int i = 0; i < 16; i++) {
			ScrollItem item = (ScrollItem) items.get(i);
			float d = Math.abs(touchIndex - (i + 0.5f));
			// touchIndex -5 means no finger is down, so no bar grows. With touchIndex 3.0, bar 2
			// (d 0.5) scales to 1.375, while bar 5 (d 2.5) stays at 1.
			item.scaleY = touchIndex < 0 || d > 2 ? 1.0f : 1.0f + (2 - d) * 0.25f;
			item.scaleX = 1.0f;
		}
		Collections.sort(items);
		for (int k = 0; k < 16; k++) {
			ScrollItem item = (ScrollItem) items.get(k);
			VRectangle bar = bars[item.rank];
			bar.scale().x = item.scaleX;
			bar.scale().y = item.scaleY;
			// The selected bar is lit at 255 and the others at 96, both times brightness;
			// brightness 0.5 gives 127 and 48.
			bar.alpha((int) ((item.rank == selected ? 255 : 96) * brightness));
			bar.setZOrderOnTop();
		}
	}

	public void setBrightness(float value) {
		brightness = value;
		selectIndex(selected);
		invalidate();
	}

	public int getTimeout() {
		return TIMEOUTS[selected];
	}
}
