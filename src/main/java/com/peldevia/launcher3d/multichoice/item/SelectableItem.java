package com.peldevia.launcher3d.multichoice.item;

import android.content.ContentValues;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.guide.AlignmentGuide;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.guide.PagingListener;
import com.peldevia.launcher3d.guide.WidgetResizeTextures;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;

/**
 * A movable desktop item built from its ItemInfo: the drag handler picks it up, moves, rotates and
 * drops it; the hooks let subclasses follow the screen and the drag.
 */
public class SelectableItem extends Container3d implements PagingListener {
    public float baseScale = 1.1f;
    public float dragScale = 1.1f;
    public boolean locked = false;
    GridMesh border;
    protected ItemInfo info;
    private MultiSelectHelper selectHelper;
    private int index;
    private boolean busy;
    private boolean moving;
    private boolean rotating;
    private boolean dragPaused;
    private boolean aligning;
    private boolean destroyed;
    private boolean flag;
    private boolean paging;
    private float tilt;
    private Object dropTarget;

    public SelectableItem(ItemInfo info) {
        super();
        this.info = info;
    }

    // item record

    public ItemInfo getInfo() {
        return this.info;
    }

    public ItemInfo getItemInfo() {
        return this.getInfo();
    }

    public void setItemInfo(ItemInfo info) {
        this.info = info;
    }

    public String getTitle() {
        return (this.info == null || this.info.title == null) ? "" : this.info.title.toString();
    }

    public long getInstallTime() {
        return 0L;
    }

    public ItemContainer getContainer() {
        SceneObject node = this.parent();
        while (node != null && !(node instanceof ItemContainer)) {
            node = node.parent();
        }
        return (ItemContainer) node;
    }

