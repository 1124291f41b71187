/*
 * Container version of the inert EditableNode. It can hold child scene objects, yet it rejects
 * every drop, merge and drag. It has no owner and no child at any point, reports kind 0, and
 * ignores all selection, hover and drag callbacks.
 */
package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.guide.EditableNode;

public class EmptyEditerNode extends Container3d implements EditableNode {

	/**
	 * Never reassigned after initialisation, so isEnabled returns true unless a subclass overrides
	 * it.
	 */
	private boolean enabled=true;
	
	public EmptyEditerNode(){
		
	}
	
	@Override
	public void onSelected(EditableNode source) {
		
	}

	@Override
	public void onCancel(EditableNode source) {
		
	}

	@Override
	public void onRelease(EditableNode source) {
		
	}

	@Override
	public boolean canDrop(EditableNode source) {
	
		return false;
	}

	@Override
	public boolean acceptDrop(EditableNode source, float x, float y) {
		
		return false;
	}

	@Override
	public void onHover(EditableNode source) {
		
	}

	@Override
	public EditableNode getOwner() {
		
		return null;
	}

	@Override
	public boolean isEnabled() {
		
		return enabled;
	}

	@Override
	public boolean isDraggable() {
		return false;
	}

	@Override
	public void onDragEnter(EditableNode source) {
		
		
	}

	@Override
	public boolean canMergeWith(EditableNode source) {
		return false;
	}

	@Override
	public void onDragLeave(EditableNode source) {
		
		
	}

	@Override
	public int getKind() {
		return 0;
	}

	@Override
	public EditableNode getChildAt(int x, int y) {
		return null;
	}

	@Override
	public void refresh() {
		
	}

}
