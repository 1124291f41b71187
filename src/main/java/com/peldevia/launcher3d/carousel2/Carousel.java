/*
 * Lays out the workspace pages on a tilted 3D ring that the user can spin, reorder by dragging,
 * add to or delete from, and then folds them back into the workspace. expand() moves every page in
 * host.pageList into wheelGroup and tweens each to the slot computeSlot derives from its slot
 * index; collapse() moves them into host.contentNode and relinks prev/next neighbours. A drag runs
 * onItemPressed, then onItemDragged (which posts a DragUpdater that calls handleDragPosition and
 * reorderItem), then onItemReleased. rotationAngle is only a target that WheelGroup eases toward
 * each frame, animating and removing gate expand and collapse, and a ring page's slot index must
 * equal its list position.
 */
package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.dock.panel.DragCard;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.mix.menu.DynamicTextureElement;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * 轮播坞 — 3D旋转轮播组件
 * <p>
 * 以圆环布局多个ItemContainer，支持旋转、拖拽重排、删除等交互。
 * </p>
 * 关键常量：
 * └ radius: 轮播半径
 * └ tiltAngle: 轮播倾斜角度
 * └ startZ/startY: 轮播起始位置
 * └ angleStep: 每页之间的角度间隔
 * └ degToRad: 角度转弧度
 * </p>
 * 关键状态：
 * └ expanded: 轮播是否展开
 * └ animating / rotating: 是否正在动画/旋转
 * └ highlighted: 当前是否有项目高亮
 * └ draggedItem: 当前被拖拽的项目
 * └ dragStartPos: 拖拽起始位置
 * └ rotationAngle / rotationAtStart: 旋转角度状态
 * └ scrollDirection: 拖拽边缘滚动方向（dirLeft / dirRight / dirNone）
 * └ removing: 是否正在移除项目
 * </p>
 * 核心方法：
 * └ expand(): 展开整个轮播（平铺所有页面到圆环上，显示添加占位）
 * └ collapse(): 收起轮播（将轮播中的页面全部收回，重新布局到 Workspace）
 * └ beginRotate(): 开始旋转
 * └ endRotate(): 结束旋转
 * └ onItemPressed / onItemReleased / onItemDragged: 项目拖拽生命周期
 * └ onItemClick: 点击项目（挂载占位页 / 设为当前页 / 选中页）
 * └ reorderItem(): 对轮播中的项目进行拖拽重排序
 * └ removeItem(): 移除轮播中的项目
 * └ attachToWheel(): 将页面挂载到轮盘旋转组
 * └ handleDragPosition(): 处理拖拽位置到边缘的滚动检测
 * └ highlight / unhighlight: 删除面板高亮状态切换
 * └ showDeletePanel / hideDeletePanel: 删除面板显示/隐藏
 * └ addDragSlot(): 在轮播中添加一个新建页面的占位按钮
 * └ animateItemTo(): 动画将项目移到目标轮播位置
 * └ snapItemTo(): 直接定位项目到指定位置（无动画）
 * └ computeSlot(): 计算项目在轮播中的槽位信息
 * └ updateDeleteHover(): 更新删除面板悬停状态
 * └ onLayout(): 页面参数变化后重新布局
 */
public class Carousel {

    // ========== 关键常量 ==========

    /** 轮播半径 */
    private float radius;

    /** 轮播倾斜角度 */
    float tiltAngle;

    /** 轮播扁平倾斜 */
    float flatTilt;

    /** Z轴起始位置 */
    private float startZ;

    /** Y轴起始位置 */
    private float startY;

    /** 项目Z轴偏移 */
    private float itemZ;

    /** 项目Y轴偏移 */
    float itemY;

    /** 每页之间的角度间隔 */
    private float angleStep;

    /** 角度转弧度的乘法常量 */
    private float degToRad;

    /** 每单位滑动距离对应的旋转角度 */
    private float scrollScale;

    // ========== 核心对象 ==========

    /** 宿主 */
    final Workspace host;

    // ========== 关键状态 ==========

    /** 是否展开 */
    boolean expanded;

    /** 是否正在动画 */
    boolean animating;

    /** 是否正在旋转 */
    boolean rotating;

    /** 是否有项目高亮 */
    private boolean highlighted;

    /** 拖拽方向向左 */
    int dirLeft;

    /** 拖拽方向向右 */
    int dirRight;

    /** 拖拽方向无 */
    private int dirNone;

    /** 是否正在移除项目 */
    boolean removing;

    /** 最小旋转角度 */
    float minAngle;

    /** 最大旋转角度 */
    float maxAngle;

    /** 当前旋转角度 */
    float rotationAngle;

    /** 旋转开始时的角度 */
    private float rotationAtStart;

    /** 拖拽边缘滚动方向 */
    int scrollDirection;

