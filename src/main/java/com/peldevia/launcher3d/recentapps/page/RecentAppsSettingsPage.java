/*
 * Settings panel for the recent apps page, with a count picker bound to 3 to 15 and a direction
 * row. onShow loads the owner's count and the texture config's side into these widgets; onHide
 * writes the count back through updateCount only when it changed, which reloads and saves, and
 * always writes the chosen direction to the config.
 */
package com.peldevia.launcher3d.recentapps.page;

import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.sidepanel.DirectionSetting;

public class RecentAppsSettingsPage extends LayerPanel{
	private PercentLabel countPref;
	private DirectionSetting alignPref;
	private RecentAppsPage owner;

	public RecentAppsSettingsPage(RecentAppsPage owner) {
		this.owner = owner;
		setTitleRes(R.string.text_preferences);
		countPref = new PercentLabel();
		countPref.setStartLabelRes(R.string.text_display_count);
		countPref.setCurrentLabelRes(R.string.text_recent_apps_display_count_summary);
		countPref.setSuffix("");
		// These bounds match the 3 to 15 range that RecentAppsPage clamps to.
		countPref.setMinValue(3);
		countPref.setMaxValue(15);
		addItem(countPref);
		
		alignPref = new DirectionSetting();
		addItem(alignPref);
	}
	

	@Override
	public void onReset() {
		
	}

	@Override
	public void onShow() {
		countPref.setValue(owner.getRecentCount());
		int align = ManagerRegistry.textureManager.getConfig().getSide();
		// Side 0 shows top on the direction row; any other value shows bottom.
		alignPref.setSummary(align == 0 ? R.string.text_top : R.string.text_bottom);		
	}

	@Override
	public void onHide() {
		//uppdate count
		if(countPref.getValue() != owner.getRecentCount()){
			owner.updateCount(countPref.getValue(), true);
		}
		
		//update align
		ManagerRegistry.textureManager.getConfig().setSide(alignPref.getCurrent());
	}
}
