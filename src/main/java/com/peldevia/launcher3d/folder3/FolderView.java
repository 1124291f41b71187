/*
 * Builds and runs the 3D folder panel: a scene root holding a container that starts collapsed,
 * with a name label, a touch area and a round scroll indicator, all sized from screen metrics and
 * the current folder theme. The constructor's order matters, because layoutFolder uses the fades
 * made by createDividers and the nodes made on the first loadTextures call. Scroll and fling
 * gestures, and taps on the name, are passed to FolderItem.current. refresh and onSizeChanged run
 * the layout again. The static fields are shared by all instances and replaced on each build.
 */
package com.peldevia.launcher3d.folder3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.HitArea;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.manager.text.TextRenderer;
import com.peldevia.launcher3d.preference.settings.FolderSettings;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.theme.inside.description.ThemeFolderDescription;
import com.peldevia.launcher3d.theme.inside.mix.ThemeFolderManager;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class FolderView implements SizeChangeListener {
	/**
	 * Scratch group rebuilt by every buildPlanes call; the previous one is destroyed first, and it
	 * is shared by all instances.
	 */
	private static Group3d iconLayout;

	/**
	 * Top node that open and close slide and fade; the controller is attached to it.
	 */
	public Container3d sceneRoot;
	public Container3d container;
	public Container3d contentGroup;
	public HitArea touchArea;

	private Tween showAnim;
	private Tween hideAnim;

	private ThemeFolderManager folderManager;

	public int sampleCount;
	public ArrayList sampleList;

	/**
	 * Static, so each new FolderView replaces the fades for every instance.
	 */
	public static FolderBackdrop topFade;
	public static FolderBackdrop bottomFade;

	public GridMesh nameText;
	public FolderIconPlane folderIcon;

	/**
	 * An id of 0 means nothing has been uploaded yet; releaseNameTexture relies on this.
	 */
	public TextureElement nameTexture = new TextureElement(0, false);
	public TextureElement backPlaneTexture = null;
	public TextureElement frontPlaneTexture = null;
	public TextureElement addButtonTexture = null;
	public TextureElement multiChoiceTexture = null;
	public TextureElement renameTexture = null;

	public MouseListener clickListener;

	/**
	 * Grid and panel metrics, all written by layoutFolder and read by other classes through these
	 * public fields.
	 */
	public int columnCount;
	public int rowCount;
	public int cellCount;
	public int panelHeight;
	public int panelWidth;
	public int panelHalfWidth;
	public int panelHalfHeight;
	public int baseY;
	public int cellWidth;
	public int cellHeight;
	public int startY;
	public int startX;
	public int labelY;

	public int scrollbarLength;
	public int scrollbarRadius;
	public int dividerGap;

	/**
	 * Guards showScrollbar and hideScrollbar so repeated calls do not restart the same tween.
	 */
	private boolean shown = false;
	/**
	 * Full travel of the indicator track, scrollTop minus scrollBottom.
	 */
	public int scrollRange;
	public int scrollTop;
	public int scrollBottom;
	/**
	 * Travel left for the indicator once its own length is taken off the track.
	 */
	public int scrollMaxOffset;

	public float topLimitY;
	public float bottomLimitY;

	public float firstRowY;
	public float childOffsetY;

	private FolderController controller;
	/**
	 * Dismissing this settings object also closes the folder through the onDismiss override.
	 */
	private FolderSettings touchHandler;

	public FolderView() {
		folderManager = ThemeManager.mix.folder;
		// Registered as a SizeChangeListener, so onSizeChanged runs the layout again.
		ManagerRegistry.engineCache.addListener(this);
		touchHandler = new FolderSettings() {
			@Override
			public void onDismiss() {
				super.onDismiss();
				FolderView.this.close();
			}
		};
		loadSampleInfo();
		loadTextures();
		createDividers();
		layoutFolder();
		initTouch();
		setupReserved();
		initAnimations();
	}

	/**
	 * Pauses the controller and turns off scene input, then slides the root a full content width
	 * to the right while fading it to alpha 50 over 500 ms; the stopTween call keeps a running
	 * close tween from competing.
	 */
	public void open() {
		controller.pause();
		touchHandler.show();
		sceneRoot.mouseEnabled(false);
		Tween tween = new Tween();
		tween.setX(ScreenLayout.contentWidthFull);
		tween.setEasing(TweenEase.DEFAULT);
		tween.setTargetAlpha(50);
		TweenManager.stopTween(sceneRoot);
		TweenManager.startTween(sceneRoot, 500, tween);
	}

	/**
	 * Reverse of open: resumes the controller, turns input back on, and tweens the root back to x
	 * 0 at full alpha.
	 */
	public void close() {
		controller.resume();
		sceneRoot.mouseEnabled(true);
		Tween tween = new Tween();
		tween.setX(0);
		tween.setEasing(TweenEase.DEFAULT);
		tween.setTargetAlpha(255);
		TweenManager.stopTween(sceneRoot);
		TweenManager.startTween(sceneRoot, 500, tween);
	}

	public ThemeDescription getFolderTheme() {
		return folderManager.getTheme();
	}

	/**
	 * Controller navigation goes first, then the settings handler; the method returns false only
	 * when neither one handles the back press.
	 */
	public boolean onBackPressed() {
		boolean handled = true;
		if (getController().canGoBack()) {
			getController().goBack();
		} else {
			if (!touchHandler.handleBack()) {
				handled = false;
			}
		}
		return handled;
	}

	public FolderController getController() {
		return controller;
	}

	/**
	 * Reloads theme data, textures and layout; the fades made once in the constructor are only
	 * moved and resized here.
	 */
	public void refresh() {
		loadSampleInfo();
		loadTextures();
		layoutFolder();
	}
	

	/**
	 * Both tweens are built once and reused; the fade-out hides the indicator when it ends, and
	 * the fade-in stops at alpha 210.
	 */
	private void initAnimations() {
		hideAnim = new Tween() {
			@Override
			public void onTweenEnd() {
				folderIcon.visible(false);
			}
		};
		hideAnim.setTargetAlpha(0);
		showAnim = new Tween();
		showAnim.setTargetAlpha(210);
	}
	
	/**
	 * n is the total item count; the indicator length is the visible share times the track.
	 * Example: cellCount 12, n 48, track 400 gives 100, and scrollMaxOffset becomes 300. When n is
	 * at most cellCount the length is capped at the full track.
	 */
	public void updateScrollbar(int n) {
		float length = ((float) cellCount / n) * (scrollTop - scrollBottom);
		scrollbarLength = (int) (length > scrollRange ? scrollRange : length);
		// Half the length is used as the corner radius, so both ends are fully round.
		scrollbarRadius = scrollbarLength / 2;
		folderIcon.setTopRadius(scrollbarRadius);
		folderIcon.setBottomRadius(scrollbarRadius);
		scrollMaxOffset = scrollTop - scrollBottom - scrollbarLength;
	}

	/**
	 * Puts the indicator at the bottom of the track and hides it at once, with no tween.
	 */
	public void resetScrollbar() {
		folderIcon.position().y = scrollBottom;
		folderIcon.visible(false);
	}

	/**
	 * The shown flag keeps repeated calls from restarting the tween. Hiding reverses it, and
	 * hideAnim hides the icon as soon as it ends.
	 */
	public void showScrollbar() {
		if (!shown) {
			shown = true;
			// Cancels a fade-out that is still running so it does not keep going against the
			// fade-in.
			TweenManager.stopTween(folderIcon);
			TweenManager.startTween(folderIcon, 400, showAnim);
			folderIcon.visible(true);
		}
	}

	public void hideScrollbar() {
		if (shown) {
			shown = false;
			TweenManager.stopTween(folderIcon);
			TweenManager.startTween(folderIcon, 400, hideAnim);
		}
	}

	/**
	 * Thin fade strips, hidden at alpha 0; layoutFolder later sets their width, height and
	 * position.
	 */
	private void createDividers() {
		topFade = new FolderBackdrop(1, ScreenLayout.scaleY * 11, true, getFolderTheme());
		topFade.visible(false);
		topFade.alpha(0);
		bottomFade = new FolderBackdrop(1, ScreenLayout.scaleY * 11, false, getFolderTheme());
		bottomFade.visible(false);
		bottomFade.alpha(0);
	}

	public void loadSampleInfo() {
		sampleCount = getFolderTheme().folder.sampleCount;
		sampleList = getFolderTheme().folder.sampleList;
	}

	public void loadTextures() {
		// Textures from an earlier call are deleted before new ones are loaded, so refresh does
		// not keep extra GPU textures.
		if (addButtonTexture != null) EngineState.getRenderer().deleteTexture(addButtonTexture);
		if (multiChoiceTexture != null) EngineState.getRenderer().deleteTexture(multiChoiceTexture);
		if (renameTexture != null) EngineState.getRenderer().deleteTexture(renameTexture);
		// The three action icons are square, one list item height on each side.
		addButtonTexture = MathUtils.loadScaledTexture(R.drawable.widget_folder_add_button, Dimens.listItemHeight, Dimens.listItemHeight);
		multiChoiceTexture = MathUtils.loadScaledTexture(R.drawable.widget_folder_multi_choice, Dimens.listItemHeight, Dimens.listItemHeight);
		renameTexture = MathUtils.loadScaledTexture(R.drawable.widget_folder_rename, Dimens.listItemHeight, Dimens.listItemHeight);

		// Uses the theme bitmap at the plane size, or a 1x1 blank bitmap when the cache has none,
		// so updateTexture always gets a bitmap. The bitmap is recycled after upload. When the
		// plane is off, its texture is deleted and the field is set to null.
		if (getFolderTheme().folder.backPlaneEnable) {
			Bitmap bitmap = getFolderTheme().getBitmapFromCache("widget_folder_back", getFolderTheme().folder.backPlaneWidth, getFolderTheme().folder.backPlaneHeight);
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			}
			backPlaneTexture = EngineState.getRenderer().updateTexture(backPlaneTexture, bitmap, true);
			bitmap.recycle();
		} else {
			if (backPlaneTexture != null) {
				EngineState.getRenderer().deleteTexture(backPlaneTexture);
				backPlaneTexture = null;
			}
		}
		if (getFolderTheme().folder.frontPlaneEnable) {
			Bitmap bitmap = getFolderTheme().getBitmapFromCache("widget_folder_upon", getFolderTheme().folder.frontPlaneWidth, getFolderTheme().folder.frontPlaneHeight);
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			}
			frontPlaneTexture = EngineState.getRenderer().updateTexture(frontPlaneTexture, bitmap, true);
			bitmap.recycle();
		} else {
			if (frontPlaneTexture != null) {
				EngineState.getRenderer().deleteTexture(frontPlaneTexture);
				frontPlaneTexture = null;
			}
		}

		// container is null only on the first call, so the scene graph is built once; later calls
		// reload textures only.
		if (container == null) {
			sceneRoot = new Container3d();
			controller = new FolderController();
			controller.attach(sceneRoot);
			container = new Container3d();
			// Starts collapsed and transparent; animateIn grows it to full size.
			container.scale().x = 0;
			container.scale().y = 0;
			container.alpha(0);

			// Initial indicator length; updateScrollbar replaces it once the item count is known.
			scrollbarLength = (int) (80f * ScreenLayout.scaleY);
			scrollbarRadius = scrollbarLength / 2;
			dividerGap = (int) (12 * ScreenLayout.scaleY);
			folderIcon = new FolderIconPlane(12 * ScreenLayout.scaleY, scrollbarLength);
			folderIcon.setDefaultColor(new Color4(255, 255, 255, 100));
			folderIcon.alpha(0);
			folderIcon.visible(false);
			contentGroup = new Container3d();
			nameText = new GridMesh(500 * ScreenLayout.scale, 64 * ScreenLayout.scale, 1, 1);
			nameText.calAABB();
			nameText.textures().addElement(nameTexture);
			contentGroup.addChild(nameText);
			container.addChild(contentGroup);
			container.addChild(folderIcon);
			sceneRoot.addChild(container);
			touchArea = new HitArea();
			// Gestures go to the open folder's scroller. A drag flings with its vertical delta
			// only, and a tap flings with zero.
			touchArea.setMouseEventListener(new MouseListener(touchArea) {
				@Override
				public void onScroll(MotionEvent first, MotionEvent e, float distanceX, float distanceY) {
					if (FolderItem.current != null) {
						FolderItem.current.getScroller().scroll(first, e, distanceX, distanceY);
					}
				}

				@Override
				public void onDrag(MotionEvent e, MotionEvent event, float dx, float dy) {
					if (FolderItem.current != null) {
						FolderItem.current.getScroller().fling(dy);
					}
				}

				@Override
				public void onSingleTapUp(MotionEvent event) {
					if (FolderItem.current != null) {
						FolderItem.current.getScroller().fling(0);
					}
				}
			});
			// Placed at index 0, ahead of nameText in contentGroup's child order.
			contentGroup.addChildAt(touchArea, 0);
		}
		buildPlanes(true);
	}

	// Lays out the planes of a folder icon to measure its bounds.
	private void buildPlanes(boolean addToNode) {
		if (iconLayout != null) {
			iconLayout.destroy();
		}
		// Index starts at 1 on the assumption that the back plane takes slot 0; it is reset to 0
		// when there is no back plane.
		int index = 1;
		// The starting 1 counts the text plane added last. Example: back and front planes on, size
		// plane off, three samples gives 6 items: back 0, front 1, samples 2 to 4, text 5.
		int planeCount = 1;
		if (getFolderTheme().folder.backPlaneEnable) {
			planeCount++;
		}
		if (getFolderTheme().folder.frontPlaneEnable) {
			planeCount++;
		}
		if (getFolderTheme().folder.sizePlaneEnable) {
			planeCount++;
		}
		planeCount += getFolderTheme().folder.sampleCount;
		Item3d plane;
		float targetWidth;
		ThemeFolderDescription.SystemFolderChild folderChild;
		iconLayout = new Group3d(planeCount, 0, 0);
		iconLayout.useVBO(false);
		if (getFolderTheme().folder.backPlaneEnable) {
			plane = iconLayout.getItem(0);
			plane.setWidth(getFolderTheme().folder.backPlaneWidth);
			plane.setHeight(getFolderTheme().folder.backPlaneHeight);
			plane.position.x = getFolderTheme().folder.backPlaneX;
			plane.position.y = getFolderTheme().folder.backPlaneY;
			plane.updateMatrix();
		} else {
			index = 0;
		}
		if (getFolderTheme().folder.frontPlaneEnable) {
			plane = iconLayout.getItem(index);
			plane.setWidth(getFolderTheme().folder.frontPlaneWidth);
			plane.setHeight(getFolderTheme().folder.frontPlaneHeight);
			plane.position.x = getFolderTheme().folder.frontPlaneX;
			plane.position.y = getFolderTheme().folder.frontPlaneY;
			plane.updateMatrix();
			index++;
		}
		if (getFolderTheme().folder.sizePlaneEnable) {
			plane = iconLayout.getItem(index);
			plane.setWidth(getFolderTheme().folder.sizePlaneWidth);
			plane.setHeight(getFolderTheme().folder.sizePlaneHeight);
			plane.position.x = getFolderTheme().folder.sizePlaneX;
			plane.position.y = getFolderTheme().folder.sizePlaneY;
			plane.updateMatrix();
			index++;
		}
		targetWidth = DrawerSizes.iconWidth;
		float targetHeight = DrawerSizes.iconHeight;
		// Each sample sits at its theme offset plus the child container offset, with the theme's
		// scale and z rotation.
		for (int i = 0; i < getFolderTheme().folder.sampleCount; i++) {
			folderChild = (ThemeFolderDescription.SystemFolderChild) getFolderTheme().folder.getSampleInformaiton().get(i);
			plane = iconLayout.getItem(index);
			plane.setWidth(targetWidth);
			plane.setHeight(targetHeight);
			plane.position.x = folderChild.position.x + getFolderTheme().folder.childContainerX;
			plane.position.y = folderChild.position.y + getFolderTheme().folder.childContainerY;
			plane.scale.x = folderChild.scale.x;
			plane.scale.y = folderChild.scale.y;
			plane.rotation.z = folderChild.rotation.z;
			plane.setDepth(DrawerSizes.iconDepth);
			plane.updateMatrix();
			index++;
		}
		iconLayout.calAABB();
		iconLayout.minX();
		iconLayout.minY();
		iconLayout.maxX();
		iconLayout.maxY();
		plane = iconLayout.getItem(index);
		plane.setWidth(getFolderTheme().folder.textPlaneWidth);
		plane.setHeight(getFolderTheme().folder.textPlaneHeight);
		plane.position.x = getFolderTheme().folder.textPlaneX;
		plane.position.y = getFolderTheme().folder.textPlaneY;
		plane.updateMatrix();
		index++;
		// These bounds now include the text plane and are stored in the static text bounds.
		iconLayout.calAABB();
		textMinX = iconLayout.minX();
		textMinY = iconLayout.minY();
		textMaxX = iconLayout.maxX();
		textMaxY = iconLayout.maxY();
	}
	
	/**
	 * Bounds of the laid-out folder icon including its label, shared by all instances and
	 * refreshed by buildPlanes.
	 */
	public static float textMinX;
	public static float textMaxX;
	public static float textMinY;
	public static float textMaxY;

	private void layoutFolder() {
		// Panel width is the screen width minus 70*scaleY on each side, capped at ten items.
		// Example: width 1080, scaleY 1 and itemWidth 200 give 940, below the cap of 2000.
		int itemWidth = (int) (DrawerSizes.cellWidth - 30f * ScreenLayout.scale);
		int itemHeight = (int) (DrawerSizes.cellHeight + 10f * ScreenLayout.scale);
		int panelWidth = ScreenLayout.contentWidthFull - (int) (70f * ScreenLayout.scaleY * 2);

		if (panelWidth > itemWidth * 10) {
			panelWidth = itemWidth * 10;
		}
		float scaleY_;
		// Portrait lowers the vertical margin by toPixels(80); landscape keeps the full 230*scaleY
		// on each side. The height is capped at seven item heights.
		if (ScreenLayout.isLandscape) {
			scaleY_ = 0;
		} else {
			scaleY_ = ScreenLayout.toPixels(80f);
		}
		int panelHeight = ScreenLayout.viewHeight - (int) (((230f - scaleY_) * ScreenLayout.scaleY) * 2);

		if (panelHeight > itemHeight * 7) {
			panelHeight = itemHeight * 7;
		}
		// fitGrid's result is read as columns, rows, cell width and cell height, fitted inside the
		// panel less 80*scaleY across and scaleY_ plus 180*scaleY down.
		int[] proportion = MathUtils.fitGrid(panelWidth - (int) (80f * ScreenLayout.scaleY), panelHeight - (int) ((scaleY_ + 180f * ScreenLayout.scaleY - 0f)), itemWidth, itemHeight, 0, 0);
		columnCount = proportion[0];
		rowCount = proportion[1];
		cellCount = columnCount * rowCount;
		cellWidth = proportion[2];
		cellHeight = proportion[3];
		// If the fitted cells are shorter than one item, the grid falls back to a single row of
		// item height.
		if (cellHeight < itemHeight) {
			cellHeight = itemHeight;
			rowCount = 1;
			cellCount = columnCount * rowCount;
		}
		this.panelHeight = panelHeight;
		this.panelWidth = panelWidth;
		this.panelHalfWidth = this.panelWidth / 2 + 30;
		this.panelHalfHeight = this.panelHeight / 2 + 30;

		int statusBarHeight = ScreenLayout.statusBarHeight;
		labelY = ScreenLayout.halfHeight - (int) ((64f * 2) * ScreenLayout.scaleY) - ScreenLayout.navigationBarHeight;
		baseY = (int) (57.6f * ScreenLayout.scaleY - statusBarHeight / 2) + ScreenLayout.navigationBarHeight / 2;
		// Centers the columns on x 0. Example: width 1080, four columns of 200 gives
		// (1080-600)/2-540 = -300, so the columns sit at -300, -100, 100 and 300.
		startX = (ScreenLayout.contentWidthFull - (columnCount - 1) * cellWidth) / 2 - ScreenLayout.contentWidthFull / 2;
		int contentAabbWidth = (int) (panelWidth + 140f * ScreenLayout.scaleY);
		int contentAabbHeight = (int) (panelHeight + 140f * ScreenLayout.scaleY);

		container.position().y = baseY;
		nameText.position().x = 0;
		// The name sits 30*scaleY below the top edge of the content box.
		nameText.position().y = contentAabbHeight / 2 - 30 * ScreenLayout.scaleY;
		// row 0 lies under the name
		startY = (int) nameText.position().y - cellHeight;
		contentGroup.setAABBPX(-contentAabbWidth / 2f, -contentAabbHeight / 2, 0, contentAabbWidth / 2f, contentAabbHeight / 2, 0);
		touchArea.setAABBPX(-contentAabbWidth / 2 + 50f * ScreenLayout.scale, -contentAabbHeight / 2, 0, contentAabbWidth / 2 - 50f * ScreenLayout.scale, contentAabbHeight / 2, 0);
		nameText.maxX(contentAabbWidth / 2);
		// Rows step down by cellHeight from startY, so this is the y of the lowest row, the same
		// value as bottomLimitY.
		firstRowY = startY - cellHeight * (rowCount - 1);
		topLimitY = startY + (DrawerSizes.topOffset) + 23f * ScreenLayout.scale;
		bottomLimitY = startY - (rowCount - 1) * cellHeight;

		childOffsetY = getFolderTheme().folder.childContainerY;

		// The fades are placed just past the scroll limits and shifted by the theme's child
		// container offset so they line up with the items.
		topFade.position().y = topLimitY - (5 * ScreenLayout.scaleY) + getFolderTheme().folder.childContainerY;
		topFade.setWidth(this.panelWidth);
		topFade.setHeight(13 * ScreenLayout.scaleY);
		topFade.rebuild();
		bottomFade.position().y = bottomLimitY - (86 * ScreenLayout.scaleY) + getFolderTheme().folder.childContainerY;
		bottomFade.setWidth(this.panelWidth);
		bottomFade.setHeight(13 * ScreenLayout.scaleY);
		bottomFade.rebuild();

		// Example: panelHeight 1000 and scaleY 1 give a scrollTop of 465, a scrollBottom of -530
		// and a scrollRange of 995.
		scrollTop = (int) (panelHeight / 2 - 35 * ScreenLayout.scaleY);
		scrollBottom = (int) ((-panelHeight / 2 - (30f * ScreenLayout.scaleY)));
		scrollRange = scrollTop - scrollBottom;
		// The indicator sits 68*scaleY to the right of the panel edge.
		folderIcon.position().x = this.panelWidth / 2 + 68 * ScreenLayout.scaleY;
		// Runs last so the controller reads the new metrics.
		controller.relayout();
	}

	/**
	 * Tapping the name gives haptic feedback and opens the rename dialog for the open folder. This
	 * needs nameText, so it has to run after loadTextures.
	 */
	private void initTouch() {
		clickListener = new MouseListener(nameText) {
			@Override
			public void onClick(MotionEvent event) {
				FeedbackUtils.performFeedback();
				if (FolderItem.current != null) {
					showRenameDialog(FolderItem.current);
				}
			}
		};
		nameText.setMouseEventListener(clickListener);
	}
	
	private void setupReserved() {
	}

	/**
	 * The dialog is built inside a Runnable posted through the engine listener. OK writes the
	 * edited text to the item as its title; Cancel does nothing.
	 */
	public void showRenameDialog(final FolderItem item) {
		EngineState.getListener().post(new Runnable() {
			@Override
			public void run() {
				Context context = EngineState.getContext();
				View view = LayoutInflater.from(EngineState.getContext()).inflate(R.layout.dialog_rename, null);
				final EditText text = (EditText) view.findViewById(R.id.username_edit);
				text.setText(item.getTitle());
				AlertDialog.Builder dialog = new AlertDialog.Builder(EngineState.getContext());
				dialog.setTitle(context.getString(R.string.rename_folder_title));
				dialog.setView(view);
				dialog.setPositiveButton(context.getString(R.string.public_action_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						String s = text.getText().toString();
						item.setTitle(s);
					}
				});
				dialog.setNegativeButton(context.getString(R.string.public_action_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * time is the tween length in ms. The container is made visible and the controller resumed
	 * before the tween starts, so the panel is seen growing to full scale and alpha.
	 */
	public void animateIn(int time, FolderItem item) {
		container.visible(true);
		controller.resume();
		Tween tween = new Tween();
		tween.setScaleX(1);
		tween.setScaleY(1);
		tween.setTargetAlpha(255);
		tween.setEasing(TweenEase.DEFAULT);
		TweenManager.stopTween(container);
		TweenManager.startTween(container, time, tween);
	}

	/**
	 * true shrinks the panel to scale 0 over 350 ms, hiding it when the tween ends. false
	 * collapses and hides it at once. Both pause the controller.
	 */
	public void setOpen(boolean open) {
		controller.pause();
		if (open) {
			Tween tween = new Tween() {
				@Override
				public void onTweenEnd() {
					container.visible(false);
				}
			};
			tween.setTargetAlpha(0);
			tween.setScaleX(0);
			tween.setScaleY(0);
			TweenManager.stopTween(container);
			TweenManager.startTween(container, 350, tween);
		} else {
			container.scale().x = 0;
			container.scale().y = 0;
			container.visible(false);
		}
	}

	/**
	 * Frees the old texture, renders the title in white (-1 is 0xFFFFFFFF) at scaled size 60, and
	 * sizes the plane to match the texture. title must be a String for the cast to work.
	 */
	protected void setNameText(CharSequence title) {
		releaseNameTexture();
		TextRenderer renderer = new TextRenderer();
		renderer.setTextSizeScaled(60);
		renderer.setTextColor(-1);
		Bitmap b = renderer.renderBitmap((String) title);
		EngineState.getRenderer().uploadTexture(nameTexture, b);
		b.recycle();
		nameText.setWidth(nameTexture.width);
		nameText.setHeight(nameTexture.height);
	}

	/**
	 * Deletes and detaches the item's old label and count textures, then builds new ones from the
	 * theme.
	 */
	protected void renderItemLabels(FolderItem item, CharSequence title) {
		if (item.labelTexture != null) {
			item.labelPlane.textures().removeAll();
			EngineState.getRenderer().deleteTexture(item.labelTexture);
			item.labelTexture = null;
		}
		
		if (item.countTexture != null) {
			item.countPlane.textures().removeAll();
			EngineState.getRenderer().deleteTexture(item.countTexture);
			item.countTexture = null;
		}
		
		// The count bitmap is the theme background with the count drawn over it, 10 px above the
		// theme's y.
		if (getFolderTheme().folder.sizePlaneEnable) {
			Bitmap cached = getFolderTheme().getBitmapFromCache("widget_folder_size", getFolderTheme().folder.sizeTextWidth, getFolderTheme().folder.sizeTextHeight);
			if (cached == null) {
				cached = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			}
			Bitmap bitmap = Bitmap.createBitmap(getFolderTheme().folder.sizeTextWidth, getFolderTheme().folder.sizeTextHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			if (cached != null) {
				canvas.drawBitmap(cached, 0, 0, null);
				cached.recycle();
			}
			int size = item.getItemCount();
			// Counts above 99 show as "+". Example: 150 shows "+" and 7 shows "7".
			String sizeStr = size > 99 ? "+" : Integer.toString(size);
			TextRenderer renderer = new TextRenderer();
			renderer.setTextColor(getFolderTheme().folder.sizeTextFormat.color);
			renderer.setFixedWidth(getFolderTheme().folder.sizeTextFormat.width);
			renderer.setFixedHeight(getFolderTheme().folder.sizePlaneHeight);
			renderer.setCentered(true);
			renderer.setVerticalCenter(false);
			renderer.setTextSize(getFolderTheme().folder.sizeTextFormat.size);
			Bitmap b2 = renderer.renderBitmap(sizeStr);
			canvas.drawBitmap(b2, getFolderTheme().folder.sizeTextFormat.x, getFolderTheme().folder.sizeTextFormat.y - 10, null);
			b2.recycle();
			item.countTexture = EngineState.getRenderer().createTexture(bitmap, true);
			bitmap.recycle();
			item.countPlane.textures().addElement(item.countTexture);
		}
		
		Bitmap b2 = Bitmap.createBitmap(getFolderTheme().folder.textWidth, getFolderTheme().folder.textHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b2);
		// Without auto, the theme's font, color and offsets are used; with auto, the drawer's
		// label renderer draws at (1, 1), and a null result leaves the label blank.
		if (!getFolderTheme().folder.nameTextFormat.auto) {
			TextRenderer renderer = new TextRenderer();
			renderer.setTextColor(getFolderTheme().folder.nameTextFormat.color);
			renderer.setFixedWidth(getFolderTheme().folder.nameTextFormat.width);
			renderer.setFixedHeight(getFolderTheme().folder.textHeight);
			renderer.setCentered(true);
			renderer.setVerticalCenter(false);
			renderer.setTextSize(getFolderTheme().folder.nameTextFormat.size);
			Bitmap text = renderer.renderBitmap((String) title);
			canvas.drawBitmap(text, getFolderTheme().folder.nameTextFormat.x, getFolderTheme().folder.nameTextFormat.y - 10, null);
			text.recycle();
		} else {
			Bitmap text = DrawerSizes.renderLabel((String) title);
			if (text != null) {
				canvas.drawBitmap(text, 1.0f, 1.0f, null);
				text.recycle();
			}
		}
		item.labelTexture = EngineState.getRenderer().createTexture(b2, true);
		b2.recycle();
		item.labelPlane.textures().addElement(item.labelTexture);
	}

	/**
	 * An id of 0 means there is nothing to delete.
	 */
	protected void releaseNameTexture() {
		if (nameTexture.id != 0) {
			EngineState.getRenderer().deleteTexture(nameTexture);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		layoutFolder();
		FolderItem.relayoutAll(w, h, oldW, oldH);
	}
}
