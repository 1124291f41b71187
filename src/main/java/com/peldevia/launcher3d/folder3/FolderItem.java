package com.peldevia.launcher3d.folder3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.theme.inside.description.ThemeFolderDescription;
import com.peldevia.launcher3d.ui.shortcut.view.config.theme.FolderStyle;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * A folder icon on the desktop or in the drawer. The icon is drawn from the folder theme: back
 * and front planes, the first items as samples, the name and the item count. The items themselves
 * sit in the content container, hidden until the folder is opened in the FolderView or shown in
 * the line view.
 */
public class FolderItem extends MultiChoiceItem implements EditableNode {
	/** The folder whose items the FolderView shows. */
	public static FolderItem current;
	public static FolderStyle folderStyle = new FolderStyle();
	private static final ArrayList<FolderItem> folders = new ArrayList<FolderItem>();

	/**
	 * Back while a folder is open: the FolderView goes back a level or closes its settings first,
	 * otherwise the folder closes.
	 */
	private static final KeyEventListener backKey = new KeyEventListener() {
		@Override
		public void onKeyDown(int keyCode, KeyEvent event) {
			FolderView view = ManagerRegistry.folderView;
			if (keyCode == KeyEvent.KEYCODE_BACK && view != null && !view.onBackPressed()) {
				KeyDispatcher.unregister(this);
				view.setOpen(true);
				current = null;
			}
		}

		@Override
		public void onKeyUp(int keyCode, KeyEvent event) {
		}
	};

	public TextureElement labelTexture;
	public GridMesh labelPlane;
	public TextureElement countTexture;
	public GridMesh countPlane;

	private final Container3d icon = new Container3d();
	private final Container3d content = new Container3d();
	private GridMesh backPlane;
	private GridMesh frontPlane;
	private final ArrayList<GridMesh> samplePlanes = new ArrayList<GridMesh>();
	private final Scroller scroller = new Scroller();
	private LineDragController lineDrag;
	private boolean interactive = true;