    // ========== 关键视图 ==========

    /** 轮播根容器 */
    Container3d wheelRoot;

    /** 轮播旋转组 */
    Container3d wheelGroup;

    /** 删除面板 */
    DragCard deletePanel;

    /** 被拖拽的项目 */
    ItemContainer draggedItem;

    /** 拖拽开始位置 */
    Number3d dragStartPos;

    /** 新建页面的占位项目 */
    ItemContainer addingItem;

    /** 展开模式背景网格 */
    GridMesh backdrop;

    /** 添加按钮纹理 */
    DynamicTextureElement addIconTexture;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param workspace 工作区宿主引用
     */
    public Carousel(Workspace workspace) {
        host = workspace;
        tiltAngle = 32f;
        flatTilt = -50f;
        animating = false;
        rotating = false;
        highlighted = false;
        dirLeft = 1;
        dirRight = 2;
        dirNone = 0;
        removing = false;
        deletePanel = ManagerRegistry.sceneManager.obtainDragCard();
        backdrop = new GridMesh(Dimens.panelWidth, Dimens.panelWidth, false);
        degToRad = (float) (Math.PI / 180);
        radius = ScreenLayout.contentWidthFull;
        // The ring's centre sits one radius plus 200 scaled units back, so after tilting by
        // tiltAngle around x the front of the ring lands at depth itemZ = startZ +
        // cos(tilt)·radius; startY and itemY use sin(tilt)·radius the same way, and itemY is the
        // reference y that drags and releases are compared against.
        startZ = -radius - 200 * ScreenLayout.scaleY;
        startY = ScreenLayout.boundTop + (int) (Math.sin(degToRad * tiltAngle) * radius) - 100 * ScreenLayout.scaleY;
        itemZ = (float) (startZ + Math.cos(degToRad * tiltAngle) * radius);
        itemY = (float) (startY - Math.sin(degToRad * tiltAngle) * radius) - Workspace.pageHeight / 2;
        // angleStep is the arc in degrees taken by one page of width pageWidth − 40 on a circle of
        // this radius: with radius 1000 and pageWidth 540, 2π·1000 / 500 ≈ 12.57 pages fit, so
        // angleStep ≈ 28.65°, and scrollScale ≈ 28.65 / 500 ≈ 0.057° per unit of finger travel, so
        // dragging one page width turns the wheel one slot.
        angleStep = (float) ((360) / ((float) ((2 * radius * Math.PI)) / ((float) (Workspace.pageWidth - 40))));
        scrollScale = (float) (angleStep / ((float) (Workspace.pageWidth - 40)));
        // computeSlot uses the radian form, so it must be refreshed together with angleStep here
        // and in onLayout.
        angleStepRad = angleStep * degToRad;
        wheelRoot = new Container3d();
        wheelGroup = new WheelGroup(this);
    }

    // ==================== 布局 ====================

    /**
     * 页面参数变化时重新布局
     *
     * @param left   布局左
     * @param top    布局上
     * @param right  布局右
     * @param bottom 布局下
     */
    public void onLayout(int left, int top, int right, int bottom) {
        // Repeats the constructor's geometry with the new screen values; the two copies must stay
        // identical or pages would sit differently after a relayout.
        radius = ScreenLayout.contentWidthFull;
        startZ = -radius - 200 * ScreenLayout.scaleY;
        startY = ScreenLayout.boundTop + (int) (Math.sin(degToRad * tiltAngle) * radius) - 100 * ScreenLayout.scaleY;
        itemZ = (float) (startZ + Math.cos(degToRad * tiltAngle) * radius);
        itemY = (float) (startY - Math.sin(degToRad * tiltAngle) * radius) - Workspace.pageHeight / 2;
        angleStep = (float) ((360) / ((float) ((2 * radius * Math.PI)) / ((float) (Workspace.pageWidth - 40))));
        scrollScale = (float) (angleStep / ((float) (Workspace.pageWidth - 40)));
        angleStepRad = angleStep * degToRad;
        // Only an open wheel is re-placed, and instantly rather than by tween, so it matches the
        // new geometry at once.
        if (expanded) {
            TweenManager.addTween(wheelGroup);
            wheelGroup.position().z = startZ;
            wheelGroup.rotation().x = tiltAngle;
            wheelGroup.position().y = startY;
            wheelGroup.rotation().y = rotationAngle;
            for (ItemContainer item : host.pageList) {
                // The add placeholder is a child of wheelRoot with slot −1, not a ring slot, so it
                // is left where it is.
                if (item != addingItem) {
                    snapItemTo(item);
                }
            }
        }
    }

    // ==================== 公共方法 ====================

    /**
     * 轮播是否处于展开状态
     *
     * @return 是否已展开
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 获取背景网格
     * 
     * @return 展开模式背景网格
     */
    public GridMesh getBackdrop() {
        return backdrop;
    }

