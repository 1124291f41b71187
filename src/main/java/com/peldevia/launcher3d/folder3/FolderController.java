/*
 * Keeps a stack of folders opened in the FolderView and moves each folder's content container
 * between its icon and the panel. resume pushes FolderItem.current and shows it, goBack pops the
 * top and shows the one below, and pause returns the shown content and clears the stack. Only the
 * folder in shown has its content in the panel.
 */
package com.peldevia.launcher3d.folder3;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;

/**
 * Navigates the FolderView: shows the items of FolderItem.current in the panel and keeps the
 * folders opened from inside other folders, so Back returns to the outer one.
 */
public class FolderController {
	private Container3d root;
	private final ArrayList<FolderItem> stack = new ArrayList<FolderItem>();
	private FolderItem shown;

	public void attach(Container3d root) {
		this.root = root;
	}

	public void resume() {
		if (root != null && root.parent() == null) {
			ManagerRegistry.iconManager.addToScene(root);
		}
		FolderItem folder = FolderItem.current;
		if (folder == null) {
			return;
		}
		if (!stack.contains(folder)) {
			stack.add(folder);
		}
		show(folder);
	}

	/**
	 * The shown items go back into their folder icon.
	 */
	public void pause() {
		if (shown != null) {
			giveBack(shown);
			shown = null;
		}
		stack.clear();
	}

	public void relayout() {
		if (shown != null) {
			shown.getScroller().layout();
		}
	}

	public boolean canGoBack() {
		// goBack removes the top and then reads the new top, so it needs at least two entries.
		return stack.size() > 1;
	}

	public void goBack() {
		FolderItem top = stack.remove(stack.size() - 1);
		giveBack(top);
		shown = null;
		FolderItem.current = stack.get(stack.size() - 1);
		ManagerRegistry.folderView.setNameText(FolderItem.current.getTitle());
		show(FolderItem.current);
	}

	private void show(FolderItem folder) {
		// Showing the same folder again only lays it out, so it keeps its scroll offset.
		if (shown == folder) {
			relayout();
			return;
		}
		if (shown != null) {
			giveBack(shown);
		}
		shown = folder;
		Container3d content = folder.getContent();
		content.removeFromParent();
		ManagerRegistry.folderView.contentGroup.addChild(content);
		content.visible(true);
		for (SceneObject child : content.children()) {
			child.alpha(255);
		}
		// A newly shown folder starts scrolled to its first row.
		folder.getScroller().reset();
		folder.getScroller().layout();
	}

	private void giveBack(FolderItem folder) {
		Container3d content = folder.getContent();
		content.removeFromParent();
		folder.addChild(content);
		content.visible(false);
		folder.refreshIcon();
	}
}
