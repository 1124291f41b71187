/*
 * Draws a translucent title strip at the top of the drawer, holding a title label and two icon
 * buttons. A tap on the strip opens a rename dialog whose result updates the label and is stored
 * in SettingsStore. Whether the buttons show follows SettingsStore.isToolbarHidden.
 * setToolbarHidden and setToolbarShown slide the whole strip away and back, and DrawerPanel calls
 * them when a page opens or closes.
 */
package com.peldevia.launcher3d.drawer.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;

public class DrawerToolbar extends Container3d {
	Container3d toolbarLayer;
	private GridMesh toolbarBackground;// 抽屉的标题栏
	ShortcutSprite searchButton;
	ShortcutSprite moreButton;
	TextLabel titleBar;
	private Container3d buttonLayer;
	DrawerScreen launcher;

	public DrawerToolbar(DrawerScreen launcher) {
		this.launcher = launcher;

		toolbarLayer = new Container3d();
		toolbarBackground = new GridMesh(ScreenLayout.contentWidthFull, 120.0F * ScreenLayout.scale, false);
		// Black at alpha 50 out of 255.
		toolbarBackground.setDefaultColor(new Color4(0, 0, 0, 50));
		toolbarBackground.calAABB();
		toolbarLayer.addChild(toolbarBackground);

		buttonLayer = new Container3d();
		toolbarLayer.addChild(buttonLayer);

		searchButton = new ShortcutSprite(Dimens.headerHeight, R.drawable.drawer_search_button) {
			public void onTap() {
				ActionDispatcher.dispatch(500);
			}
		};
		// The search button takes its icon from the TipTreeManager.ID_500 entry, and a tap
		// dispatches action 500.
		searchButton.loadIcon(TipTreeManager.ID_500);
		buttonLayer.addChild(searchButton);

		moreButton = new ShortcutSprite(Dimens.headerHeight, R.drawable.drawer_more_button) {
			public void onTap() {
				launcher.showMoreMenu();
			}
		};
		buttonLayer.addChild(moreButton);

		titleBar = new TextLabel();
		titleBar.setFontSize(44);
		titleBar.setText(SettingsStore.getDrawerTitle());
		titleBar.setHorizontalAlign(1);
		// The click listener sits on the background mesh, not on the label, and opens the dialog
		// with the title shown at that moment.
		toolbarBackground.setMouseEventListener(new MouseListener(toolbarBackground) {
			@Override
			public void onClick(MotionEvent e) {
				showRenameDialog(titleBar.getText());
			}
		});

		DragManager.register(moreButton, DragManager.TYPE_TOOLBAR);
		DragManager.register(searchButton, DragManager.TYPE_TOOLBAR);
		DragManager.register(titleBar, DragManager.TYPE_TOOLBAR);

		buttonLayer.addChild(titleBar);

		// 准备完毕 开始显示
		addChild(toolbarLayer);
		// False here means no animation, so the buttons take their state at once.
		setControlsVisible(false);
	}

	/**
	 * The argument picks animated or immediate; SettingsStore picks shown or hidden. Shown fades
	 * searchButton to 255 over 250 ms, and hidden fades it to 0, then hides and recycles both
	 * buttons.
	 */
	public void setControlsVisible(boolean visible) {
		if (!SettingsStore.isToolbarHidden()) {
			searchButton.visible(true);
			moreButton.visible(true);
			if (visible) {
				final Tween alphaTween = new Tween() {
					public void onStep(float completedScale) {
						// Only searchButton is tweened; moreButton copies its alpha on every step.
						moreButton.alpha(searchButton.alpha());
					}
				};
				alphaTween.setTargetAlpha(255);
				TweenManager.stopTween(searchButton);
				TweenManager.startTween(searchButton, 250, alphaTween);
			} else {
				searchButton.alpha(255f);
				moreButton.alpha(255f);
			}
		} else {
			if (visible) {
				final Tween alphaTween = new Tween() {
					public void onStep(float completedScale) {
						moreButton.alpha(searchButton.alpha());
					}

					@Override
					public void onTweenEnd() {
						searchButton.visible(false);
						moreButton.visible(false);
						collapseMore();
					}
				};
				alphaTween.setTargetAlpha(0);
				TweenManager.stopTween(searchButton);
				TweenManager.startTween(searchButton, 250, alphaTween);
			} else {
				searchButton.alpha(0f);
				searchButton.visible(false);
				moreButton.alpha(0f);
				moreButton.visible(false);
				collapseMore();
			}
		}
	}