    /**
     * 展开轮播
     */
    final void expand() {
        // animating stays true from here until ExpandEndTween, so a call during the opening tween,
        // or on an open wheel, does nothing.
        if (expanded || animating) {
            return;
        }

        ManagerRegistry.textureManager.beginExpandTextures();

        // An add-icon texture left from an earlier expand is released before a fresh one is
        // loaded; CollapseEndTween releases it too and nulls the field.
        backdrop.textures().clear();
        if (addIconTexture != null) {
            EngineState.getRenderer().releaseTexture(addIconTexture);
        }
        addIconTexture = ThemeManager.mix.page.getTextureElement("desktop_add_icon", Dimens.panelWidth, Dimens.panelWidth);
        backdrop.textures().addElement(addIconTexture);

        // Touch handling switches to edit mode here and back through useNormalTouch in
        // CollapseEndTween.
        host.useEditTouch();

        expanded = true;
        animating = true;
        maxAngle = 90.0f;
        // The wheel yaw plus a slot's yaw (slot·angleStep − 90) comes to zero for the current
        // page: with angleStep 30 and current slot 2, rotationAngle = 90 − 60 = 30 and slot 2's
        // yaw is 60 − 90 = −30.
        rotationAngle = maxAngle - host.currentPage.getSlotIndex() * angleStep;

        // 将所有项目挂载到轮盘组
        for (ItemContainer item : host.pageList) {
            // Each page's global pose is read before it leaves its parent and its position is
            // converted into wheelGroup's space, so reparenting alone does not make it jump; the
            // 750 ms tween then carries it to its slot.
            item.resetState();
            Number3d globalPos = item.localToGlobal(new Number3d());
            Number3d globalRot = item.localRotationToGlobal(new Number3d());
            item.removeFromParent();
            wheelGroup.globalToLocal(globalPos);
            item.position().setAllFrom(globalPos);
            item.rotation().setAllFrom(globalRot);
            item.removeFromParent();
            wheelGroup.addChild(item);
            animateItemTo(item, 750);
        }

        // minAngle depends on wheelGroup's child count, so it is computed only after every page
        // has been added.
        updateAngleRange();

        // Both nodes are detached first so re-adding never duplicates them; inserting wheelGroup
        // second at index 1 pushes wheelRoot to index 2, so wheelGroup precedes wheelRoot among
        // rootBoard's children.
        wheelRoot.removeFromParent();
        wheelGroup.removeFromParent();
        host.rootBoard.addChildAt(wheelRoot, 1);
        host.rootBoard.addChildAt(wheelGroup, 1);

        // 结束动画
        Tween expandEnd = new ExpandEndTween(this);

        // The add placeholder is only offered below 16 pages; every place that creates one checks
        // the same cap.
        if (host.pageCount < 16) {
            addDragSlot();
        }

        // The wheel tilts, moves to startZ/startY and turns to rotationAngle over the same 750 ms
        // as the pages; ExpandEndTween then clears animating and re-enables touches.
        TweenManager.addTween(wheelGroup);
        expandEnd.setZ(startZ);
        expandEnd.setRotationX(tiltAngle);
        expandEnd.setY(startY);
        expandEnd.setRotationY(rotationAngle);
        TweenManager.startTween(wheelGroup, 750, expandEnd);
    }

    // ==================== 删除面板 ====================

    /**
     * 显示删除面板
     */
    private void showDeletePanel() {
        deletePanel.removeFromParent();
        deletePanel.position().x = 0;
        // Detaching first keeps repeated drags from attaching the panel twice; its home lies 100
        // scaled units past the bottom bound.
        deletePanel.setHome(0, ScreenLayout.boundBottom + 100 * ScreenLayout.scaleY, true);
        host.rootBoard.addChild(deletePanel);
        deletePanel.show();
    }

    /**
     * 隐藏删除面板
     */
    private void hideDeletePanel() {
        deletePanel.hide();
    }

    /**
     * 触发振动反馈
     */
    public void vibrate() {
        FeedbackUtils.vibrate(3);
    }

    /**
     * 高亮状态结束回调
     */
    public void onHighlightEnd() {

    }

    /**
     * 更新删除面板的触摸悬停状态
     *
     * @param touchX 触摸X
     * @param touchY 触摸Y
     */
    public void updateDeleteHover(float touchX, float touchY) {
        float offset = MathUtils.computeOffset(deletePanel.currentX, deletePanel.currentY, touchX, touchY);
        deletePanel.dragTo(offset, touchX, touchY);
    }

    // ==================== 添加槽位 ====================

