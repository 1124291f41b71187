/*
 * Activity that lets the user choose which installed theme supplies one element type. It reads the
 * requested type from the launching intent and collects the themes whose package reports that
 * element as available. It then shows those themes in a list dialog. Choosing one returns that
 * theme's package name with RESULT_OK, while cancelling only finishes the activity.
 */
package com.peldevia.launcher3d.plugin.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeListsManager;
import com.peldevia.launcher3d.theme.inside.ThemesMixManager;
import com.peldevia.launcher3d.theme.inside.element.ThemeElementChecker;

import java.util.ArrayList;

public class ThemeElementPicker extends Activity {

	private Intent intent = null;
	private ThemeListsManager listsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("");
		EngineState.init(this, "ThemeElementPicker");            
		requestWindowFeature(Window.FEATURE_NO_TITLE);        

		intent = getIntent();

		// A missing type extra becomes -1, and that value is still passed to the title lookup and
		// to the availability checks.
		int eleType = intent.getIntExtra("type", -1);
		listsManager = new ThemeListsManager(this);
		String title = ThemesMixManager.getTypeTitle(this, eleType);
		ArrayList elementInfos = buildElementList(eleType);
		ThemeElementDialog dlg = new ThemeElementDialog(this);
		dlg.showElementDialog(elementInfos, title);
	}

	private ArrayList buildElementList(int eleType) {
		ArrayList infos = new ArrayList();
		ArrayList themeInfos = listsManager.refreshThemeList();

		for (int i = 0; i < themeInfos.size(); i++) {
			ThemeListsManager.ThemeInfo themeInfo = 
				(ThemeListsManager.ThemeInfo) themeInfos.get(i);
			// A theme whose package cannot be found is skipped, and the scan continues with the
			// next theme.
			try {
				// The package context is created with its code included, and the element checker
				// and, later, the preview builders all receive it.
				Context pkgContext = 
					EngineState.getContext().createPackageContext(themeInfo.packagename, 
							Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
				if (ThemeElementChecker.isElementAbailable(pkgContext, eleType)) {
					ThemeElementInfo info = new ThemeElementInfo(eleType, themeInfo.name, themeInfo.packagename);
					info.context = pkgContext;
					infos.add(info);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// continue
			}
		}

		return infos;
	}

	public void onElementChosen(ThemeElementInfo info) {
		// The launching intent is reused as the result, with the chosen package added under the
		// packagename key.
		intent.putExtra("packagename", info.packageName);
		setResult(RESULT_OK, intent);
		finish();
	}
}
