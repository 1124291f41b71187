/*
 * Declares the callbacks that receive bound launcher content. Item lists can be bound, bound with
 * animation, removed or unbound; items can be paired with folders or with a shell text; a single
 * app widget can be bound; and items can be updated together with a default shell name.
 */
package com.peldevia.launcher3d.manager.bind;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherAppWidgetInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;

import java.util.ArrayList;

public interface ShellBindCallback {
	public void bindItems(ArrayList<ItemInfo> shortcuts);

	public void bindItemsAnimated(ArrayList<ItemInfo> shortcuts, boolean isAll);

	public void removeItems(ArrayList<ItemInfo> apps, boolean isAnimation);
	
	public void bindItemsAndFolders(ArrayList<ItemInfo> shortcuts, ArrayList<LauncherFolder3DInfo> folders);

	public void bindItemsFrom(ArrayList<ItemInfo> shortcuts, String shellText);

	public void unbindItems(ArrayList<ItemInfo> shortcuts);

	public void unbindItemsFrom(ArrayList<ItemInfo> shortcuts, String shellText);

	public void bindAppWidget(LauncherAppWidgetInfo mLauncherAppWidgetInfo);

	public void updateItems(ArrayList<ItemInfo> packageInfos, String mDefaultShell);

}
