/*
 * Runs the desktop's floating bubble: a CirclePage that can be dragged, snaps to a screen edge and
 * opens into a BubbleMenu at the screen centre. attachTo must run first, since it builds the
 * controller, root, bubble, menu and touch handler that most other methods use. Drag and snap code
 * only sets targetX and targetY; the bubble's onDrawStart eases the real position toward them each
 * frame while its animation state is on. Showing, hiding, fading and resizing tween the shared
 * root, while openMenu and closeMenu move the bubble itself and keep expanded in step with the key
 * listener and back action.
 */
package com.peldevia.launcher3d.bubble;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.preview.TapListener;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.effect.SnowEffect;
import com.peldevia.launcher3d.ui.sidepanel.RingSidePanel;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.page2.CirclePage;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 气泡菜单
 */
public class BubbleWindow implements KeyEventListener, SizeChangeListener {
    public static int defaultColor = 0x99222222;
    /**
     * Goal position the bubble eases toward; only startDrag, dragTo, snapToEdge and
     * setPositionInternal write it, and it is what endDrag saves and closeMenu returns to.
     */
    float targetX; // 当前位置的X坐标
    float targetY; // 当前位置的Y坐标
    /**
     * Percentage from 0 to 100, turned into a 0 to 255 alpha by dividing by 100 and scaling by
     * 255; it is set to 0 whenever the bubble is disabled.
     */
    public int opacityPercent = 47;
    /**
     * Zero until attachTo sets it to 80 scaled units; half of it is the clamping margin, the whole
     * of it the distance kept from a snapped edge.
     */
    private float bubbleSize = 0;
    /**
     * Lowest y that snapToEdge allows and the edge it snaps down to; dragTo still clamps against
     * ScreenLayout.boundBottom.
     */
    private float bottomSpace = ScreenLayout.boundBottom;
    /**
     * Starts true and stays true while the bubble is shown: hideBubble sets it false, collapse
     * sets it back, and openMenu requires it true.
     */
    private boolean hidden = true;
    /**
     * True from openMenu until closeMenu; while set, setPositionInternal leaves the bubble where
     * it is, and startDrag, long press and hideBubble do nothing.
     */
    boolean expanded = false;
    private boolean iconDetached = false;
    boolean dragging = false;
    private boolean resizing = false;
    private boolean enabled = false;
    /**
     * Fraction of the remaining distance covered per frame in onDrawStart: 0.4 while dragging, 0.2
     * after release.
     */
    float followSpeed; // 跟手速度
    RingSidePanel controller; // 控制类
    Container3d root; // 根容器
    CirclePage bubble; // 气泡
    private Container3d bubbleSprite;
    private BubbleMenu menu; // 气泡菜单
    PageFlipElement flyingIcon; // 当拖动图标后显示的图标
    private BubbleShadow shadow; // 阴影
    /**
     * Shared by the back key and the dialog back action: it closes the controller's open panel if
     * there is one, else the menu.
     */
    private TapListener hideTask; // 动作在隐藏气泡时所执行的内容

    /**
     * 设置使能状态
     * @param enabled
     * @param opacity
     */
    public void setEnabledAndAlpha(boolean enabled, int opacity) {
        // Needs attachTo to have run, since it touches bubbleSprite and bubble; a disabled bubble
        // both loses touches and drops to alpha 0.
        this.enabled = enabled;
        if (enabled) {
            this.opacityPercent = opacity;
            bubbleSprite.mouseEnabled(true);
        } else {
            this.opacityPercent = 0;
            bubbleSprite.mouseEnabled(false);
        }
        // For example opacity 47 gives 47 / 100 * 255 = 119.85, cast down to alpha 119.
        bubble.setAlpha((int) ((float) opacityPercent / 100f * 255));
    }

    
    /**
     * 获取控制类
     * @return
     */
    public RingSidePanel getController() {
        return controller;
    }

