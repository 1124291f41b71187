/*
 * Rebuilds the drawer's root group from the current shortcut list, either in a recorded order or
 * by classification groups. loadGroups snapshots the root group into GroupInfo records, and
 * arrangeShortcuts later replays that snapshot: folders are rebuilt from their component lists,
 * single apps are placed in the recorded order, and unmatched apps are appended. startClassify
 * sends the package names of non-hidden apps to Classifier, and applyClassification turns the
 * result into folders, plus a system folder for leftover system apps. resetLayout drops all
 * folders and puts every non-hidden app back at root level. Each rebuild first restores icons
 * whose container is not -1, then clears the root group, refills it and asks the drawer to lay out
 * again.
 */
package com.peldevia.launcher3d.drawer.panel;

import android.content.ComponentName;
import android.os.AsyncTask;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.input.MouseListener;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.folder3.FolderMouseListener;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.plugin.classification.ClassificationGroup;
import com.peldevia.launcher3d.plugin.classification.ClassificationResult;
import com.peldevia.launcher3d.plugin.classification.Classifier;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * 记录根布局，并按记录的布局或分类结果重新排列应用图标
 */
public class ShortcutGrouper {
	/**
	 * Snapshot filled by loadGroups and read by arrangeShortcuts; if it is still empty,
	 * arrangeShortcuts just appends all non-hidden apps.
	 */
	private ArrayList groups = new ArrayList();

	/**
	 * 检索布局
	 */
	public void refreshGroups() {
		loadGroups();
	}

	/**
	 * 重新排列图标
	 */
	public void rearrangeShortcuts() {
		arrangeShortcuts();
	}

	public void loadGroups() {
		groups.clear();
		// Each root item must be a FolderItem or an AppInfo, since any other type fails the
		// AppInfo cast.
		for (Object o : ManagerRegistry.taskManager.getRootGroup().getItems()) {
			GroupInfo info = new GroupInfo(this);
			SelectableItem item = (SelectableItem) o;
			if (item instanceof FolderItem) {
				info.title = item.getInfo().title;
				info.components = ((FolderItem) item).getComponents();
			} else {
				info.component = ((AppInfo) item).getLaunchInfo().componentName;
			}
			groups.add(info);
		}
	}

	public void arrangeShortcuts() {
		ArrayList tasks = ManagerRegistry.taskManager.getAppList().getShortcuts();
		ArrayList remainders = new ArrayList();// 保存未分组的items
		for (Object task : tasks) {
			AppInfo child = (AppInfo) task;
			LauncherShortcutAppInfo info = (LauncherShortcutAppInfo) child.getInfo();
			// Hidden apps are still reset below, but only non-hidden ones enter remainders, so
			// hidden apps are not put back into the root group.
			if (!info.isHide) {
				remainders.add(task);
			}
			// For a container other than -1, the folder listener state, visibility, alpha,
			// brightness, scale and rotation are returned to defaults before the icon is placed
			// again.
			if (child.getInfo().container != -1) {
				MouseListener listener = child.getMouseEventListener();
				if (listener != null && listener instanceof FolderMouseListener) {
					FolderMouseListener fm = (FolderMouseListener) listener;
					fm.reset();
					child.mouseEnabled(true);
				}
				child.visible(true);
				child.alpha(255);
				child.setBrightness(1);
				child.scale().setAll(1, 1, 1);
				child.rotation().setAll(0, 0, 0);
			}
		}

		ManagerRegistry.taskManager.getRootGroup().clear();
		for (GroupInfo info : (ArrayList<GroupInfo>) groups) {
			if (info.components != null) {
				ArrayList arrangements = new ArrayList();
				// Members are matched by full component and taken out of remainders, so a
				// component already claimed by an earlier record is used only once.
				for (ComponentName component : info.components) {
					collectByComponent(component, remainders, arrangements);
				}
				// No folder is created when none of its recorded apps remain; createFolder gets
				// false here but true in applyClassification.
				if (!arrangements.isEmpty()) {
					ManagerRegistry.resourceManager.getDrawer().createFolder(info.title, arrangements, false);
				}

			} else {
				// Only the first match is placed, and the break right after remove keeps the
				// for-each from throwing ConcurrentModificationException on a list it has just
				// changed.
				for (AppInfo shortcut : (ArrayList<AppInfo>) remainders) {
					if (shortcut.getLaunchInfo().componentName.equals(info.component)) {
						ManagerRegistry.taskManager.getRootGroup().add(shortcut);
						remainders.remove(shortcut);
						break;
					}
				}

			}
		}
		// Apps that match no record are appended after all recorded entries, in app-list order.
		for (AppInfo shortcut : (ArrayList<AppInfo>) remainders) {
			ManagerRegistry.taskManager.getRootGroup().add(shortcut);
		}
		ManagerRegistry.resourceManager.getDrawer().refreshLayout();
	}

	/**
	 * Only non-hidden apps are sent, with one package name per shortcut, so a package with several
	 * launch entries appears more than once in the list.
	 */
	public AsyncTask startClassify(final ClassificationListenerAdapter listener) {
		ArrayList<String> packages = new ArrayList<>();
		for (AppInfo shortcut : (ArrayList<AppInfo>) ManagerRegistry.taskManager.getAppList().getShortcuts()) {
			LauncherShortcutAppInfo info = (LauncherShortcutAppInfo) shortcut.getInfo();
			if (!info.isHide) {
				String packageName = shortcut.getLaunchInfo().componentName.getPackageName();
				packages.add(packageName);
			}
		}
		return Classifier.classify(EngineState.getContext(), packages, listener);
	}

	/**
	 * classify, apply and reset only forward to startClassify, applyClassification and
	 * resetLayout.
	 */
	public AsyncTask classify(ClassificationListenerAdapter listener) {
		return startClassify(listener);
	}