    /**
     * 添加新建页面占位按钮到轮播中
     */
    final void addDragSlot() {
        // Slot −1 means the placeholder is not on the ring and the docked flag marks it as the add
        // button; it goes on wheelRoot, so it neither turns with the wheel nor counts toward
        // updateAngleRange.
        addingItem = host.obtainPage();
        addingItem.prepareAttach();
        Workspace.registerItem(host, addingItem);
        addingItem.resetState();
        addingItem.setSlotIndex(-1);
        addingItem.rotation().x = flatTilt;
        addingItem.rotation().y = 0;
        addingItem.rotation().z = 0;
        addingItem.position().x = 0;
        // This depth equals what DragUpdater gives a page dragged flat at y 0 (dragStartPos.z −
        // (heightOffset + 50)/2 with dragStartPos.z = itemZ and heightOffset = −itemY), so the
        // placeholder looks like a page held below the ring.
        addingItem.position().z = itemZ - (float) ((0 - itemY + 50) / 2);
        addingItem.position().y = ScreenLayout.boundBottom;
        addingItem.setDocked(true);
        addingItem.setInteractive(false);
        wheelRoot.addChild(addingItem);

        Tween tween = new Tween();
        tween.setY(0);
        tween.setX(0);
        tween.setScaleX(1);
        tween.setScaleY(1);
        TweenManager.startTween(addingItem, 500, tween);
    }

    // ==================== 角度范围更新 ====================

    /**
     * 重新计算旋转角度范围
     */
    private void updateAngleRange() {
        int childCount = wheelGroup.numChildren();
        // The first slot sits at maxAngle and each further child lowers the limit one step:
        // maxAngle 90, 5 children and angleStep 30 give 90 − 4·30 = −30; with one child both
        // limits are equal.
        minAngle = maxAngle - (childCount - 1) * angleStep;
    }

    // ==================== 项目动画 ====================

    /**
     * 动画将项目移到目标轮播槽位位置
     *
     * @param item      目标项目
     * @param duration  动画时长（毫秒）
     */
    private void animateItemTo(ItemContainer item, int duration) {
        // The page ignores touches until ItemEnableTween re-enables it when the tween ends, so it
        // cannot be grabbed on the way to its slot.
        item.mouseEnabled(false);
        ItemEnableTween enableTween = new ItemEnableTween(this, item);
        TweenManager.addTween(item);
        SlotPosition slot = computeSlot(item);
        enableTween.setX(slot.offsetX);
        enableTween.setZ(slot.offsetZ);
        enableTween.setY(0);
        enableTween.setRotationX(0);
        enableTween.setRotationY(slot.angle);
        enableTween.setScaleX(1);
        enableTween.setScaleY(1);
        TweenManager.startTween(item, duration, enableTween);
    }

    /**
     * 直接定位项目到目标轮播位置（无动画）
     *
     * @param item 目标项目
     */
    private void snapItemTo(ItemContainer item) {
        TweenManager.addTween(item);
        SlotPosition slot = computeSlot(item);
        item.position().setAll(slot.offsetX, 0, slot.offsetZ);
        item.rotation().setAll(0, slot.angle, 0);
        item.scale().setAll(1, 1, 1);
    }

    /** 每页之间的弧度角度间隔 */
    private float angleStepRad;

    /**
     * 计算项目在轮播中的槽位信息
     *
     * @param item 目标项目
     * @return 包含位置偏移和角度的槽位对象
     */
    private SlotPosition computeSlot(ItemContainer item) {
        // Slot i sits at angle −i·angleStepRad − π on the ring's x–z circle and is yawed
        // i·angleStep − 90: with radius 1000 and angleStep 30, slot 0 is at (−1000, 0) with yaw
        // −90 and slot 1 at (−866, 500) with yaw −60.
        SlotPosition slot = new SlotPosition(this);
        int slotIdx = item.getSlotIndex();
        slot.offsetX = (float) (Math.cos((slotIdx * (-angleStepRad) - Math.PI)) * radius);
        slot.offsetZ = (float) (Math.sin((slotIdx * (-angleStepRad) - Math.PI)) * radius);
        slot.angle = slotIdx * angleStep - 90;
        return slot;
    }

    // ==================== 收起 ====================