    public ItemContainer getItemContainer() {
        return this.getContainer();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public float getScale() {
        return this.scale().x;
    }

    public float getScaleFactor() {
        return this.baseScale;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
        this.rotation().x = tilt;
    }

    public boolean hasDestroyed() {
        return this.destroyed;
    }

    @Override
    public void destroy() {
        this.destroyed = true;
        super.destroy();
    }

    // selection

    public MultiSelectHelper getSelectionHelper() {
        return this.selectHelper;
    }

    public void setSelectHelper(MultiSelectHelper selectHelper) {
        this.selectHelper = selectHelper;
    }

    public MultiSelectHelper getSelectionGroup() {
        return this.getSelectionHelper();
    }

    public MultiSelectHelper getChoiceGroup() {
        return this.getSelectionHelper();
    }

    public boolean isSelectable() {
        return !this.isTemporary();
    }

    public boolean isMultiSelect() {
        return this.selectHelper != null && this.selectHelper.isSelectionMode();
    }

    public void onUpdateSelection() {
        if (this.selectHelper != null) {
            this.selectHelper.initItem(this);
        }
    }

    public void updateSelection() {
        this.onUpdateSelection();
    }

    // drag state

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Held by the snap lines: a drag moves the guide, which places the item.
     */
    public boolean isPinned() {
        return this.aligning;
    }

    /** The lasso takes the desktop's items through their paging state. */
    public void setPaging(boolean paging) {
        this.paging = paging;
    }

    public boolean isPaging() {
        return this.paging;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isSnapEnabled() {
        return this.aligning;
    }

    public boolean isDragPaused() {
        return this.dragPaused;
    }

    public boolean isMoving() {
        return this.moving;
    }

    public boolean supportsRotation() {
        return true;
    }

    public void beginMove() {
        this.moving = true;
        this.onDragStart();
    }

    public void beginRotate() {
        this.rotating = true;
    }

    public void onStart() {
        this.busy = false;
        this.moving = false;
        this.rotating = false;
    }

    public void clearState() {
        this.dragPaused = false;
    }

    public void resetState() {
        this.moving = false;
        this.rotating = false;
        this.scale().setAll(1.0f, 1.0f, 1.0f);
    }

    /**
     * Ends a drag: the z rotation is straightened over 300 ms and the selection refreshed at the
     * end.
     */
    public void endDrag() {
        final Tween tween = new SelectableItem$3(this, this, true);
        tween.setRotationZ(0.0f);
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 300, tween);
    }

    public void release() {
        if (this.moving) {
            this.moving = false;
            this.onDragEnd();
        }
        this.rotating = false;
        this.busy = false;
    }

    /** Handed back by the arrange view where it stands: the place is kept. */
    public void onArrangeEnd() {
        this.resetState();
        this.onDragEnd();
    }

    // Drop target of a drag: the folder or editor node the item is held over.

    public void dragEnter(Object target) {
        if (target == this.dropTarget) {
            return;
        }
        this.clearDropTarget();
        this.dropTarget = target;
        if (target instanceof SelectableItem) {
            ((SelectableItem) target).highlight();
        }
    }

    public Object getDropTarget() {
        return this.dropTarget;
    }

    public boolean isDropTargetActive() {
        return this.dropTarget != null;
    }

    public void clearDropTarget() {
        if (this.dropTarget instanceof SelectableItem) {
            ((SelectableItem) this.dropTarget).unhighlight();
        }
        this.dropTarget = null;
    }

    public void onDragLeave(Object target) {
        if (target == this.dropTarget) {
            this.clearDropTarget();
        }
    }

    public boolean canMergeWith(Object target) {
        return target != null && target == this.dropTarget;
    }

    /**
     * The edit node under (x, y) in the scene, not counting this item; else the drop card or edge
     * panel shown there.
     */
    public EditableNode findTargetAt(int x, int y, boolean includeHidden) {
        // A held item is out of the scene while dragged, so the search starts at the home root.
        final SceneObject root = ManagerRegistry.iconManager.getRoot();
        final boolean touchable = this.mouseEnabled();
        this.mouseEnabled(false);
        SceneObject hit = root.getHittingTarget(x, y, !includeHidden);
        this.mouseEnabled(touchable);
        while (hit != null && !(hit instanceof EditableNode)) {
            hit = hit.parent();
        }
        return hit != null ? (EditableNode) hit : ManagerRegistry.widgetManager.findTarget(x, y);
    }

    // The dragged item as the edit node of its drag handler: the target under the finger is
    // selected, left, or given the drop.

    public boolean isEditable() {
        return true;
    }

    public boolean isEditing() {
        return this.moving;
    }

    public EditableNode findChildAt(int x, int y) {
        return this.findTargetAt(x, y, false);
    }

    public void attachChild(EditableNode node) {
        if (node != this.dropTarget) {
            this.clearSlot();
            this.dragEnter(node);
            node.onSelected((EditableNode) this);
        }
    }

    public void clearSlot() {
        if (this.dropTarget instanceof EditableNode) {
            ((EditableNode) this.dropTarget).onCancel((EditableNode) this);
        }
        this.clearDropTarget();
    }

    public EditableNode getPendingChild() {
        return this.dropTarget instanceof EditableNode ? (EditableNode) this.dropTarget : null;
    }

    public boolean canReplace(EditableNode node) {
        return node != null && node.canDrop((EditableNode) this);
    }

    public void replaceWith(EditableNode node) {
        this.clearDropTarget();
        node.onRelease((EditableNode) this);
    }

    /**
     * Made for one drag only, with no record of its own.
     */
    public boolean isTemporary() {
        return this.info == null;
    }

    // hooks

    public void onRefresh() {
    }

    public void onTouchUp() {
        if (this.aligning) {
            AlignmentGuide.hide();
            // the guide placed the item, which made no move of its own: the place is kept here
            this.onDragEnd();
        }
        // the touch ends the move, not the item: release() frees what a subclass holds
        if (this.moving) {
            this.moving = false;
            this.onDragEnd();
        }
    }

    public void onTouchEnd() {
    }

    public void onReset() {
        this.resetState();
    }

    public void onHide() {
    }

    public void onRemove() {
        this.unhighlight();
    }

    public void onCreated() {
    }

    public void attach() {
        this.onEnterScreen();
    }

    public void activate() {
        this.onEnterForeground();
    }

    public void onEnterScreen() {
    }

    public void onLeaveScreen() {
    }

    public void onEnterForeground() {
    }

    public void onLeaveForeground() {
    }

    public void onStateChanged() {
    }

    public void onDragStart() {
    }

    /**
     * The item was put down after a move: its place on its page is kept for this orientation, as
     * "landscape,portrait" pairs.
     */
    public void onDragEnd() {
        final ItemContainer page = this.getContainer();
        if (this.info == null || page == null) {
            return;
        }
        if (ScreenLayout.isLandscape) {
            this.info.cellX = (int) this.position().x;
            this.info.cellY = (int) this.position().y;
            this.info.rotation = (int) this.rotation().z;
        } else {
            this.info.cellXH = (int) this.position().x;
            this.info.cellYH = (int) this.position().y;
            this.info.rotationH = (int) this.rotation().z;
        }
        this.info.screen = page.getPageId();
        final ContentValues values = new ContentValues();
        values.put("screen", this.info.screen);
        values.put("cellX", this.info.cellX + "," + this.info.cellXH);
        values.put("cellY", this.info.cellY + "," + this.info.cellYH);
        values.put("rotation", this.info.rotation + "," + this.info.rotationH);
        ItemDatabase.saveItem(values, this.info, null);
    }

    // look

    public void highlight() {
        EngineState.getListener().runOnGlThread(new SelectableItem$1(this, this));
    }

    public void unhighlight() {
        EngineState.getListener().runOnGlThread(new SelectableItem$2(this));
    }

    public void setHighlight(boolean highlight) {
        if (highlight) {
            this.highlight();
        } else {
            this.unhighlight();
        }
    }

    public void setAligning(boolean aligning) {
        this.aligning = aligning;
        this.setHighlight(aligning);
    }

/**
 * Attaches a border to the parent, only if none exists, so repeat runs never stack borders.
 */
class SelectableItem$1 implements Runnable {
	    final SelectableItem item;
		private final SelectableItem parent;

    	SelectableItem$1(SelectableItem item, SelectableItem parent) {
            this.item = item;
			this.parent = parent;
        }
	    public void run() {
	       	if (item.border==null) {
	        	// Each side is the parent's extent plus 10*scaleY; e.g. a 100-wide parent at
	        	// scaleY 1.0 gives 110.
	        	item.border = WidgetResizeTextures.createBorder((int)(-parent.minX()+parent.maxX()+ScreenLayout.scaleY*10), (int)(-parent.minY()+parent.maxY()+ScreenLayout.scaleY*10));
	        	item.border.useVBO(false);
	        	item.border.textures().addElement(WidgetResizeTextures.borderTexture);
	        	// Centres the border vertically on the parent.
	        	item.border.position().y = (parent.minY()+parent.maxY())/2;
	        	parent.addChild(item.border);
	        }
	    }
	}

class SelectableItem$2 implements Runnable {
	    final SelectableItem item;

    	SelectableItem$2(SelectableItem i) {
            item = i;
        }
	    /**
	     * Removes and destroys the border, then nulls it so a later border starts fresh.
	     */
	    public void run() {
	       	if (item.border!=null) {
	        	item.border.textures().removeAll();
	        	item.border.removeFromParent();
	        	item.border.destroy();
	        	item.border = null;
	        }
	    }
	}

class SelectableItem$3 extends Tween {
		final SelectableItem item;
		private final SelectableItem target;
		private final boolean notifySelection;

		SelectableItem$3(SelectableItem item, SelectableItem target, boolean notifySelection) {
			this.item = item;
			this.target = target;
			this.notifySelection = notifySelection;
		}

		/**
		 * At tween end the z rotation is reset; the selection updates only when notifySelection
		 * is set.
		 */
		public void onTweenEnd() {
			target.rotation().z = 0;
			if(notifySelection){
				item.updateSelection();
			}
		}
	}
}
