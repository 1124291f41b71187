package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;
import android.view.View;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.arrange.ArrangeView;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.desktop.scroll.ScrollController;
import com.peldevia.launcher3d.effect.framebuffer.FrameBuffer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.linepicker.LineUpdater;
import com.peldevia.launcher3d.multichoice.item.ItemListProvider;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.MultiSelectHelper;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.scene.workspace.ScreenLayer;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuLayer;
import com.peldevia.launcher3d.widget.OverlayView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One desktop page. Items sit in content; the page keeps its id, its place in the page list and on
 * the page wheel, its ring neighbours and the scroll values the desktop effects read.
 */
public class ItemContainer extends Container3d implements ItemListProvider {
    // Size of a page shown small (edit mode, the wheel); the workspace sets it with the layout.
    public static int pageWidth;
    public static int pageHeight;

    public Container3d content;
    public OverlayView overlayView;
    public View.OnTouchListener overlayListener;

    // -1..1 while the page scrolls past the screen; the effects draw from these.
    public float progress;
    public float active;
    public float distance;
    public float scrollOffset;
    public float scrollPosition;
    public float slotOffset;

    private int pageId = -1;
    private int index;
    private int pendingSlot = -1;
    private ItemContainer next;
    private ItemContainer prev;
    private boolean docked;
    private boolean editable;
    private boolean entered;
    private boolean selected;
    private boolean focused;
    private int dragCount;
    private GridMesh touchPlane;
    private IconMenuLayer menuLayer;
    private ScreenLayer effectLayer;
    private Container3d savedParent;
    private int savedIndex;
    private EffectSlot slot;
    private boolean drawingEffect;
    // The page's items are chosen together in multi-choice, as a folder's items are.
    private final MultiSelectHelper selector = new MultiSelectHelper(this, this);