    /**
     * 收起轮播，将所有页面收回 Workspace
     */
    final void collapse() {
        if (!expanded || animating || removing) {
            return;
        }

        ManagerRegistry.textureManager.beginCollapseTextures();

        // The children are copied because removeItem and attachToWheel change wheelRoot's children
        // inside the loop; wheelRoot holds the placeholder and any page parked off the ring.
        ArrayList<Object> pageListCopy = (ArrayList<Object>) wheelRoot.children().clone();

        if (wheelRoot.numChildren() > 0) {
            for (Object obj : pageListCopy) {
                ItemContainer item = (ItemContainer) obj;
                // The docked child is the add placeholder and is dropped; a page dragged off the
                // ring is put back on the wheel so it still collapses with the others.
                if (item.getSlotIndex() == -1) {
                    if (item.isDocked()) {
                        removeItem(item);
                    } else {
                        attachToWheel(item, 500);
                    }
                }
            }
        }

        host.layoutEngine.layoutItem(host.currentPage);
        animating = true;
        // Pages from index 1 on are linked as a ring and index 0 is left unlinked: with 5 pages
        // 1↔2↔3↔4 plus 4.next = 1 and 1.prev = 4; with 2 pages page 1 has no neighbours; with 3,
        // page 1's next and prev are both page 2 and page 2 gets no next.
        for (int i = 0; i < host.pageCount; i++) {
            ItemContainer item = host.pageList.get(i);
            if (i > 0) {
                if (i == 1) {
                    if (host.pageCount == 2) {
                        item.setNext(null);
                        item.setPrev(null);
                    } else {
                        item.setNext(host.pageList.get(i + 1));
                        item.setPrev(host.pageList.get(host.pageCount - 1));
                    }
                } else if (i == host.pageCount - 1) {
                    if (host.pageCount == 3) {
                        item.setNext(null);
                        item.setPrev(host.pageList.get(i - 1));
                    } else {
                        item.setNext(host.pageList.get(1));
                        item.setPrev(host.pageList.get(i - 1));
                    }
                } else {
                    item.setNext(host.pageList.get(i + 1));
                    item.setPrev(host.pageList.get(i - 1));
                }
            }

            item.prepareDetach();
            // As in expand, the pose is captured before detaching and converted into contentNode's
            // space so the page starts its workspace tween from where it is on screen; touches
            // turned off by animateItemTo come back on.
            Number3d globalPos = item.localToGlobal(new Number3d());
            Number3d globalRot = item.localRotationToGlobal(new Number3d());
            item.removeFromParent();
            item.mouseEnabled(true);
            host.contentNode.globalToLocal(globalPos);
            item.position().setAllFrom(globalPos);
            item.rotation().setAllFrom(globalRot);
            host.contentNode.addChild(item);

            Tween pageTween = new Tween();
            TweenManager.addTween(item);
            host.layoutEngine.applyAnimation(pageTween, item);
            TweenManager.startTween(item, 500, pageTween);
        }

        CollapseEndTween collapseEnd = new CollapseEndTween(this);
        // The wheel gets its own 500 ms tween so CollapseEndTween runs alongside the end of the
        // page tweens; the pages have already left wheelGroup, so zeroing its pose below moves
        // none of them.
        TweenManager.startTween(wheelGroup, 500, collapseEnd);
        wheelGroup.position().z = 0;
        wheelGroup.position().y = 0;
        wheelGroup.rotation().x = 0;
        wheelGroup.rotation().y = 0;
        host.currentPage.setFocus();
        host.restoreSavedPage();
    }

    // ==================== 旋转控制 ====================

    /**
     * 开始旋转
     */
    public void beginRotate() {
        rotating = true;
        // Target and drag origin both come from the wheel's actual yaw, so a new gesture starts
        // where the wheel is, not from a target it was still easing toward; WheelGroup clears the
        // animation flag once it settles.
        rotationAngle = rotationAtStart = wheelGroup.rotation().y;
        wheelGroup.setAnimationObjectState(true);
        wheelGroup.invalidate();
    }

    /**
     * 结束旋转
     */
    public void endRotate() {
        rotating = false;
    }

    /**
     * 旋转指定距离
     * 
     * @param distance 旋转距离
     */
    public void rotateBy(float distance) {
        // With scrollScale ≈ 0.057 (radius 1000, pageWidth 540), a distance of 500 adds about
        // 28.65°, one slot.
        rotationAngle += scrollScale * distance;
    }

    /**
     * 基于偏移设置旋转角度
     *
     * @param offset 相对于起始旋转的滑动偏移
     */
    public void setRotationFrom(float offset) {
        // Unlike rotateBy this is absolute from the angle beginRotate captured, so calls with a
        // growing offset do not accumulate.
        rotationAngle = rotationAtStart + scrollScale * offset;
    }

    // ==================== 拖拽处理 ====================

