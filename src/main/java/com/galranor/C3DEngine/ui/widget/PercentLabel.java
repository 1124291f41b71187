/*
 * Shows a SeekBar's value plus a suffix in its end label, so 40 reads "40%" by default.
 */
package com.galranor.C3DEngine.ui.widget;

public class PercentLabel extends SeekBar {

	private String suffix = "%";

	@Override
	public void onValueChanged(int value) {
		setEndLabel(value + suffix);
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setUnit(String unit) {
		setSuffix(unit);
	}

}