	/**
	 * Runs each time the buttons end up hidden, in either hidden branch.
	 */
	final void collapseMore() {
		moreButton.recycle();
		searchButton.recycle();
	}

	private void layoutButtons() {
		// With header height h and scale s, moreButton's center lies h + 25s to the right of
		// searchButton's.
		searchButton.position().x = ScreenLayout.boundRight - ScreenLayout.scaleValue(50f) - Dimens.headerHeight / 2f - Dimens.headerHeight;
		moreButton.position().x = ScreenLayout.boundRight - ScreenLayout.scaleValue(25f) - Dimens.headerHeight / 2f;
		titleBar.position().x = ScreenLayout.boundLeft + ScreenLayout.scaleValue(25f);
		// The label may use the full width minus scaleValue(400), which leaves room for the two
		// buttons.
		titleBar.setMaxWidth((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(400f)));
		toolbarBackground.setWidth(ScreenLayout.contentWidthFull);
		toolbarBackground.calAABB();

	}

	/**
	 * The bounds are ignored; the strip is placed half its background height below boundTop.
	 */
	public void relayout(int l, int t, int r, int b) {
		layoutButtons();
		position().y = ScreenLayout.boundTop - toolbarBackground.getHeight() / 2f;
	}

	public void setToolbarHidden(boolean hidden) {
		// Stopping first keeps a running show tween from pulling against this one.
		TweenManager.stopTween(toolbarLayer);
		if (hidden) {
			final Tween alphaTween = new Tween() {
				@Override
				public void onTweenEnd() {
					toolbarLayer.visible(false);
				}
			};
			alphaTween.setTargetAlpha(0);
			alphaTween.setY(ScreenLayout.scaleValue(200f));
			TweenManager.startTween(toolbarLayer, 350, alphaTween);
		} else {
			// With false, the layer takes the same raised, transparent end state at once, and its
			// visibility is left as it was.
			toolbarLayer.position().y = ScreenLayout.scaleValue(200f);
			toolbarLayer.alpha(0f);
		}
	}

	public void setToolbarShown(boolean showAnim) {
		TweenManager.stopTween(toolbarLayer);
		// Made visible first so the fade-in can be seen; it runs 600 ms with ease-out, longer than
		// the 350 ms hide.
		toolbarLayer.visible(true);
		if (showAnim) {
			final Tween alphaTween = new Tween();
			alphaTween.setTargetAlpha(255);
			alphaTween.setY(0f);
			alphaTween.setEasing(TweenEase.EASE_OUT);
			TweenManager.startTween(toolbarLayer, 600, alphaTween);
		} else {
			toolbarLayer.position().y = 0f;
			toolbarLayer.alpha(255f);
		}
	}

	/**
	 * The dialog is built inside a Runnable handed to the engine listener's post(), not inside the
	 * click callback itself.
	 */
	private void showRenameDialog(final String currentTitle) {
		Runnable renameTask = new Runnable() {
			@Override
			public void run() {
				final Context context = EngineState.getContext();
				LayoutInflater inflater = LayoutInflater.from(EngineState.getContext());
				View inputLayout = inflater.inflate(R.layout.dialog_rename, null);
				final EditText input = (EditText) inputLayout.findViewById(R.id.username_edit);
				input.setText(currentTitle);
				AlertDialog.Builder dialog = new AlertDialog.Builder(EngineState.getContext());
				dialog.setTitle(context.getString(R.string.text_rename));
				dialog.setView(inputLayout);
				dialog.setPositiveButton(context.getString(R.string.public_action_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The text is applied and saved exactly as typed, empty text included.
						// Cancel does nothing beyond the dialog closing.
						String title = input.getText().toString();
						titleBar.setText(title);
						SettingsStore.saveTitle(title);
					}
				});
				dialog.setNegativeButton(context.getString(R.string.public_action_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			}
		};
		EngineState.getListener().post(renameTask);
	}
}
