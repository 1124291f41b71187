package com.peldevia.launcher3d.guide;

/**
 * A node of the edit tree that items can be dragged onto: a folder, a dock cell, a drop card.
 * Each kind of node answers the part of this contract its editor uses; the rest keeps the plain
 * answers given here.
 */
public interface EditableNode {

    // drop target of a dragged desktop item

    default boolean isEditable() {
        return false;
    }

    default boolean isEditing() {
        return false;
    }

    default EditableNode findChildAt(int x, int y) {
        return null;
    }

    default void attachChild(EditableNode node) {
    }

    default void selectChild(EditableNode node) {
        this.attachChild(node);
    }

    default void clearSlot() {
    }

    default void clearSelection() {
        this.clearSlot();
    }

    default EditableNode getPendingChild() {
        return null;
    }

    default boolean canReplace(EditableNode node) {
        return false;
    }

    default void replaceWith(EditableNode node) {
    }

    // tree of a drawer editor

    default void addChildNode(EditableNode node) {
    }

    default boolean containsNode(EditableNode node) {
        return false;
    }

    default EditableNode childAt(int x, int y) {
        return this.findChildAt(x, y);
    }

    default int childCount() {
        return 0;
    }

    default void clearChildren() {
    }

    default EditableNode getParentNode() {
        return null;
    }

    default boolean hitTest(EditableNode node, float x, float y) {
        return false;
    }

    default boolean isTouchable() {
        return false;
    }

    default boolean isVisibleNode() {
        return true;
    }

    default void moveChild(EditableNode node) {
    }

    default void onChildAdded(EditableNode node) {
    }

    default void onChildRemoved(EditableNode node) {
    }

    default void removeChildNode(EditableNode node) {
    }

    default boolean isAncestor(EditableNode node) {
        return false;
    }

    // dock editor cell

    default boolean acceptDrop(EditableNode source, float x, float y) {
        return false;
    }

    default boolean canDrop(EditableNode source) {
        return false;
    }

    default boolean canMergeWith(EditableNode source) {
        return false;
    }

    default EditableNode getChildAt(int x, int y) {
        return this.findChildAt(x, y);
    }

    default boolean isDraggable() {
        return false;
    }

    default boolean isEnabled() {
        return true;
    }

    default void onCancel(EditableNode source) {
    }

    default void onDragEnter(EditableNode source) {
    }

    default void onDragLeave(EditableNode source) {
    }

    default void onRelease(EditableNode source) {
    }

    default void onSelected(EditableNode source) {
    }

    default void onHover(EditableNode source) {
    }

    default EditableNode getOwner() {
        return null;
    }

    default int getKind() {
        return 0;
    }

    default void refresh() {
    }
}