    /**
     * 按下项目时开始拖拽
     *
     * @param item  被按下的项目
     * @param event 触摸事件
     */
    public void onItemPressed(ItemContainer item, MotionEvent event) {
        // The delete panel appears only for a page whose id is not −1 and that is not the
        // placeholder, and only while more than 2 pages exist; onItemReleased and DragUpdater test
        // the same condition.
        if (item.getItemId() != -1 && !item.isDocked() && host.pageCount > 2) {
            showDeletePanel();
        }

        FeedbackUtils.playTick();
        draggedItem = item;
        item.setAnimationObjectState(true);
        // Both position and rotation are converted into wheelRoot's space, so the page keeps its
        // on-screen pose but stops turning with the wheel while dragged.
        Number3d globalPos = item.localToGlobal(new Number3d());
        Number3d globalRot = item.localRotationToGlobal(new Number3d());
        item.removeFromParent();
        wheelRoot.globalToLocal(globalPos);
        wheelRoot.globalRotationToLocal(globalRot);
        item.position().setAllFrom(globalPos);
        item.rotation().setAllFrom(globalRot);
        wheelRoot.addChild(item);

        Tween tween = new Tween();
        TweenManager.addTween(item);
        tween.setScaleX(1.1f);
        tween.setScaleY(1.1f);
        tween.setRotationY(0);
        TweenManager.startTween(item, 250, tween);

        // A Number3d tag is the start position saved when this page was parked off the ring on an
        // earlier release; its depth is kept while x and y come from the current pose, whereas a
        // fresh drag starts at the ring's front depth itemZ.
        if (item.getTag() != null && item.getTag() instanceof Number3d) {
            dragStartPos = (Number3d) item.getTag();
            dragStartPos.x = draggedItem.position().x;
            dragStartPos.y = draggedItem.position().y;
        } else {
            dragStartPos = draggedItem.position().clone();
            dragStartPos.z = itemZ;
        }
    }

    /**
     * 释放项目时结束拖拽
     *
     * @param item  被释放的项目
     * @param event 触摸事件
     */
    public void onItemReleased(ItemContainer item, MotionEvent event) {
        boolean needsDeleteCheck = false;
        if (item.getItemId() != -1 && !item.isDocked() && host.pageCount > 2) {
            hideDeletePanel();
            unhighlight(item);
            needsDeleteCheck = true;
        }
        scrollDirection = dirNone;
        item.setAnimationObjectState(false);
        float[] touchPoint = MathUtils.getTouchPoint(event);
        // A release whose y exceeds itemY − 50 puts the page back on the ring at the slot under
        // the finger; any lower release parks it off the ring.
        if (touchPoint[1] - itemY > -50) {
            reorderItem(touchPoint[0], touchPoint[1], item, true);
            attachToWheel(item, 250);
            // A placeholder dropped on the ring becomes a real page: it is undocked and counted,
            // and a new placeholder is made while there are still fewer than 16 pages.
            if (item.isDocked()) {
                item.setDocked(false);
                host.updatePageCount();
                addingItem = null;
                if (host.pageCount < 16) {
                    addDragSlot();
                }
            }
        } else {
            // A ring page dropped low leaves the ring for the end of the list, keeping its drag
            // start so the next press reuses that depth.
            if (item.getSlotIndex() != -1) {
                item.setTag(dragStartPos.clone());
                moveToFront(item);
            }
            // A deletable page with zero drag count is removed at once, and clearing
            // needsDeleteCheck keeps the panel test below from removing it a second time; any
            // other page eases back to normal scale.
            if (item.getDragCount() == 0 && needsDeleteCheck) {
                removeItem(item);
                needsDeleteCheck = false;
            } else {
                Tween tween = new Tween();
                TweenManager.addTween(item);
                tween.setScaleX(1);
                tween.setScaleY(1);
                tween.setRotationY(0);
                tween.setRotationZ(0);
                TweenManager.startTween(item, 250, tween);
            }
        }

        if (needsDeleteCheck) {
            touchPoint = MathUtils.getTouchPoint(event);
            // Dropping a deletable page on the delete panel removes it whichever branch ran above.
            if (deletePanel.calTouchCollision(touchPoint[0], touchPoint[1])) {
                removeItem(item);
            }
        }

        host.focusTracker.refreshFocus(host.currentPage);
    }

    /**
     * 拖拽移动中更新项目位置
     *
     * @param item     目标项目
     * @param downEvent 按下事件
     * @param moveEvent 移动事件
     */
    public void onItemDragged(ItemContainer item, MotionEvent downEvent, MotionEvent moveEvent) {
        float[] touchPoint = MathUtils.getTouchPoint(moveEvent);
        // The page follows the finger from the drag start, horizontal motion amplified 1.3 times
        // (100 px right moves it 130 units) and the vertical delta subtracted because MotionEvent
        // y grows downward; tilt, hover, edge scrolling and reordering are left to the posted
        // DragUpdater.
        draggedItem.position().x = dragStartPos.x + 1.3f * (moveEvent.getX() - downEvent.getX());
        draggedItem.position().y = dragStartPos.y - (moveEvent.getY() - downEvent.getY());
        DragUpdater runnable = new DragUpdater(this, touchPoint, item, moveEvent);
        EngineState.getListener().post(runnable);
    }

    // ==================== 高亮控制 ====================

