/*
 * Drives picking up, moving and dropping items in a ReorderPanel from pointer callbacks, and
 * passes the gestures on to the panel's listener. onRelease picks up a touched MultiChoiceItem,
 * gathers its other choices into its selection, enlarges it and records its position in startX and
 * startY. onDoubleTap then moves it by the finger offset once the finger has travelled more than
 * 60 units. onDown drops it, either letting the panel remove it or putting it back into the
 * content with a tween to its slot. The dragging flag and selectedItem link these three calls, and
 * setController must run before any event arrives.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuLayer;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

class DragGestureHandler extends MouseListener{
    private GestureListener gestureDelegate;
    private SelectableItem selectedItem;
    private ReorderPanel controller;
    /**
     * Set once the finger has gone more than 60 units from the drag start and cleared on every
     * pickup; it switches onDoubleTap from the threshold check to moving the item, and stops
     * onDown from calling notifyMenuChanged.
     */
    private boolean moved = false;
    /**
     * Item position at pickup, the base to which finger offsets are added in onDoubleTap.
     */
    private float startX, startY;
    /**
     * True from a pickup in onRelease until the next onDown; while false, onDoubleTap is passed on
     * as a fling.
     */
    public boolean dragging;

    public DragGestureHandler(SceneObject target) {
        super(target);
    }

    /**
     * The callbacks use controller and gestureDelegate without null checks, so this must be called
     * before any event is delivered.
     */
    public void setController(ReorderPanel controller){
        this.controller = controller;
        gestureDelegate = controller.getListener();
    }

    @Override
    public void onShowPress(MotionEvent event) {
        gestureDelegate.onShowPress(event);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        gestureDelegate.onSingleTapUp(event);
    }

    @Override
    public void onClick(MotionEvent event) {
        gestureDelegate.onTap(event);
        controller.handleClick(event);
    }

    @Override
    public void onCancel(MotionEvent event) {
        gestureDelegate.onCancel(event);
        controller.handleCancel(event);
    }

    @Override
    public void onHover(MotionEvent event) {
        if(controller.isDraggable(false)){
            gestureDelegate.onHover(event);
            controller.handleMove(event);
        }
    }

    @Override
    public void onRelease(MotionEvent event) {
        super.onRelease(event);
        if(controller.isDraggable(true)){
            moved = false;
            SelectableItem touchedChild = controller.findTouchedChild(event);
            if((touchedChild != null) && (touchedChild instanceof MultiChoiceItem)){
                MultiChoiceItem item = (MultiChoiceItem) touchedChild;
                FeedbackUtils.vibrate();
                selectedItem = item;
                dragging = true;

                if(item.getChoiceGroup().hasChoices()){
                    // Ends as the lowest index among the other choices; if the item is the only
                    // choice, Integer.MAX_VALUE is passed to placeItem.
                    int positionToUse = Integer.MAX_VALUE;
                    ArrayList<MultiChoiceItem> choices = item.getChoiceGroup().getChoices();
                    item.rotation().z = 0;
                    // With other choices at indexes 7, 3 and 5, positionToUse ends at 3 and the
                    // item is placed there, with the rest added to its selection; onDrawStart2
                    // runs once per gathered element.
                    for (int i = 0, n = choices.size(); i < n; i++) {
                        MultiChoiceItem element = choices.get(i);
                        if(element != item){
                            int position = element.getIndex();
                            positionToUse = position < positionToUse ? position : positionToUse;
                            gestureDelegate.onItemSelected(element);
                            item.addToSelection(element);
                            controller.onDrawStart2();
                        }
                    }
                    controller.placeItem(positionToUse, item);
                    item.getChoiceGroup().finishChoice();
                }

                ManagerRegistry.iconManager.setSelected(selectedItem, true);
                // Records the item's current position as the base for the offsets applied in
                // onDoubleTap.
                syncPositionToSelected();

                // Enlarges the picked item to 1.2 times its size over a duration of 500.
                Tween tween = new Tween();
                tween.setScaleX(1.2f);
                tween.setScaleY(1.2f);
                tween.setScaleZ(1.2f);
                TweenManager.addTween(selectedItem);
                TweenManager.startTween(selectedItem, 500, tween);

                controller.onChildDropped(selectedItem);//notify
            }
        }
    }

    @Override
    public void onDown(MotionEvent event) {
        super.onDown(event);
        if(dragging){
            dragging = false;
            // The item leaves the panel only when dropChild reports a removal and onChildRemoved
            // accepts it; otherwise it is put back into the content.
            boolean removed = controller.dropChild(selectedItem, event.getX(), event.getY(), false, true);
            ManagerRegistry.iconManager.clearSelected(selectedItem);

            if(removed && controller.onChildRemoved(selectedItem)){
                Tween tween = new Tween();
                tween.setScaleX(1.0f);
                tween.setScaleY(1.0f);
                tween.setScaleZ(1.0f);
                tween.setEasing(TweenEase.DEFAULT);
                TweenManager.addTween(selectedItem);
                TweenManager.startTween(selectedItem, 500, tween);
                controller.onChildSelected(selectedItem);//notify
            }else{
                // Converts the item's position into the content's coordinates before the item is
                // re-added at its own index.
                controller.getContent().globalToLocal(selectedItem.position());
                controller.getContent().addChildAt(selectedItem, selectedItem.getIndex());
                // Slot position for the item's index, read before the other choices are inserted;
                // it is the tween's target below.
                Number3d itemPosition = controller.getPosition(selectedItem.getIndex());

                if((selectedItem instanceof MultiChoiceItem) && ((MultiChoiceItem)selectedItem).isInMultiChoice()){
                    MultiChoiceItem item = (MultiChoiceItem) selectedItem;
                    ArrayList<MultiChoiceItem> choices = item.getAllItems();
                    ArrayList<MultiChoiceItem> nowList = new ArrayList<>();
                    int count = choices == null ? 0 : choices.size();
                    if(count > 0){
                        // Gathered choices are reinserted right after the item. Each is offset
                        // diagonally by spacing times (i+1): with a spacing of 10, the first gets
                        // x and y plus 10 and the second plus 20. Each is then detached from its
                        // parent before insertion.
                        int startIndex = item.getIndex() + 1;
                        for (int i = 0; i < count; i++) {
                            MultiChoiceItem element = choices.get(i);
                            nowList.add(element);
                            element.position().x = item.position().x + LineItem.spacing * (i + 1);
                            element.position().y = item.position().y + LineItem.spacing * (i + 1);
                            element.removeFromParent();
                        }
                        controller.insertItems(nowList, startIndex);
                    }
                }

                Tween tween = new Tween();
                controller.onChildSelected(selectedItem);//notify
                tween.setScaleX(1.0f);
                tween.setScaleY(1.0f);
                tween.setScaleZ(1.0f);
                tween.setX(itemPosition.x);
                tween.setY(itemPosition.y);
                tween.setEasing(TweenEase.DEFAULT);
                TweenManager.addTween(selectedItem);
                TweenManager.startTween(selectedItem, 500, tween);

                // Only a pickup and drop that never crossed the move threshold, inside an
                // IconMenuLayer, tells the item its menu changed.
                if(!moved && (controller.getContent() instanceof IconMenuLayer) && (selectedItem instanceof MultiChoiceItem)){
                    ((MultiChoiceItem)selectedItem).notifyMenuChanged();
                }
            }
        }
    }

    @Override
    public void onDoubleTap(MotionEvent startEvent, MotionEvent endEvent) {
        super.onDoubleTap(startEvent, endEvent);
        if(dragging){
            if(moved){
                // Moves the item by the finger offset from the gesture start: with startX 100 and
                // the finger going from 50 to 80, x becomes 130. The y offset is subtracted, so a
                // finger moving down the screen, where y grows, lowers the item; both results are
                // truncated to int.
                selectedItem.position().x = (int)(startX + (endEvent.getX() - startEvent.getX()));
                selectedItem.position().y = (int)(startY - (endEvent.getY() - startEvent.getY()));
                controller.moveChild(selectedItem, endEvent.getX(), endEvent.getY());
            }else if(MathUtils.distance(startEvent.getX(), startEvent.getY(), endEvent.getX(), endEvent.getY()) > 60){
                moved = true;
                if(selectedItem instanceof SelectableItem){
                    selectedItem.onReset();
                }
            }
        }else{
            // Without a drag in progress, the same gesture is forwarded as a fling.
            gestureDelegate.onFling(startEvent, endEvent);
        }
    }

    @Override
    public void onDrag(MotionEvent startEvent, MotionEvent endEvent, float disX, float disY) {
        gestureDelegate.onDragMove(startEvent, endEvent, disX, disY);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        gestureDelegate.onLongPress(event);
        controller.handleLongPress(event);
    }

    /**
     * Relies on selectedItem having been set by a pickup in onRelease.
     */
    public void syncPositionToSelected(){
        setStartPosition(selectedItem.position().x, selectedItem.position().y);
    }

    public void setStartPosition(float x, float y) {
        startX = x;
        startY = y;
    }

}
