/*
 * Builds the content the bubble shows once opened: an upper carousel of four shortcut icons, a
 * lower carousel of more, and an ItemActionButton row beneath them. BubbleWindow creates it after
 * its CirclePage exists, since every row is built on that page. BubbleWindow then calls
 * refreshIconColors on each open, dimPanels and restorePanels around a resize, refreshIcons on a
 * theme change and setItems to fill the bottom row. Each icon comes from createIcon, and some also
 * get a notification dot tied to a tip node.
 */
package com.peldevia.launcher3d.bubble;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.carousel.Carousel;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.tips.TipListener;
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import java.util.ArrayList;

/**
 * 气泡菜单
 */
public class BubbleMenu extends Container3d {
	/**
	 * Outer size of the menu, fixed in the constructor; BubbleWindow passes it to moveTo so the
	 * opened bubble fits it, and panelHeight also feeds dimPanels.
	 */
	private float panelWidth;
    private float panelHeight;
    private float paddingX;
    private float paddingY;
    private BubbleWindow window;
    
    private Carousel topPanel; 
    private Carousel bottomPanel;
    /**
     * topIcon and centerIcon are kept from the upper carousel because refreshIconColors disables
     * exactly these two when the workspace is restricted.
     */
    private LineItem topIcon;
    private LineItem centerIcon;
    
    /**
     * Bottom row below the two carousels, filled through setItems and deactivated by
     * restorePanels.
     */
    private ItemActionButton arrow;
    
    public BubbleMenu(BubbleWindow window) {
        this.window = window;
        
        paddingX = 0f * ScreenLayout.scale;
        paddingY = 5f * ScreenLayout.scale;
        // With paddingX at 0 the width is four cell widths plus 90 scaled: scale 1 and cellWidth
        // 100 give 400 + 90 = 490; the height is three cell heights plus 60 scaled, so cellHeight
        // 100 gives 360.
        panelWidth = paddingX * 3.0f + IconConfig.defaultConfig.cellWidth * 4 + (90.0f * ScreenLayout.scale);
        panelHeight = paddingY * 2.0f + IconConfig.defaultConfig.cellHeight * 3 + (50.0f * ScreenLayout.scale);
        
        // 第一个容器
        topPanel = new Carousel(
                this.window.getBubble().getPage(),
                panelWidth - (10.0f * ScreenLayout.scale),
                IconConfig.defaultConfig.cellHeight,
                IconConfig.defaultConfig.cellWidth,
                40.0f * ScreenLayout.scale,
                0 * ScreenLayout.scale);
        // The order of addChild calls sets the child order that refreshIcons walks; each number is
        // passed as resId to ThemeReloadHelper.createShortcut.
        topIcon = createNotifIcon(12, TipTreeManager.TIP_SHORTCUT_12);
        topPanel.addChild(topIcon);
        topPanel.addChild(createIcon(13));
        centerIcon = createIcon(11);
        topPanel.addChild(centerIcon);
        topPanel.addChild(createIcon(14));
        // Lifts the upper carousel one cell plus padding above the origin; the lower carousel
        // stays at the origin and the arrow row sits the same distance below.
        topPanel.position().y = IconConfig.defaultConfig.cellHeight + paddingY;
        topPanel.startDragging();
        addChild(topPanel);

        // 第二容器
    	bottomPanel = new Carousel(
                this.window.getBubble().getPage(),
                panelWidth - (10.0f * ScreenLayout.scale),
                IconConfig.defaultConfig.cellHeight,
                IconConfig.defaultConfig.cellWidth,
                40.0f * ScreenLayout.scale,
                0 * ScreenLayout.scale);
    	bottomPanel.addChild(createNotifIcon(200, TipTreeManager.TIP_SHORTCUT_200));
    	bottomPanel.addChild(createNotifIcon(300, TipTreeManager.TIP_SHORTCUT_300));
        bottomPanel.addChild(createIcon(800));
        bottomPanel.addChild(createIcon(1700));
        bottomPanel.addChild(createNotifIcon(1500, TipTreeManager.TIP_SHORTCUT_1500));
        bottomPanel.addChild(createIcon(900));
        bottomPanel.addChild(createIcon(400));
        bottomPanel.addChild(createIcon(1400));
        bottomPanel.addChild(createIcon(700));
        bottomPanel.addChild(createIcon(1100));
        bottomPanel.addChild(createIcon(1200));
        bottomPanel.addChild(createIcon(1300));
        bottomPanel.addChild(createIcon(1600));
        bottomPanel.addChild(createIcon(15));
        bottomPanel.startDragging();
        addChild(bottomPanel);
        
        // 默认的app
        this.arrow = new ItemActionButton(
                this,
                this.window.getBubble().getPage(),
                panelWidth - (10.0f * ScreenLayout.scale),
                IconConfig.defaultConfig.cellHeight,
                IconConfig.defaultConfig.cellWidth,
                40.0f * ScreenLayout.scale,
                0 * ScreenLayout.scale);
        arrow.position().y = -IconConfig.defaultConfig.cellHeight - paddingY;
        arrow.layoutItems();
        addChild(arrow);
    }

