/*
 * Holds layout sizes as shared static ints. load fills each one by passing a fixed base value
 * through scale. Before load runs, iconSize, smallIconSize and gapSmall hold their unscaled
 * defaults of 34, 32 and 20, and every other field is 0.
 */
package com.peldevia.launcher3d.manager.dimens;

import com.galranor.C3DEngine.config.ScreenLayout;

public class Dimens {

	public static int iconSize = 34, smallIconSize = 32;
	public static int rowHeight, cardWidth, buttonHeight, panelWidth;
	public static int titleHeight, labelSize;
	public static int listItemHeight, tabHeight;
	public static int headerHeight, tabWidth, gapSmall = 20;
	public static int marginSmall, marginMedium, marginTiny;
	public static int dialogWidth, dialogHeight;
	
	public static void load() {
		titleHeight = scale(114);
		iconSize = scale(34);
		smallIconSize = scale(32);
		gapSmall = scale(20);

		rowHeight = scale(75);
		buttonHeight = scale(64);
		panelWidth = scale(160);
		
		cardWidth = scale(126);

		listItemHeight = scale(80);
		headerHeight = scale(90);
		tabHeight = scale(46);
		tabWidth = scale(45);
		
		labelSize = scale(28);
		
		marginSmall = scale(21);
		marginMedium = scale(79);
		marginTiny = scale(35);
		
		dialogWidth = scale(136);
		dialogHeight = scale(75);
	}
	
	/**
	 * Takes the float from ScreenLayout.scaleValue and casts it to int, which drops the fraction.
	 * For example, a scaled 20.7 becomes 20.
	 */
	public static int scale(int val) {
		return (int) ScreenLayout.scaleValue(val);
	}
}
