/*
 * Scene mesh that meets EditableNode with inert defaults. It refuses drops, merges and dragging,
 * reports no owner and no child at any point, returns kind 0, and ignores every selection, hover
 * and drag callback. Editor buttons override only the callbacks they act on.
 */
package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.guide.EditableNode;

public class EditerNode extends GridMesh implements EditableNode {
		/**
		 * Private and never reassigned in this class, so isEnabled returns true unless a subclass
		 * overrides isEnabled.
		 */
		private boolean enabled=true;
		public EditerNode(float width, float height, boolean smart) {
			super(width, height, smart);
			
		}

		
		@Override
		public boolean acceptDrop(EditableNode source, float x, float y) {
			return false;
		}

		@Override
		public boolean canDrop(EditableNode source) {
			return false;
		}

		@Override
		public boolean canMergeWith(EditableNode source) {
			return false;
		}

		@Override
		public EditableNode getChildAt(int x, int y) {
			return null;
		}

		@Override
		public boolean isDraggable() {
			return false;
		}

		@Override
		public boolean isEnabled() {
			return enabled;
		}

		@Override
		public void onCancel(EditableNode source) {
		}

		@Override
		public void onDragEnter(EditableNode source) {
		}

		@Override
		public void onDragLeave(EditableNode source) {
		}

		@Override
		public void onRelease(EditableNode source) {
		}

		@Override
		public void onSelected(EditableNode source) {
		}

		@Override
		public void onHover(EditableNode source) {

		}

		@Override
		public EditableNode getOwner() {

			return null;
		}

		@Override
		public int getKind() {
			return 0;
		}
		@Override
		public void refresh() {
			
		}
}