    /**
     * 获取当前气泡
     * @return
     */
    public CirclePage getBubble() {
        return bubble;
    }

    /**
     * 获取菜单
     * @return
     */
    public BubbleMenu getMenu() {
        return menu;
    }

    // The bubble as the desktop's floating button, as the rest of the launcher reaches it.

    public RingSidePanel getScene() {
        return getController();
    }

    public RingSidePanel getConfig() {
        return getController();
    }

    public CirclePage getFloatingButtonSkin() {
        return getBubble();
    }

    public void updateFloatingButton(boolean enabled, int opacity) {
        setEnabledAndAlpha(enabled, opacity);
    }

    public void reload() {
        refreshTheme();
    }

    /**
     * While the side panel is locked the bubble takes no touches.
     */
    public void lock() {
        bubbleSprite.mouseEnabled(false);
    }

    public void unlock() {
        // Restores touch only if the bubble is enabled, so unlocking never turns a disabled bubble
        // back on.
        bubbleSprite.mouseEnabled(enabled);
    }

    /**
     * A long press on the desktop closes the bubble menu.
     */
    public void release() {
        closeMenu();
    }

    /**
     * The page wheel comes out: the bubble gets out of its way, and back when it goes.
     */
    public void beginExpandTextures() {
        fadeOut();
    }

    public void beginCollapseTextures() {
        fadeIn();
    }

    /**
     * Another menu or the contact menu covers the screen: the bubble hides meanwhile.
     */
    public void onMenuShown() {
        hideBubble();
    }

    public void onMenuHidden() {
        collapse();
    }

    public void onContactMenuOpened() {
        hideBubble();
    }

    public void onContactMenuClosed() {
        collapse();
    }

    /**
     * The edit menu holds the bottom of the screen up to bottom: the bubble stays above it.
     */
    public void setBottomSpace(float bottom) {
        bottomSpace = bottom;
        // Re-applies the current goal so snapToEdge pushes it above the new bottom; the bubble
        // moves at once unless the menu is open.
        setPositionInternal(targetX, targetY, false);
    }

    public void resetBottomSpace() {
        bottomSpace = ScreenLayout.boundBottom;
        // Reloads the saved position rather than the current goal, then snaps it against the
        // restored bottom.
        restorePosition();
    }

    /**
     * 获取目标X
     * @return
     */
    public float getTargetX(){
    	return targetX;
    }
    
    /**
     * 获取目标Y
     * @return
     */
    public float getTargetY(){
    	return targetY;
    }
    
    /**
     * 淡出效果
     */
    public void fadeOut() {
        Tween fadeOut = new Tween();
        // Slides the whole root down half the view height while fading it out, over a duration of
        // 350; fadeIn undoes both.
        fadeOut.setY(-ScreenLayout.viewHeight / 2F);
        fadeOut.setTargetAlpha(0);
        TweenManager.addTween(root);
        TweenManager.startTween(root, 350, fadeOut);
    }
    
    /**
     * 淡入效果
     */
    public void fadeIn() {
        Tween fadeOut = new Tween();
        fadeOut.setY(0);
        fadeOut.setTargetAlpha(255);
        fadeOut.setEasing(TweenEase.SMOOTH);
        TweenManager.addTween(root);
        TweenManager.startTween(root, 500, fadeOut);
    }