    /**
     * 得到3维文本元素
     * @param resId
     * @return LineItem
     */
    public LineItem createIcon(int resId) {
        // Every icon in the menu is made here, so each one gets the launch-on-click listener and
        // normal drag state from setupIcon.
        LineItem icon = ThemeReloadHelper.createShortcut(
                resId,
                IconConfig.defaultConfig);
        setupIcon(icon);
        return icon;
    }
    
    /**
     * 得到3维文本元素(含提示点)
     * @param resId
     * @param tipId
     * @return LineItem
     */
    private LineItem createNotifIcon(int resId, int tipId) {
        final LineItem icon = createIcon(resId);
        final LauncherShortcutStandardInfo info =
            (LauncherShortcutStandardInfo) icon.getInfo();
        
        TipNode node = ManagerRegistry.themeStore.findNode(tipId);
        // Only a node with unseen entries gets a dot and a listener; an icon whose node is already
        // seen never subscribes.
        if (node.hasUnseen()) {
            info.enableNotifPoint();
            node.addListener(new TipListener() {
                
                @Override
                public void onUpdate() {
                    // Any later update clears the dot and redraws the icon, whatever the update
                    // was.
                    info.disableNotifPoint();
                    icon.refresh();
                }
            });
        }

        return icon;
    }

    /**
     * 设置暗影
     */
    public float dimPanels(float maxSize) {
        // Fades both carousels to alpha 50 over a duration of 500 and blocks their touches until
        // restorePanels; the arrow row keeps full alpha and touch.
        Tween thisTween = new Tween();
        thisTween.setTargetAlpha(50);
        TweenManager.addTween(topPanel);
        TweenManager.startTween(topPanel, 500, thisTween);
        topPanel.mouseEnabled(false);

        thisTween = new Tween();
        thisTween.setTargetAlpha(50);
        TweenManager.addTween(bottomPanel);
        TweenManager.startTween(bottomPanel, 500, thisTween);
        bottomPanel.mouseEnabled(false);
        
        // The result is the y offset resizeMenu tweens the root to: for example maxSize 100 and
        // panelHeight 360 give 100 + 180 + scaleValue(260).
        return maxSize  + this.panelHeight / 2 + ScreenLayout.scaleValue(260);
    }
    
    public void restorePanels() {
    	//还原顶部
        Tween thisTween = new Tween();
        // Undoes dimPanels with full alpha 255 and restored touches, then deactivates the arrow
        // row; endResize calls this.
        thisTween.setTargetAlpha(255);
        TweenManager.addTween(topPanel);
        TweenManager.startTween(topPanel, 500, thisTween);
        topPanel.mouseEnabled(true);
        
        //还原底部
        thisTween = new Tween();
    	thisTween.setTargetAlpha(255);
        TweenManager.addTween(bottomPanel);
        TweenManager.startTween(bottomPanel, 500, thisTween);
        bottomPanel.mouseEnabled(true);
        
        arrow.deactivate();
    }
    
    public void refreshIconColors() {
    	// Runs each time the menu opens: a restricted workspace greys out and disables the two
    	// kept top icons, otherwise they return to normal.
    	if (ManagerRegistry.workspace.isRestricted()) {
            DragManager.applyState(
                    topIcon,
                    DragManager.STATE_DISABLED);
            DragManager.applyState(
                    centerIcon,
                    DragManager.STATE_DISABLED);
            topIcon.mouseEnabled(false);
            centerIcon.mouseEnabled(false);
        } else {
            DragManager.applyState(
                    topIcon,
                    DragManager.STATE_NORMAL);
            DragManager.applyState(
                    centerIcon,
                    DragManager.STATE_NORMAL);
            topIcon.mouseEnabled(true);
            centerIcon.mouseEnabled(true);
        }

        // Jumps to page 1 with false, then goes to page 0 with true, so the lower carousel ends on
        // its first page.
        bottomPanel.goToPage(
                1,
                false);
        bottomPanel.goToPage(
                0,
                true);
    }
    
    /**
     * 设置图标的点击监听和外观
     * @param inIcon
     */
    public static void setupIcon(final LineItem inIcon) {
        // Clicking any icon set up here calls its launch.
        inIcon.setMouseEventListener(new MouseListener(inIcon) {
            @Override
            public void onClick(MotionEvent evt) {
                inIcon.launch();
            }
        });
        DragManager.applyState(
                inIcon,
                DragManager.STATE_NORMAL);
        inIcon.initDisplay();
    }


    /**
     * 获取长度
     */
	public float getPanelWidth() {
		return panelWidth;
	}
	
	/**
	 * 获取高度
	 */
	public float getPanelHeight() {
		return panelHeight;
	}


	/**
	 * 加载数据
	 */
    public void setItems(ArrayList items, String inValue) {
        arrow.loadItems(items, inValue);
    }

    /**
     * 刷新图标
     */
    public void refreshIcons() {
        // Casts every child to LineItem, which holds for the children added in the constructor;
        // BubbleWindow.refreshTheme calls this.
        int total = topPanel.numChildren();
        for (int i = 0; i < total; i++) {
            ((LineItem) topPanel.getChildAt(i)).refresh();
        }
        total = bottomPanel.numChildren();
        for (int i = 0; i < total; i++) {
            ((LineItem) bottomPanel.getChildAt(i)).refresh();
        }
    }
    
}