	public void apply(ClassificationResult classification) {
		applyClassification(classification);
	}

	public void reset() {
		resetLayout();
	}

	public void resetLayout() {
		ArrayList shortcuts = ManagerRegistry.taskManager.getAppList().getShortcuts();
		ArrayList rootLevels = new ArrayList();
		for (Object shortcut : shortcuts) {
			AppInfo child = (AppInfo) shortcut;
			LauncherShortcutAppInfo info = (LauncherShortcutAppInfo) child.getInfo();
			if (!info.isHide) {// 把未隐藏的条目单独摘出来
				rootLevels.add(shortcut);
			}
			if (child.getInfo().container != -1) {// 执行还原操作
				MouseListener listener = child.getMouseEventListener();
				if (listener != null && listener instanceof FolderMouseListener) {
					FolderMouseListener fm = (FolderMouseListener) listener;
					fm.reset();
					child.mouseEnabled(true);
				}
				child.visible(true);
				child.alpha(255);
				child.setBrightness(1);
				child.scale().setAll(1, 1, 1);
			}
		}
		ManagerRegistry.taskManager.getRootGroup().clear();
		for (Object level : rootLevels) {
			ManagerRegistry.taskManager.getRootGroup().add((AppInfo) level);
		}
		ManagerRegistry.resourceManager.getDrawer().refreshLayout();
		// After the layout pass the pager is reset and then refreshed, a step arrangeShortcuts
		// does not take.
		ManagerRegistry.resourceManager.getDrawer().getPager().reset();
		ManagerRegistry.resourceManager.getDrawer().getPager().refresh();
	}

	public void applyClassification(ClassificationResult classification) {
		ArrayList shortcuts = ManagerRegistry.taskManager.getAppList().getShortcuts();
		ArrayList remainders = new ArrayList();// 划分出未隐藏的条目和隐藏的条目
		for (Object o : shortcuts) {
			AppInfo child = (AppInfo) o;
			LauncherShortcutAppInfo info = (LauncherShortcutAppInfo) child.getInfo();
			if (!info.isHide) {
				remainders.add(o);
			}
			if (child.getInfo().container != -1) {
				MouseListener listener = child.getMouseEventListener();// 执行还原操作
				if (listener != null && listener instanceof FolderMouseListener) {
					FolderMouseListener fm = (FolderMouseListener) listener;
					fm.reset();
					child.mouseEnabled(true);
				}
				child.visible(true);
				child.alpha(255);
				child.setBrightness(1);
				child.scale().setAll(1, 1, 1);
			}
		}
		ManagerRegistry.taskManager.getRootGroup().clear();// 清空所有内容
		for (ClassificationGroup group : classification.groups) {// 分组添加
			ArrayList appInfoList = new ArrayList();
			// Grouping works by package, so every launch entry of a package joins the same folder,
			// and a package claimed by an earlier group is skipped because its apps have already
			// left remainders.
			for (String pkg : (ArrayList<String>) group.packages) {
				collectByPackage(pkg, remainders, appInfoList);
			}
			// A group that matches no remaining app produces no folder.
			if (!appInfoList.isEmpty()) {
				ManagerRegistry.resourceManager.getDrawer().createFolder(group.title, appInfoList, true);
			}
		}
		ArrayList systemApps = new ArrayList();// 把未分组的系统应用添加到系统组
		for (Object remainder : remainders) {
			AppInfo shortcut = (AppInfo) remainder;
			if (shortcut.getLaunchInfo().isSystemApp()) {
				systemApps.add(shortcut);
			}
		}
		// Removal happens in a second pass so that remainders is not changed while it is being
		// iterated.
		for (Object item : systemApps) {
			remainders.remove(item);
		}
		if (!systemApps.isEmpty()) {
			// Example: if the groups claim 5 of 12 visible apps and 3 of the other 7 are system
			// apps, the drawer ends with the group folders, a system folder of 3 and then 4 loose
			// apps.
			ManagerRegistry.resourceManager.getDrawer().createFolder(MathUtils.getString(R.string.text_system), systemApps, true);
		}
		for (AppInfo shortcut : (ArrayList<AppInfo>) remainders) {// 还原剩余未分组的应用
			ManagerRegistry.taskManager.getRootGroup().add(shortcut);
		}
		ManagerRegistry.resourceManager.getDrawer().refreshLayout();
		ManagerRegistry.resourceManager.getDrawer().getPager().reset();
		ManagerRegistry.resourceManager.getDrawer().getPager().refresh();
	}

	/**
	 * Adds every remaining app whose package equals pkg to arrangements, then removes all of
	 * arrangements from remainders. Because arrangements can build up across calls, items removed
	 * earlier are simply not found again, and ArrayList.remove ignores them.
	 */
	private void collectByPackage(String pkg, ArrayList remainders, ArrayList arrangements) {
		for (Object remainder : remainders) {
			AppInfo shortcut = (AppInfo) remainder;
			if (shortcut.getLaunchInfo().componentName.getPackageName().equals(pkg)) {
				arrangements.add(remainder);
			}
		}
		for (Object item : arrangements) {
			remainders.remove(item);
		}
	}

	/**
	 * Uses the same two-pass collection as collectByPackage, but matches the full component name
	 * instead of only its package.
	 */
	private void collectByComponent(ComponentName component, ArrayList remainders, ArrayList arrangements) {
		for (Object remainder : remainders) {
			AppInfo shortcut = (AppInfo) remainder;
			if (shortcut.getLaunchInfo().componentName.equals(component)) {
				arrangements.add(remainder);
			}
		}
		for (Object item : arrangements) {
			remainders.remove(item);
		}
	}
}