    /**
     * 高亮项目（进入删除区域时）
     * 
     * @param item 目标项目
     */
    final void highlight(ItemContainer item) {
        // The flag makes the per-move calls color and vibrate only once per entry into the panel;
        // unhighlight resets it when the touch leaves.
        if (!highlighted) {
            highlighted = true;
            item.setDefaultColor(DragManager.highlightColor);
            vibrate();
        }
    }

    /**
     * 取消高亮
     * 
     * @param item 目标项目
     */
    final void unhighlight(ItemContainer item) {
        if (highlighted) {
            highlighted = false;
            item.clearDefaultColor();
            onHighlightEnd();
        }
    }

    // ==================== 拖拽位置处理 ====================

    /**
     * 处理拖拽位置变化，判断是否触发边缘滚动或重排
     *
     * @param xScreen 屏幕X坐标
     * @param yScreen 屏幕Y坐标
     * @param item    当前项目
     */
    void handleDragPosition(float xScreen, float yScreen, ItemContainer item) {
        // Touches within 50 scaled units of either edge start edge scrolling instead of
        // reordering: with contentWidthFull 1080 and scaleX 1, x above 490 sets dirLeft, which
        // WheelGroup turns into −2° per frame, and x below −490 sets dirRight.
        int halfWidth = (ScreenLayout.contentWidthFull / 2);
        if (xScreen > halfWidth - 50 * ScreenLayout.scaleX) {
            scrollDirection = dirLeft;
        } else if (xScreen < -halfWidth + 50 * ScreenLayout.scaleX) {
            scrollDirection = dirRight;
        } else {
            reorderItem(xScreen, yScreen, item, false);
        }
    }

    // ==================== 重排 ====================

    /**
     * 重排轮播中的项目顺序
     *
     * @param xScreen          屏幕X坐标
     * @param yScreen          屏幕Y坐标
     * @param item             被拖拽的项目
     * @param shouldReorder    调用来源标志（释放时为 true）
     */
    private void reorderItem(float xScreen, float yScreen, ItemContainer item, boolean shouldReorder) {
        // Clearing the direction stops edge scrolling as soon as the finger is back in the middle.
        scrollDirection = dirNone;
        SceneObject target = wheelGroup.getHittingTarget(xScreen, yScreen, true);
        if (target != null) {
            int targetIndex;
            ItemContainer targetItem;
            if (target == null) {
                float currentAngle = wheelGroup.rotation().y;
                if (currentAngle > maxAngle) {
                    currentAngle = maxAngle;
                } else if (currentAngle < minAngle) {
                    currentAngle = minAngle;
                }
                targetIndex = (int) (((maxAngle - currentAngle) / (maxAngle - minAngle))
                        * (wheelGroup.numChildren() - 1)) + 1;
                targetItem = host.pageList.get(targetIndex);
            } else {
                // The hit test returns a page's touch plane, whose parent is the ItemContainer, or
                // the page itself where its tap listener takes the touch.
                targetItem = (ItemContainer) (target instanceof ItemContainer ? target : target.parent());
            }
            // A hit on a page with id −1 is redirected to the first page; if that is the dragged
            // page itself it simply takes slot 1.
            if (targetItem.getItemId() == -1) {
                targetItem = host.getFirstPage();
                if (item == targetItem) {
                    item.setSlotIndex(1);
                    return;
                }
            }
            targetIndex = targetItem.getSlotIndex();
            // A target that is off the ring counts as the last list position.
            if (targetIndex == -1) {
                targetIndex = host.pageList.size() - 1;
            }
            int currentIndex = item.getSlotIndex();
            // A page coming from off the ring opens a gap: every ring page from the target onward
            // moves up one slot before the page is inserted at the target index.
            if (currentIndex == -1) {
                int pageCountSnapshot = host.pageList.size();
                for (int i = targetIndex; i < pageCountSnapshot; i++) {
                    ItemContainer listItem = host.pageList.get(i);
                    if (listItem.getSlotIndex() != -1) {
                        listItem.setSlotIndex(i + 1);
                        animateItemTo(listItem, 250);
                    }
                }
                host.pageList.remove(item);
                host.pageList.add(targetIndex, item);
                item.setSlotIndex(targetIndex);
            } else if (targetIndex > currentIndex) {
                // Moving forward shifts the pages between old and new slot down one: with P0…P4
                // and P1 dropped on slot 3, P2 and P3 take slots 1 and 2, and remove plus insert
                // give P0, P2, P3, P1, P4 with P1 at slot 3.
                for (int i = currentIndex + 1; i < targetIndex + 1; i++) {
                    ItemContainer listItem = host.pageList.get(i);
                    listItem.setSlotIndex(i - 1);
                    animateItemTo(listItem, 250);
                }

                host.pageList.remove(item);
                host.pageList.add(targetIndex, item);
                item.setSlotIndex(targetIndex);
            } else {
                // Moving backward shifts the pages from the target up to the old slot up one: P4
                // dropped on slot 1 makes P1, P2, P3 slots 2, 3, 4.
                for (int i = targetIndex; i < currentIndex; i++) {
                    ItemContainer listItem = host.pageList.get(i);
                    listItem.setSlotIndex(i + 1);
                    animateItemTo(listItem, 250);
                }

                host.pageList.remove(item);
                host.pageList.add(targetIndex, item);
                item.setSlotIndex(targetIndex);
            }
        }
    }