    /**
     * 绑定到某个容器上
     * 
     * @param container
     */
	public void attachTo(Container3d container) {
        // 添加到侦听器中
    	ManagerRegistry.engineCache.addListener(this);
    	
        // 读取配置
        enabled = SettingsStore.isFloatingButtonEnabled();
        if (enabled) {
            opacityPercent = SettingsStore.getFloatingButtonAlpha();
        } else {
            opacityPercent = 0;
        }
        // 计算气泡大小
        bubbleSize = 80f * ScreenLayout.scale;
        
        // 控制类
        controller = new RingSidePanel();
        // 容器
        root = new Container3d();
        // 拖动时的操作图标
        flyingIcon = new PageFlipElement();
        flyingIcon.initPoints(0);
        hideTask = new TapListener() {
            @Override
            public void onTap() {
                if(controller.hasOpenPanel()) {
                    controller.closePanel();
                } else {
                    closeMenu();
                }
            }
        };
        
        Bitmap src = MathUtils.loadBitmap(R.drawable.bubble_icon);
        
        // 气泡
        bubble = new CirclePage(
                128.0f,
                ThemeManager.mix.smartButton.getTheme().shell.smartButtonWindowsColor,
                (int)((float) opacityPercent / 100f * 255f), 
                src,
                1000,
                ScreenLayout.scale) {

                @Override
                public void reset() {
                }

                @Override
                public void onKillFocus() {
                }

                @Override
                public void onDrawStart() {

                    // While the animation state is on, each frame moves the bubble a followSpeed
                    // fraction of the remaining gap: from 0 toward 100 at 0.4 it goes 40, 64, 78.4
                    // and so on.
                    if (getAnimationObjectState()) {
                        Number3d pos = position();
                        pos.x += (targetX - pos.x) * followSpeed;
                        pos.y += (targetY - pos.y) * followSpeed;
                        if (Math.abs(pos.x - targetX) < 0.2F
                                && Math.abs(pos.y - targetY) < 0.2F) {
                            // Once within 0.2 on both axes it lands exactly on the goal and stops,
                            // but not while a drag is on, so the bubble keeps following the
                            // finger.
                            if (!dragging) {
                                pos.x = targetX;
                                pos.y = targetY;
                                setAnimationObjectState(false);
                            }
                        }
                    }
                }
            };
        // Has to follow the CirclePage construction, since setPositionInternal writes the bubble's
        // position.
        restorePosition();
        // 获取气泡3D对象
        bubbleSprite = bubble.getPage();
        bubbleSprite.mouseEnabled(enabled);
        // 菜单组合
        menu = new BubbleMenu(this);
        // The menu is built after the bubble because BubbleMenu builds its rows on the bubble's
        // page.
        bubble.setContent(menu);
        // 事件监听
        bubbleSprite.setMouseEventListener(new TouchHandler(this, this.bubbleSprite){
            @Override
            public void onClick(MotionEvent e) {
                super.onClick(e);
                // A tap opens the menu only when the bubble is not still easing toward its goal.
                if (!bubble.getAnimationObjectState()) {
                    openMenu();
                }
            }
            
            @Override
            public void onLongPress(MotionEvent e) {
                // A long press is ignored while the menu is open; otherwise it lifts the flying
                // icon out.
                if(expanded) {
                    return;
                }
                super.onLongPress(e);
                detachIcon();
            }

            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
                // Show-press and release both put the flying icon back; returnIcon does nothing if
                // it was not detached.
                returnIcon();
            }

            @Override
            public void onRelease(MotionEvent e) {
                super.onRelease(e);
                returnIcon();
            }
        });
        // 添加进入容器中
        root.addChild(bubble);
        container.addChild(root);
        // 阴影
        shadow = new BubbleShadow();
        root.addChild(shadow);
    }

    /**
     * 恢复气泡对应的位置
     */
    private void restorePosition() {
        Number3d screenPos;
        // Each orientation keeps its own saved position, the same one endDrag writes.
        if (ScreenLayout.isLandscape) {
            screenPos = SettingsStore.getLandscapeBubblePosition();
        } else {
            screenPos = SettingsStore.getPortraitBubblePosition();
        }
        // Nothing saved, or a saved (0,0), gives the default: 70 in from the left and 300 up
        // from the bottom, scaled, and then snapped to an edge.
        if (screenPos == null) {
            screenPos = new Number3d();
        }
        if(screenPos.x == 0 && screenPos.y == 0) {
            screenPos.x = ScreenLayout.boundLeft + 70f * ScreenLayout.scale;
            screenPos.y = ScreenLayout.boundBottom + 300f * ScreenLayout.scale;
        }
        // The saved or default point still goes through snapToEdge, so the bubble always starts
        // against an edge.
        setPositionInternal(
                screenPos.x,
                screenPos.y,
                false);
    }

    /**
     * 通过主题刷新气泡主题
     */
    public void refreshTheme() {
        bubble.setColor(
                ThemeManager.mix.smartButton.getTheme().shell.smartButtonWindowsColor);

        getMenu().refreshIcons();

    }

    /**
     * 显示气泡，透明度过渡到255，结束后恢复点击
     */
    public void collapse() {
        // Does nothing if already shown or while the follow animation runs. Touch comes back only
        // when the tween ends.
        if (hidden || bubble.getAnimationObjectState()) {
            return;
        }

        // Marked shown before the tween starts, so a second call during the fade does nothing.
        hidden = true;
        // 数值将从当前过渡到255
        Tween animation;
        animation = new Tween() {
            @Override
            public void onTweenEnd() {
                // Touch returns only when the fade in ends, whereas hideBubble removes it at once.
                root.mouseEnabled(true);
            }
        };
        animation.setTargetAlpha(255);
        TweenManager.addTween(root);
        TweenManager.startTween(root, 250, animation);
    }

    /**
     * 调暗菜单面板，并将气泡移到计算出的位置
     * 
     * @param maxPanelSize
     */
    public void resizeMenu(float maxPanelSize) {
        // Set first so closeMenu cannot run while the panels are dimmed and the root moved.
        resizing = true;
        // dimPanels fades both carousels and returns how far to move the root in y.
        float off = menu.dimPanels(maxPanelSize);
        Tween animation = new Tween();
        animation.setY(off);
        TweenManager.addTween(root);
        TweenManager.startTween(root, 500, animation);
        controller.onResizeStart();
    }
    
    public void endResize() {
        resizing = false;
        // 恢复转盘
        menu.restorePanels();
        // 还原
        Tween animation = new Tween();
        animation.setY(0);
        TweenManager.addTween(root);
        TweenManager.startTween(root, 500, animation);
        
        bubbleSprite.setFocus();
        
        controller.onResizeEnd();
        ManagerRegistry.mediaManager.onBubbleMenuShown();
    }
    
    /**
     * 隐藏气泡
     */
    public void hideBubble() {
        // Refuses if already hidden or while the menu is open.
        if (!hidden || expanded) {
            return;
        }
        hidden = false;
        Tween animation = new Tween();
        animation.setTargetAlpha(0);
        TweenManager.addTween(root);
        TweenManager.startTween(root, 250, animation);
        root.mouseEnabled(false);
    }

    /**
     * 拖动图标，使之悬浮
     */
    public void detachIcon() {
        // The flying icon starts at the bubble's position in the overlay, flipped to 60, and
        // turned by an angle worked out from where the bubble sits.
        if (iconDetached) {
            return;
        }
        iconDetached = true;
        Number3d pNum3d = flyingIcon.position();
        pNum3d.setAllFrom(bubble.position());
        flyingIcon.removeFromParent();
        ManagerRegistry.iconManager.addToOverlay(flyingIcon);
        flyingIcon.flipTo(60);
        float x = bubble.position().x;
        float y = bubble.position().y;
        // For example x 100 and y -100 give atan(-1) = -45 degrees, so z is 45; x 100 and y 100
        // give 45, plus 180 is 225, so z is -225.
        double angle = Math.atan(x / y) * 180 / Math.PI;
        if (y > 0) {
            angle = 180 + angle;
        }
        flyingIcon.rotation().z = (float) (-angle);
    }

    
    /**
     * 归还图标
     */
    public void returnIcon() {
        if (!iconDetached)
            return;
        iconDetached = false;
        // Flips back to 0 and only leaves the overlay once that flip's callback runs.
        flyingIcon.flipTo(0, new Runnable() {
            @Override
            public void run() {
                flyingIcon.removeFromParent();
            }
        });
    }

    
    /**
     * 显示菜单
     */
	public void openMenu() {
        // Off the GL thread the call reposts itself to it and returns, so the rest always runs on
        // the GL thread.
        if (!SceneRenderer.isGlThread()) {
            //由于gl的原因，动画必须是gl主线程操作
            EngineState.getListener().runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    openMenu();
                }
            });
            return;
        }
        // 如果其他菜单还存在，则不显示
        if (BaseMenu.mCurrentMenu != null) return;
        // The menu opens only when no other menu is current, the bubble is shown and not yet
        // expanded, the workspace is ready, no drag is active and any line picker is idle.
        if (!hidden || expanded) return;
        if(!ManagerRegistry.workspace.isReady()) return;
        if(ManagerRegistry.workspace.getDragState().isActive()) {
            return;
        }
        if(ManagerRegistry.linePicker != null && ManagerRegistry.linePicker.isActive()) {
            return;
        }

        SnowEffect.scheduleSnow();
        // 按钮移动到中间去
        bubble.moveTo(
                0,
                0,
                menu.getPanelWidth(),
                menu.getPanelHeight(),
                204,
                !enabled);

        // 注册按键监听
        KeyDispatcher.register(this);
        // 标识展开
        expanded = true;
        menu.mouseEnabled(true);

        // Each open reapplies the workspace restriction to the two kept top icons and resets the
        // lower carousel to its first page.
        menu.refreshIconColors();
        // The system back action, like the back key, goes through hideTask.
        ManagerRegistry.dialogManager.setBackAction(new Runnable() {
            @Override
            public void run() {
                hideTask.onTap();
            }
        });
        // 控制器侦听
        controller.onMenuOpened();
        ManagerRegistry.mediaManager.onBubbleMenuShown();
    }

    /**
     * 关闭菜单
     */
    protected void closeMenu() {

        // Does nothing unless the menu is open, and also during a resize until endResize runs.
        if (!expanded || resizing) {
            return;
        }
        // 回到原位置
        bubble.moveToWithCallback(
                targetX, 
                targetY,
                null,
                !enabled);

        // 移除按键监听
        KeyDispatcher.unregister(this);
        expanded = false;
        // Clears the menu's animation state and touch and drops the back action, undoing what
        // openMenu set up.
        menu.setAnimationObjectState(false);
        menu.mouseEnabled(false);
        ManagerRegistry.dialogManager.clearBackAction();
        ManagerRegistry.mediaManager.onBubbleMenuHidden();
        // 停止侦听控制器
        controller.onMenuClosed();
    }

    /**
     * 开始拖动
     */
    public void startDrag() {
        // Refused while the menu is open; setting the goal to the current position first keeps the
        // bubble from jumping when following starts.
        if (expanded) return;
        followSpeed = 0.4F;
        dragging = true;
        Number3d pos = bubble.position();
        targetX = pos.x;
        targetY = pos.y;
        // 启动跟随动画
        bubble.setAnimationObjectState(true);
        bubble.invalidate();
    }

    /**
     * 内部位置移动
     * @param x
     * @param y
     */
    public void dragTo(float x, float y) {
        // Calls outside a drag are ignored; otherwise the goal is clamped half a bubble inside the
        // screen bounds, e.g. with boundRight 540 and bubbleSize 80 any x above 500 becomes 500.
        if (dragging) {
            targetX = x;
            targetY = y;
            float halfBubbleSize = bubbleSize / 2F;
            
            // 限制在屏幕范围内，留出气泡大小的一半
            if (targetX > ScreenLayout.boundRight - halfBubbleSize) {
                targetX = ScreenLayout.boundRight - halfBubbleSize;
            } else if (targetX < ScreenLayout.boundLeft + halfBubbleSize) {
                targetX = ScreenLayout.boundLeft + halfBubbleSize;
            }
            
            // 同上
            if (targetY > ScreenLayout.boundTop - halfBubbleSize) {
                targetY = ScreenLayout.boundTop - halfBubbleSize;
            } else if (targetY < ScreenLayout.boundBottom + halfBubbleSize) {
                targetY = ScreenLayout.boundBottom + halfBubbleSize;
            }
        }
    }

    /**
     * 停止拖动
     */
    public void endDrag() {
        if (!dragging) return;
        dragging = false;
        // Slower following lets the bubble glide to the snapped edge after release.
        followSpeed = 0.2F;
        snapToEdge(false);

        {
            // The snapped goal, not the raw release point, is what gets saved for the current
            // orientation.
            if (ScreenLayout.isLandscape) {
                SettingsStore.saveLandscapeBubblePosition(targetX, targetY);
            } else {
                SettingsStore.savePortraitBubblePosition(targetX, targetY);
            }
        }
    }
    
    /**
     * 吸附到屏幕最近的边缘
     * @param animate
     */
    private void snapToEdge(boolean animate) {
        // First clamps the goal half a bubble inside the screen, with bottomSpace as the floor,
        // then moves it to a full bubble size in from whichever edge is closest.
        float halfBubbleSize = bubbleSize / 2;
        if (targetX > ScreenLayout.boundRight - halfBubbleSize) {
            targetX = ScreenLayout.boundRight - halfBubbleSize;
        } else if (targetX < ScreenLayout.boundLeft + halfBubbleSize) {
            targetX = ScreenLayout.boundLeft + halfBubbleSize;
        }
        if (targetY > ScreenLayout.boundTop - halfBubbleSize) {
            targetY = ScreenLayout.boundTop - halfBubbleSize;
        } else if (targetY < bottomSpace + halfBubbleSize) {
            targetY = bottomSpace + halfBubbleSize;
        }
        float leftDiff = Math.abs(targetX - ScreenLayout.boundLeft);
        float rightDiff = Math.abs(ScreenLayout.boundRight - targetX);
        float topDiff = Math.abs(ScreenLayout.boundTop - targetY);
        float bottomDiff = Math.abs(targetY - bottomSpace);
        // 找出最近的最小边
        if (
                leftDiff < rightDiff
                && leftDiff < topDiff
                && leftDiff < bottomDiff) {
            // For example with x bounds -540 to 540, top 960, bottomSpace -960, bubbleSize 80 and
            // goal (-400, 100): left 140 beats right 940, top 860 and bottom 1060, so x becomes
            // -460.
            targetX = ScreenLayout.boundLeft + bubbleSize;
        } else if (
                rightDiff < leftDiff
                && rightDiff < topDiff
                && rightDiff < bottomDiff) {
            targetX = ScreenLayout.boundRight - bubbleSize;
        } else if (
                topDiff < leftDiff
                && topDiff < rightDiff
                && topDiff < bottomDiff) {
            targetY = ScreenLayout.boundTop - bubbleSize;
        } else {
            // Every comparison is strict, so any tie for nearest falls through to the bottom edge.
            targetY = bottomSpace + bubbleSize;
        }
    }

    // 键盘消息
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Registered only while the menu is open, so back here does what the dialog back action
        // does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideTask.onTap();
        }
    }

    // 键盘消息
    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {

    }

    // 屏幕尺寸变化时，重新定位
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        restorePosition();
        controller.onScreenChanged();
    }

    
    /**
     * 设置当前坐标
     * @param targetX
     * @param targetY
     * @param animate
     */
    private void setPositionInternal(float targetX, float targetY, boolean animate) {
        // Stores the goal and snaps it, moving the bubble at once only while the menu is closed;
        // when open, closeMenu later carries it to the new goal.
        this.targetX = targetX;
        this.targetY = targetY;
        snapToEdge(animate);
        if (!expanded) {
            bubble.position().setAll(
                    this.targetX,
                    this.targetY,
                    0);
        }
    }
}