	public FolderItem(ItemInfo info) {
		super(info);
		content.visible(false);
		addChild(icon);
		addChild(content);
		folders.add(this);
		refreshIcon();
		setMouseEventListener(new IconDragHandler(this));
		// the folder's own listener lifts and carries it: the icon hands it the press, the hold, the move and
		// the let-go and keeps the taps and swipes; the listener's search for a child under the press passes over it
		icon.mouseSkip(true);
		icon.setMouseEventListener(new MouseListener(icon) {
			@Override
			public void onLongPress(MotionEvent e) {
				getMouseEventListener().onLongPress(e);
			}

			@Override
			public void onShowPress(MotionEvent e) {
				getMouseEventListener().onShowPress(e);
			}

			@Override
			public void onRelease(MotionEvent e) {
				getMouseEventListener().onRelease(e);
			}

			@Override
			public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
				getMouseEventListener().onDoubleTap(e1, e2);
			}

			@Override
			public void onDown(MotionEvent e) {
				getMouseEventListener().onDown(e);
			}

			@Override
			public void onClick(MotionEvent e) {
				if (interactive) {
					open();
				}
			}

			@Override
			public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// a swipe over the icon lays the items out along the finger's trail
				if (content.numChildren() > 0) {
					getLineDrag().addTrailPoints(e1, e2);
				}
			}

			@Override
			public void onSingleTapUp(MotionEvent e) {
				if (lineDrag != null && lineDrag.isDragging()) {
					lineDrag.arm();
				}
			}

			@Override
			public void onDrag(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// a quick lift ends the swipe as a fling
				onSingleTapUp(e2);
			}
		});
	}

	public static FolderItem create(LauncherFolder3DInfo info) {
		return new FolderItem(info);
	}

	/**
	 * A new, saved folder at (x, y) of the given page.
	 */
	public static FolderItem create(ItemContainer container, int x, int y) {
		LauncherFolder3DInfo info = new LauncherFolder3DInfo();
		info.title = MathUtils.getString(R.string.pop_menu_create_folder);
		info.screen = container.getPageId();
		info.cellX = info.cellXH = x;
		info.cellY = info.cellYH = y;
		ItemDatabase.saveItem(new ContentValues(), info, null);
		FolderItem folder = new FolderItem(info);
		folder.position().x = x;
		folder.position().y = y;
		container.add(folder);
		folder.attach();
		folder.activate();
		return folder;
	}

	/**
	 * Lays out the open folder again after a screen size change.
	 */
	public static void relayoutAll(int width, int height, int oldWidth, int oldHeight) {
		for (FolderItem folder : folders) {
			folder.refreshIcon();
		}
		if (current != null) {
			current.scroller.layout();
		}
	}

	final LineDragController getLineDrag() {
		if (lineDrag == null) {
			lineDrag = new LineDragController(this);
		}
		return lineDrag;
	}

	public Scroller getScroller() {
		return scroller;
	}

	public Container3d getContent() {
		return content;
	}

	/**
	 * A loose copy of this folder for the desktop, its own info with no id yet and its apps as a desktop folder
	 * holds them, so letting it go on a page saves a new folder with its apps.
	 */
	public FolderItem getFolderIcon() {
		LauncherFolder3DInfo info = new LauncherFolder3DInfo();
		info.title = getInfo().title;
		FolderItem folder = new FolderItem(info);
		ArrayList items = new ArrayList();
		for (SceneObject child : content.children()) {
			items.add(ThemeReloadHelper.createItem(((AppInfo) child).toElement().getInfo(), IconConfig.folderLayout, false));
		}
		folder.addItems(items);
		return folder;
	}

	/** A copy let go on a page is saved there, and its apps with it. */
	@Override
	public void onDragEnd() {
		boolean copy = isTemporary();
		super.onDragEnd();
		if (copy && getInfo().id != -1) {
			addItems(new ArrayList(content.children()));
		}
	}

	public int getItemCount() {
		return content.numChildren();
	}

	public String getTitle() {
		return getInfo().title == null ? "" : getInfo().title.toString();
	}

	public void setTitle(String title) {
		getInfo().title = title;
		ContentValues values = new ContentValues();
		values.put("title", title);
		// a drawer folder is kept in the drawer's rows
		if (getInfo().id == -1 && !isTemporary()) {
			ManagerRegistry.taskManager.saveLayout();
		} else {
			ItemDatabase.saveItem(values, getInfo(), null);
		}
		refreshIcon();
		if (current == this && ManagerRegistry.folderView != null) {
			ManagerRegistry.folderView.setNameText(getTitle());
		}
	}

	/**
	 * A folder made while editing that is not in the database yet; a drawer folder is kept in the drawer's rows.
	 */
	public boolean isTemporary() {
		return getInfo().id == -1 && !ManagerRegistry.taskManager.getRootGroup().getItems().contains(this);
	}

	public ComponentName[] getComponents() {
		ArrayList<ComponentName> list = new ArrayList<ComponentName>();
		for (SceneObject child : content.children()) {
			if (child instanceof AppInfo) {
				list.add(((AppInfo) child).getLaunchInfo().componentName);
			}
		}
		return list.toArray(new ComponentName[list.size()]);
	}

	public void setInteractive(boolean value) {
		interactive = value;
	}

	/** An icon let go over the folder goes in. */
	@Override
	public boolean canDrop(EditableNode source) {
		return source instanceof LineItem;
	}

	@Override
	public void onRelease(EditableNode source) {
		ArrayList items = new ArrayList();
		items.add(source);
		addItems(items);
	}

	/**
	 * Puts the given items into this folder, saves their new container and redraws the icon.
	 */
	public void addItems(ArrayList items) {
		for (Object obj : items) {
			add((SceneObject) obj);
		}
		refreshIcon();
	}

	private void add(SceneObject item) {
		TweenManager.stopTween(item);
		item.removeFromParent();
		item.position().x = 0;
		item.position().y = 0;
		item.rotation().z = 0;
		content.addChild(item);
		MouseListener listener = item.getMouseEventListener();
		if (!(listener instanceof FolderMouseListener)) {
			item.setMouseEventListener(new FolderMouseListener(item, listener));
		}
		// a temporary folder has no id yet; its items are saved with it
		if (item instanceof LineItem && getInfo().id != -1) {
			ItemInfo info = ((LineItem) item).getInfo();
			info.container = getInfo().id;
			ContentValues values = new ContentValues();
			values.put("container", info.container);
			ItemDatabase.saveItem(values, info, null);
		}
	}

	/**
	 * Builds the icon from the folder theme: planes, samples of the first items, name and count.
	 */
	public void refreshIcon() {
		FolderView view = ManagerRegistry.folderView;
		if (view == null) {
			return;
		}
		ThemeFolderDescription theme = view.getFolderTheme().folder;
		if (backPlane == null) {
			backPlane = new GridMesh(theme.backPlaneWidth, theme.backPlaneHeight, false);
			frontPlane = new GridMesh(theme.frontPlaneWidth, theme.frontPlaneHeight, false);
			labelPlane = new GridMesh(theme.textPlaneWidth, theme.textPlaneHeight, false);
			countPlane = new GridMesh(theme.sizePlaneWidth, theme.sizePlaneHeight, false);
			icon.addChild(backPlane);
			icon.addChild(frontPlane);
			icon.addChild(labelPlane);
			icon.addChild(countPlane);
		}
		place(backPlane, theme.backPlaneEnable, view.backPlaneTexture, theme.backPlaneWidth, theme.backPlaneHeight, theme.backPlaneX, theme.backPlaneY);
		place(frontPlane, theme.frontPlaneEnable, view.frontPlaneTexture, theme.frontPlaneWidth, theme.frontPlaneHeight, theme.frontPlaneX, theme.frontPlaneY);
		place(labelPlane, true, null, theme.textPlaneWidth, theme.textPlaneHeight, theme.textPlaneX, theme.textPlaneY);
		place(countPlane, theme.sizePlaneEnable, null, theme.sizePlaneWidth, theme.sizePlaneHeight, theme.sizePlaneX, theme.sizePlaneY);

		for (GridMesh plane : samplePlanes) {
			plane.removeFromParent();
		}
		samplePlanes.clear();
		ArrayList samples = theme.getSampleInformaiton();
		int n = Math.min(samples.size(), content.numChildren());
		for (int i = 0; i < n; i++) {
			SceneObject child = content.getChildAt(i);
			if (!(child instanceof LineItem) || ((LineItem) child).iconMesh.textures().size() == 0) {
				continue;
			}
			ThemeFolderDescription.SystemFolderChild sample = (ThemeFolderDescription.SystemFolderChild) samples.get(i);
			GridMesh plane = new GridMesh(((LineItem) child).screen.cellWidth, ((LineItem) child).screen.cellHeight, false);
			plane.textures().addElement(((LineItem) child).iconMesh.textures().get(0).textureElement);
			plane.position().x = sample.position.x + theme.childContainerX;
			plane.position().y = sample.position.y + theme.childContainerY;
			plane.scale().x = sample.scale.x;
			plane.scale().y = sample.scale.y;
			plane.rotation().z = sample.rotation.z;
			// samples lie between the back and the front plane
			icon.addChildAt(plane, 1 + samplePlanes.size());
			samplePlanes.add(plane);
		}
		view.renderItemLabels(this, getTitle());
		// the icon holds no vertices of its own: it is touched where its back plane lies
		icon.setAABBPX(theme.backPlaneX - theme.backPlaneWidth / 2f, theme.backPlaneY - theme.backPlaneHeight / 2f, 0,
				theme.backPlaneX + theme.backPlaneWidth / 2f, theme.backPlaneY + theme.backPlaneHeight / 2f, 0);
		invalidate();
	}

	private void place(GridMesh plane, boolean enabled, TextureElement texture, float w, float h, float x, float y) {
		plane.visible(enabled);
		plane.setSize(w, h);
		plane.position().x = x;
		plane.position().y = y;
		if (texture != null) {
			plane.textures().removeAll();
			plane.textures().addElement(texture);
		}
	}

	/**
	 * Opens this folder in the FolderView, its items laid out in the grid.
	 */
	public void open() {
		FolderView view = ManagerRegistry.folderView;
		if (view == null || content.numChildren() == 0 && getInfo().id == -1) {
			return;
		}
		current = this;
		view.setNameText(getTitle());
		view.animateIn(350, this);
		KeyDispatcher.register(backKey);
	}

	public void onTapped() {
		open();
	}

	public void expand() {
		open();
	}

	/**
	 * Takes the items back from the open panel or the line view, then runs after.
	 */
	public void animate(final Runnable after, boolean animated) {
		int n = content.numChildren();
		if (!animated || n == 0) {
			for (SceneObject child : content.children()) {
				child.position().x = 0;
				child.position().y = 0;
				child.scale().x = 0;
				child.scale().y = 0;
			}
			content.visible(false);
			if (after != null) {
				after.run();
			}
			return;
		}
		final int[] left = { n };
		for (SceneObject child : content.children()) {
			Tween tween = new Tween() {
				@Override
				public void onTweenEnd() {
					if (--left[0] == 0) {
						content.visible(false);
						if (after != null) {
							after.run();
						}
					}
				}
			};
			tween.setX(0);
			tween.setY(0);
			tween.setScaleX(0);
			tween.setScaleY(0);
			TweenManager.stopTween(child);
			TweenManager.startTween(child, 300, tween);
		}
	}

	/**
	 * Moves the items of the open folder over the FolderView's grid.
	 */
	public class Scroller {
		private float offset;

		/** The furthest the grid may move up: the rows that do not fit. */
		private float maxOffset() {
			FolderView view = ManagerRegistry.folderView;
			int rows = (content.numChildren() + view.columnCount - 1) / Math.max(1, view.columnCount);
			return Math.max(0, (rows - view.rowCount) * view.cellHeight);
		}

		/**
		 * Places every item in its cell, shifted by the scroll offset; items outside the panel
		 * are hidden.
		 */
		public void layout() {
			FolderView view = ManagerRegistry.folderView;
			if (view == null || view.columnCount == 0) {
				return;
			}
			int n = content.numChildren();
			for (int i = 0; i < n; i++) {
				SceneObject child = content.getChildAt(i);
				int col = i % view.columnCount;
				int row = i / view.columnCount;
				float y = view.startY - row * view.cellHeight + offset;
				child.position().x = view.startX + col * view.cellWidth;
				child.position().y = y;
				child.scale().x = 1;
				child.scale().y = 1;
				boolean inside = y <= view.topLimitY && y >= view.bottomLimitY - view.cellHeight / 2f;
				child.visible(inside);
				child.mouseEnabled(inside);
			}
			view.updateScrollbar(n);
			float max = maxOffset();
			view.folderIcon.position().y = view.scrollTop - view.scrollbarRadius
					- (max == 0 ? 0 : offset / max * view.scrollMaxOffset);
			content.invalidate();
		}

		public void scroll(MotionEvent first, MotionEvent e, float distanceX, float distanceY) {
			// the engine reports previous minus current screen y: a finger moved up raises the rows
			scrollTo(offset + distanceY);
			ManagerRegistry.folderView.showScrollbar();
		}

		public void fling(float velocity) {
			final float from = offset;
			final float to = Math.max(0, Math.min(maxOffset(), offset - velocity / 4f));
			Tween tween = new Tween() {
				@Override
				public void onStep(float t) {
					scrollTo(from + (to - from) * t);
				}

				@Override
				public void onTweenEnd() {
					ManagerRegistry.folderView.hideScrollbar();
				}
			};
			TweenManager.stopTween(content);
			TweenManager.startTween(content, 400, tween);
		}

		void scrollTo(float value) {
			offset = Math.max(0, Math.min(maxOffset(), value));
			layout();
		}

		void reset() {
			offset = 0;
		}
	}
}