    public ItemContainer() {
        super();
        this.content = new Container3d();
        this.addChild(this.content);
        // Touches on the Android overlay go on to the scene under it.
        this.overlayListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return EngineState.getSurfaceView() != null && EngineState.getSurfaceView().dispatchTouchEvent(event);
            }
        };
        this.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
    }

    public static void reset() {
        EffectManager.clearOwners();
    }

    public static void resetSizes() {
        ItemContainer.pageWidth = Workspace.pageWidth;
        ItemContainer.pageHeight = Workspace.pageHeight;
    }

    // ids and places

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return this.pageId;
    }

    public int getItemId() {
        return this.getPageId();
    }

    public int getType() {
        return this.pageId == -1 ? -1 : 0;
    }

    public int getScreenNumber() {
        return this.getIndex();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public int getPageIndex() {
        return this.getIndex();
    }

    public int getTargetIndex() {
        return this.getIndex();
    }

    public int getOpenIndex() {
        return this.getIndex();
    }

    /** The place on the page wheel is the place in the workspace's page list. */
    public void setSlotIndex(int slotIndex) {
        this.setIndex(slotIndex);
    }

    public int getSlotIndex() {
        return this.getIndex();
    }

    public int getPendingSlot() {
        return this.pendingSlot;
    }

    /** The "+" page docked under the wheel is no page yet: it is not counted nor selected. */
    public boolean isHidden() {
        return this.docked;
    }

    public void setNext(ItemContainer next) {
        this.next = next;
    }

    public void setPrev(ItemContainer prev) {
        this.prev = prev;
    }

    public ItemContainer getNextPage() {
        return this.next;
    }

    public ItemContainer getPrevPage() {
        return this.prev;
    }

    public void setBounds(float top, float bottom, float left, float right) {
        this.setAABBPX(left, bottom, 0.0f, right, top, 0.0f);
    }

    // items

    public ArrayList getItems() {
        return this.content.children();
    }

    public void addItem(SelectableItem item) {
        this.content.addChild(item);
        item.setSelectHelper(this.selector);
        this.selector.initItem(item);
        this.invalidate();
    }

    public void attachItem(SelectableItem item) {
        this.addItem(item);
    }

    /** A new element put on the page where it stands, and kept there. */
    public void addElement(SelectableItem item) {
        this.addItem(item);
        item.onDragEnd();
    }

    public void add(SceneObject item) {
        this.content.addChild(item);
        this.invalidate();
    }

    public boolean contains(SceneObject item) {
        return this.content.children().contains(item);
    }

    public IconMenuLayer getMenuLayer() {
        if (this.menuLayer == null) {
            this.menuLayer = new IconMenuLayer() {
                // The icon menu's delete takes the item off the page; a folder asks first.
                @Override
                public void onItemAttached(MultiChoiceItem target) {
                    LineUpdater.updateLineWithCallback(target, null, null);
                }
            };
            // Beyond the item's own actions the page offers rename, delete and uninstall.
            this.menuLayer.setIds(null, new ArrayList<Integer>(Arrays.asList(2, 4, 5)));
            this.addChild(this.menuLayer);
        }
        return this.menuLayer;
    }

    public IconMenuLayer getMenu() {
        return this.getMenuLayer();
    }

    public void attach(ArrangeView arrangeView) {
        this.addChild(arrangeView);
    }

    /** Takes back an item handed out to an ArrangeView. */
    public void attach(SceneObject item) {
        this.addItem((SelectableItem) item);
    }

    // focus and selection

    public void setFocus() {
        this.focused = true;
        this.onFocusEnter();
    }

    public void killFocus() {
        this.focused = false;
        this.onFocusExit();
    }

    public void onFocusEnter() {
        this.slotOffset = 0.0f;
        this.showContent();
        this.onEnter();
    }

    public void onFocusExit() {
        this.onExit();
    }

    public void onSelected() {
        this.selected = true;
        this.setDefaultColor(new com.galranor.C3DEngine.api.element.Color4(255, 255, 255, 255));
    }

    public void onDeselected() {
        this.selected = false;
        this.clearDefaultColor();
    }

    // edit mode

    public void onEnterEditMode() {
        this.prepareThumbnail();
    }

    public void onExitEditMode() {
        this.restoreLayout();
    }

    public void resetEditState() {
        this.editable = false;
        this.dragCount = 0;
        this.pendingSlot = -1;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void enableEditTouch() {
        if (this.touchPlane != null) {
            this.touchPlane.mouseEnabled(true);
        }
    }

    public void disableEditTouch() {
        if (this.touchPlane != null) {
            this.touchPlane.mouseEnabled(false);
        }
    }

    public void onEditTouchEnabled() {
        this.content.mouseEnabled(false);
    }

    public void onEditTouchDisabled() {
        this.content.mouseEnabled(true);
    }

    public void onGridShown() {
        this.content.visible(false);
    }

    public void onGridHidden() {
        this.content.visible(true);
    }

    // page wheel

    public void prepareAttach() {
        this.prepareThumbnail();
    }

    /**
     * Leaving the wheel: the page's items take touches again, its wheel plane none.
     */
    public void prepareDetach() {
        this.setInteractive(true);
        this.getSceneObject().mouseEnabled(false);
    }

    /**
     * On the wheel the page is touched through its plane.
     */
    public void resetState() {
        this.scale().setAll(1.0f, 1.0f, 1.0f);
        this.rotation().setAll(0.0f, 0.0f, 0.0f);
        this.alpha(255.0f);
        this.mouseEnabled(true);
        this.getSceneObject().mouseEnabled(true);
    }

    public void resetPage() {
        // A deleted page was destroyed, which took its content off: the reused page holds it again.
        if (this.content.parent() != this) {
            this.addChildAt(this.content, 0);
        }
        this.resetState();
        this.resetEditState();
        this.docked = false;
        this.next = null;
        this.prev = null;
        this.setTag(null);
    }

    public void resetTransform() {
        this.position().setAll(0.0f, 0.0f, 0.0f);
        this.rotation().setAll(0.0f, 0.0f, 0.0f);
        this.scale().setAll(1.0f, 1.0f, 1.0f);
    }

    public void setDocked(boolean docked) {
        this.docked = docked;
    }

    public boolean isDocked() {
        return this.docked;
    }

    public void setInteractive(boolean interactive) {
        this.content.mouseEnabled(interactive);
    }

    /**
     * Shown at full size on the desktop: normal mode, not moving.
     */
    public boolean isFullscreen() {
        return ManagerRegistry.workspace != null && ManagerRegistry.workspace.getViewMode() == 2 && this.progress == 0.0f;
    }

    public int getDragCount() {
        return this.dragCount;
    }

    // scroll layout

    /**
     * In edit mode the page shows small, page-sized thumbnails of the screen.
     */
    public void prepareThumbnail() {
        final float s = (float) ItemContainer.pageWidth / ScreenLayout.screenWidth;
        this.content.scale().setAll(s, s, 1.0f);
        this.content.setAnimationObjectState(true);
        this.setAABBPX(-ItemContainer.pageWidth / 2.0f, -ItemContainer.pageHeight / 2.0f, 0.0f, ItemContainer.pageWidth / 2.0f, ItemContainer.pageHeight / 2.0f, 0.0f);
        this.getSceneObject();
        this.touchPlane.setSize(ItemContainer.pageWidth, ItemContainer.pageHeight);
    }

    public void restoreLayout() {
        this.content.setAnimationObjectState(false);
        this.content.position().setAll(0.0f, 0.0f, 0.0f);
        this.content.scale().setAll(1.0f, 1.0f, 1.0f);
        this.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
    }

    public void finishLayout() {
        this.pendingSlot = -1;
        this.restoreLayout();
    }

    public void setContentVisible(boolean visible) {
        this.content.visible(visible);
    }

    public void showContent() {
        this.setContentVisible(true);
    }

    // effects

    public EffectSlot getSlot() {
        return this.getSlot(false, false);
    }

    /**
     * The page drawn into a screen-sized texture slot. The slot is drawn again when it was given to
     * another page meanwhile, or when redraw is asked.
     */
    public EffectSlot getSlot(boolean redraw, boolean keep) {
        final EffectSlot effectSlot = EffectManager.findEffect(this);
        if (effectSlot.owner != this || redraw) {
            effectSlot.owner = this;
            final FrameBuffer frameBuffer = EffectManager.getCachedTexture();
            ManagerRegistry.frameBufferManager.beginOffscreen(frameBuffer, effectSlot.texture);
            this.dispatchDraw();
            ManagerRegistry.frameBufferManager.endOffscreen();
        }
        if (!keep) {
            this.slot = effectSlot;
        }
        return effectSlot;
    }

    public ScreenLayer attachEffect(Object effect, Container3d layer, boolean tilt) {
        final ScreenLayer screenLayer = new ScreenLayer(this);
        if (this.parent() != null) {
            this.savedParent = this.parent();
            this.savedIndex = this.savedParent.getChildIndexOf(this);
        }
        screenLayer.parent = this.savedParent;
        this.removeFromParent();
        layer.addChild(this);
        if (tilt) {
            this.rotation().x = -10.0f;
        }
        this.effectLayer = screenLayer;
        return screenLayer;
    }

    public ScreenLayer detachEffect(boolean restore, boolean resetTilt) {
        final ScreenLayer screenLayer = (this.effectLayer != null) ? this.effectLayer : new ScreenLayer(this);
        if (resetTilt) {
            this.rotation().x = 0.0f;
        }
        if (restore && this.savedParent != null) {
            this.removeFromParent();
            if (this.savedIndex >= 0 && this.savedIndex <= this.savedParent.numChildren()) {
                this.savedParent.addChildAt(this, this.savedIndex);
            } else {
                this.savedParent.addChild(this);
            }
        }
        this.savedParent = null;
        this.effectLayer = null;
        return screenLayer;
    }

    public void release() {
        if (this.slot != null && this.slot.owner == this) {
            this.slot.owner = null;
        }
        this.slot = null;
        this.resetState();
    }

    public void clearCache() {
        if (this.slot != null) {
            this.slot.release();
            this.slot = null;
        }
    }

    /**
     * The items take up their state again and the page is drawn anew.
     */
    public void refresh() {
        for (final SceneObject child : this.content.children()) {
            if (child instanceof SelectableItem) {
                ((SelectableItem) child).onRefresh();
            }
        }
        this.invalidate();
    }

    /**
     * An overlay covers the page: its items take no touches until it goes.
     */
    public void onOverlayShown() {
        this.content.mouseEnabled(false);
    }

    public void onOverlayHidden() {
        this.content.mouseEnabled(true);
    }

    public void suspend() {
        this.content.setAnimationObjectState(false);
        this.clearCache();
    }

    // scene and touch

    public SceneObject getSceneObject() {
        if (this.touchPlane == null) {
            // An unseen plane the size of the page thumbnail; it is touched only on the wheel.
            this.touchPlane = new GridMesh(ItemContainer.pageWidth, ItemContainer.pageHeight, false);
            this.touchPlane.alpha(0.0f);
            this.touchPlane.mouseEnabled(false);
        }
        // A deleted page is destroyed, which takes its plane off; reused, it gets the plane back.
        if (this.touchPlane.parent() != this) {
            this.addChild(this.touchPlane);
        }
        return this.touchPlane;
    }

    public void setTouchListener(MouseListener listener) {
        this.getSceneObject().setMouseEventListener(listener);
    }

    /**
     * On the normal desktop the page itself takes no touches, so they reach its items or, past
     * them, the desktop's background listener. On the wheel it is touched through its plane only.
     */
    @Override
    public SceneObject getHittingTarget(float x, float y, boolean skipMarked) {
        if (ManagerRegistry.workspace != null && ManagerRegistry.workspace.getViewMode() == 2
                || this.touchPlane != null && this.touchPlane.mouseEnabled()) {
            final MouseListener listener = this.getMouseEventListener();
            this.setMouseEventListener(null);
            final SceneObject hit = super.getHittingTarget(x, y, skipMarked);
            this.setMouseEventListener(listener);
            return hit;
        }
        return super.getHittingTarget(x, y, skipMarked);
    }

    public void setTapListener(MouseListener listener) {
        this.setMouseEventListener(listener);
    }

    public void prepare() {
        this.getSceneObject();
        this.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
    }

    public void detach() {
        this.removeFromParent();
    }

    /**
     * While the page scrolls the current desktop effect draws it; otherwise it draws itself.
     */
    @Override
    public void dispatchDraw() {
        // In physics mode the world steps with each page drawn, and its icons take the tilt.
        if (!this.drawingEffect && ManagerRegistry.cameraManager.iconManager.isPhysicsPage()) {
            ManagerRegistry.cameraManager.iconManager.physics.step(this);
            for (final Object item : this.getItems()) {
                if (item instanceof SelectableItem) {
                    ManagerRegistry.cameraManager.iconManager.physics.render((SelectableItem) item);
                }
            }
        }
        if (!this.drawingEffect && this.progress != 0.0f && ManagerRegistry.workspace != null) {
            final EffectBase effect = ManagerRegistry.workspace.getDesktopEffect();
            if (effect != null && effect.needsDraw()) {
                // The effect places the page as if the page row stood still at the screen
                // centre; the page's own place is put back after the draw.
                this.drawingEffect = true;
                MatrixStack.glPushMatrix();
                if (this.parent() != null) {
                    MatrixStack.glTranslatef(-this.parent().position().x, -this.parent().position().y, -this.parent().position().z);
                }
                final float x = this.position().x;
                final float y = this.position().y;
                final float z = this.position().z;
                final float rx = this.rotation().x;
                final float ry = this.rotation().y;
                final float rz = this.rotation().z;
                final float sx = this.scale().x;
                final float sy = this.scale().y;
                final float sz = this.scale().z;
                this.position().setAll(0.0f, 0.0f, 0.0f);
                effect.updateSize();
                effect.onPrepare(this, this.progress);
                effect.drawView(this, this.progress);
                this.position().setAll(x, y, z);
                this.rotation().setAll(rx, ry, rz);
                this.scale().setAll(sx, sy, sz);
                MatrixStack.glPopMatrix();
                this.drawingEffect = false;
                return;
            }
        }
        this.onDraw();
    }

    public void onDraw() {
        final boolean drawing = this.drawingEffect;
        this.drawingEffect = true;
        super.dispatchDraw();
        this.drawingEffect = drawing;
    }

    public void onEnter() {
        this.entered = true;
    }

    public void onExit() {
        this.entered = false;
    }

    public boolean isEntered() {
        return this.entered;
    }

    public boolean canEnter() {
        return this.parent() != null;
    }

    public boolean canExit() {
        return true;
    }

    public ScrollController getController() {
        return ManagerRegistry.workspace.getLayoutEngine();
    }
}
