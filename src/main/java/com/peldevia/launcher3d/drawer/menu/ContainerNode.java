/*
 * Container3d that answers the EditableNode interface as an empty leaf: every child, parent, hit
 * and ancestor query returns null, false or 0, and the add, attach, move, remove and clear calls
 * and both child callbacks do nothing. Only isVisibleNode reads state, from visibleFlag, which
 * starts true. Scene children added through Container3d's own addChild, as CountdownMenuItem does,
 * are therefore never reported by these queries.
 */
package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.guide.EditableNode;

public class ContainerNode extends Container3d implements EditableNode{

	private boolean visibleFlag = true;
	@Override
	public void addChildNode(EditableNode node) {
	}

	@Override
	public boolean containsNode(EditableNode node) {
		return false;
	}

	@Override
	public EditableNode childAt(int x, int y) {

		return null;
	}

	@Override
	public int childCount() {

		return 0;
	}

	@Override
	public void attachChild(EditableNode node) {

	}

	@Override
	public void clearChildren() {

	}

	@Override
	public EditableNode getParentNode() {

		return null;
	}

	@Override
	public boolean hitTest(EditableNode node, float x, float y) {

		return false;
	}

	@Override
	public boolean isTouchable() {

		return false;
	}

	@Override
	public boolean isVisibleNode() {

		return visibleFlag;
	}

	@Override
	public void moveChild(EditableNode node) {

	}

	@Override
	public void onChildAdded(EditableNode node) {

	}

	@Override
	public void onChildRemoved(EditableNode node) {
	}

	@Override
	public void removeChildNode(EditableNode node) {
	}

	@Override
	public boolean isAncestor(EditableNode testNode) {
		return false;
	}
	
}