    // ==================== 移除 ====================

    /**
     * 移除项目
     *
     * @param item 要移除的项目
     */
    private void removeItem(ItemContainer item) {
        // removing stays true until RemoveItemTween ends, which blocks collapse meanwhile; the
        // page shrinks, fades and drops to the bottom bound over 500 ms.
        removing = true;
        Tween tween = new RemoveItemTween(this, item);
        tween.setScaleX(0);
        tween.setScaleY(0);
        tween.setTargetAlpha(0);
        tween.setX(0);
        tween.setY(ScreenLayout.boundBottom);
        TweenManager.addTween(item);
        TweenManager.startTween(item, 500, tween);
        // List and page count change at once, not after the animation, and a removed current or
        // selected page hands that role to list index 1.
        host.pageList.remove(item);
        host.updatePageCount();
        if (host.currentPage == item) {
            host.setCurrentPage(host.pageList.get(1), false, true);
        }

        if (host.selectedPage == item) {
            host.selectPage(host.pageList.get(1));
        }
    }

    // ==================== 其他 ====================

    /**
     * 将项目移出轮播槽位（槽位设为 -1，移到列表末尾），其余项目依次补位
     *
     * @param item 目标项目
     */
    private void moveToFront(ItemContainer item) {
        // With P0…P4 and P2 parked, the list becomes P0, P1, P3, P4, P2, P2 gets slot −1, and the
        // loop from index 2 gives P3 slot 2 and P4 slot 3 while skipping P2.
        int currentIndex = item.getSlotIndex();
        int pageCountSnapshot = host.pageList.size();
        item.setSlotIndex(-1);
        host.pageList.remove(item);
        host.pageList.add(item);
        for (int i = currentIndex; i < pageCountSnapshot; i++) {
            ItemContainer listItem = host.pageList.get(i);
            if (listItem.getSlotIndex() != -1) {
                listItem.setSlotIndex(i);
                animateItemTo(listItem, 250);
            }
        }
        // The parked page has been on wheelRoot since onItemPressed, so wheelGroup's child count
        // here already excludes it.
        updateAngleRange();
    }

    /**
     * 将项目挂载到轮播中指定槽位并动画到位
     *
     * @param item     目标项目
     * @param duration 动画时长
     */
    public void attachToWheel(ItemContainer item, int duration) {
        Number3d globalPos = item.localToGlobal(new Number3d());
        Number3d globalRot = item.localRotationToGlobal(new Number3d());
        item.removeFromParent();
        wheelGroup.globalToLocal(globalPos);
        // Only the position is kept in wheelGroup's space; the yaw is set to minus the wheel's yaw
        // so the page's net yaw is zero on attaching, and animateItemTo turns it to its slot angle
        // from there.
        wheelGroup.globalRotationToLocal(globalRot);
        globalRot.z = 0;
        globalRot.x = 0;
        globalRot.y = 0;
        item.position().setAllFrom(globalPos);
        item.rotation().x = 0;
        item.rotation().y = -wheelGroup.rotation().y;
        item.rotation().z = 0;
        item.setTag(null);
        if (item.getSlotIndex() == -1) {
            item.setSlotIndex(wheelGroup.numChildren());
        }
        // The wheel's children stay in slot order, so each page is drawn and hit-tested behind
        // the pages of later slots, as on a fresh wheel.
        wheelGroup.addChildAt(item, item.getSlotIndex());
        updateAngleRange();
        // The list position is made to match the slot, keeping slot index and list index equal.
        host.pageList.remove(item);
        host.pageList.add(item.getSlotIndex(), item);
        animateItemTo(item, duration);
    }

    /**
     * 点击项目时处理（挂载占位页、设为当前页、选中页）
     *
     * @param item 被点击的项目
     */
    public void onItemClick(ItemContainer item) {
        if (item.isDocked()) {
            // Tapping the placeholder adds it as a page: the hit test at x 0, y itemY picks the
            // slot at the front of the ring, then the same steps as a drop on the ring follow.
            reorderItem(0, itemY, item, true);
            attachToWheel(item, 500);
            item.setDocked(false);
            host.updatePageCount();
            addingItem = null;
            if (host.pageCount < 16) {
                addDragSlot();
            }
        } else if (host.selectedPage == item) {
            host.setCurrentPage(item, false, true);
        } else {
            host.selectPage(item);
        }
    }

}
