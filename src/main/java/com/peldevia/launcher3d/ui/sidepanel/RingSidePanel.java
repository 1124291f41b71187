package com.peldevia.launcher3d.ui.sidepanel;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.contacts.panel.ContactsPage;
import com.peldevia.launcher3d.recentapps.page.RecentAppsPage;

/**
 * Two pages share one ring. The contacts page has index 0 (top) and recent apps has index 1
 * (bottom). Activating a page also moves the panel to that page's side.
 */
public class RingSidePanel extends SidePanel {

	public final static float ITEM_SIZE = ScreenLayout.scaleValue(200f);

	private ContactsPage ringPanel;

	private RecentAppsPage sidePanel;

	private BasePanel currentPanel;

	public RingSidePanel() {
		super();

		// The pages are built after super(). The hooks below use currentPanel, which is null until
		// activatePanel runs.
		int idx = SettingsStore.getPanelPage();

		ringPanel = new ContactsPage(this);
		ringPanel.setPageIndex(0);
		ringPanel.hide(false);
		sidePanel = new RecentAppsPage(this);
		sidePanel.setPageIndex(1);
		sidePanel.hide(false);

		// The ring's items: 0 switches the page, 1 opens the page's settings (onRingTap).
		for (int i = 0; i < 2; i++) {
			Container3d item = new Container3d();
			item.setAABBPX(ITEM_SIZE, ITEM_SIZE);
			addRingElement(item);
		}

		if (idx == 0) {
			activatePanel(ringPanel, false, false);
		} else {
			activatePanel(sidePanel, false, false);
		}

		// Has no effect when super() already hid the panel.
		if (!SettingsStore.isPanelShown()) {
			this.hide(false, false, false);
		}
	}

	private void togglePage() {

		if (currentPanel == ringPanel) {
			activatePanel(sidePanel, true, true);
		} else {
			activatePanel(ringPanel, true, true);
		}
		
	}

	/**
	 * The old page is hidden before the side changes. Only user toggles (persist true) call onShow
	 * and save the page index.
	 */
	private void activatePanel(BasePanel panel, boolean show, boolean persist) {
		if (currentPanel != null) {
			currentPanel.onPrepareHide();
			currentPanel.hide(show);
		}

		this.setSide(panel.getPageIndex());

		currentPanel = panel;
		getContainer().addChild(currentPanel.getContainer());
		currentPanel.show(show);
		// The ring rests on item 0 here, which shows the page a tap would switch to.
		this.onStateChanged(0);

		if (persist) {
			currentPanel.onShow();
			SettingsStore.setPanelPage(currentPanel.getSavedIndex());
		}
	}

	@Override
	public void onStateChanged(int i) {
		// Item 0 shows the icon of the page a tap would switch to, not the current page. Other
		// items show the settings icon with empty text.
		if (i == 0) {
			if (currentPanel == ringPanel) {
				this.setRingIcon(R.drawable.ico_recents_app);
				this.setRingIconAlt(R.string.text_toggle_recent_apps);
			} else {
				this.setRingIcon(R.drawable.ico_contact);
				this.setRingIconAlt(R.string.text_quick_contact);
			}
		} else {
			this.setRingIcon(R.drawable.ico_setting);
			this.setRingText("");
		}
	}

	@Override
	public boolean onRingTap(int i) {

		// Tapping item 0 switches pages and returns false; every other item opens the page's
		// settings and returns true.
		if (i == 0) {
			togglePage();
			return false;
		} else {
			currentPanel.onShowPreferences();
			return true;
		}

	}

	public ContactsPage getContactsPage() {
		return ringPanel;
	}

	@Override
	public void onHide() {
		currentPanel.onHide();
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	@Override
	public void onAutoHideChanged(boolean autoHide) {
		SettingsStore.setPanelShown(autoHide);
	}

	@Override
	public void onLocked() {
		currentPanel.onLocked();
	}

	@Override
	public void onShow() {
		currentPanel.onShow();
	}

	@Override
	public void onHide2() {
		currentPanel.onPrepareHide();
	}

	@Override
	public void onDismissHook() {
		currentPanel.onDismiss();
	}

	@Override
	public void onRecoverHook() {
		currentPanel.onRecover();
	}

	@Override
	public void onFlush() {
		currentPanel.onFlush();
	}

	@Override
	public void onClear() {
		currentPanel.onClear();
	}

	// Hooks of the bubble that owns this panel.

	/**
	 * The contact menu is open while the panel is locked for it.
	 */
	public boolean hasOpenPanel() {
		return this.isLocked();
	}

	public void closePanel() {
		ringPanel.hide();
	}

	/**
	 * The ring comes in with the bubble menu and leaves with it.
	 */
	public void onMenuOpened() {
		this.enter();
	}

	public void onMenuClosed() {
		this.exit();
	}

	/**
	 * While the bubble menu resizes the ring steps aside.
	 */
	public void onResizeStart() {
		this.lockForDrag();
	}

	public void onResizeEnd() {
		this.unlockForDrag();
	}

	public void onScreenChanged() {
		this.relayout();
	}

	public void setDirection(int side) {
		this.setSide(side);
	}

	/**
	 * The layer the contact menu opens in.
	 */
	public Container3d getMenuLayer() {
		return this.getContainer();
	}

	/**
	 * Flushes the current page first, then recovers it.
	 */
	public void flushAndRecover() {
		this.onFlush();
		this.onRecoverHook();
	}

}
