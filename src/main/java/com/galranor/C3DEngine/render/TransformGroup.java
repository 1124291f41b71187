/*
 * Container whose children each get a Number3d offset, kept in a list that matches the child list
 * index for index. Offsets come from a pool shared by every instance and go back to it on removal.
 * Adding a child reports its new offset through onOffsetAdded. An insert or removal reports every
 * offset from that index on, since they shift, so subclasses can set offsets by position.
 * dispatchDraw then draws each child with its offset as its position.
 */
package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.peldevia.launcher3d.guide.ObjectPool;

import java.util.ArrayList;

/**
 * Draws each child at its own stored offset, ignoring the child's own
 * transform, alpha and visibility while drawing.
 */
public class TransformGroup extends Container3d {
	/**
	 * Entry i is the offset of child i, and every add and remove below changes both lists at the
	 * same index to keep that true.
	 */
	private ArrayList childOffsets = new ArrayList();

	/**
	 * Static, so it is built by the first constructor call and shared across all groups.
	 */
	private static ObjectPool pool;

	/**
	 * Scratch copies of the child being drawn, reused for each child in turn.
	 */
	private Number3d savedPosition = new Number3d();
	private Number3d savedRotation = new Number3d();
	private Number3d savedScale = new Number3d();

	public void onOffsetAdded(Number3d offset, int index) {
	}

	public TransformGroup() {
		if (pool == null) {
			pool = new ObjectPool() {
				@Override
				public Object createItem() {
					return newNumber3d();
				}

				public Number3d newNumber3d() {
					return new Number3d();
				}
			};
		}
	}

	/**
	 * Reports offsets from start to the end with their current indexes; a start at or past the end
	 * does nothing.
	 */
	public void updateOffsets(int start) {
		if (start < childOffsets.size()) {
			for (int i = start; i < childOffsets.size(); i++) {
				onOffsetAdded((Number3d) childOffsets.get(i), i);
			}
		}
	}

	public Number3d getOffset(int i) {
		return (Number3d) childOffsets.get(i);
	}

	@Override
	public void addChild(SceneObject object) {
		children().add(object);
		invalidate();
		Number3d offset = (Number3d) pool.pop();
		childOffsets.add(offset);

		onOffsetAdded(offset, this.numChildren() - 1);
	}

	@Override
	public void addChildAt(SceneObject object, int index) {
		children().add(index, object);
		invalidate();
		Number3d offset = (Number3d) pool.pop();
		childOffsets.add(index, offset);
		updateOffsets(index);
	}

	@Override
	public boolean removeChild(SceneObject object) {
		int index = children().indexOf(object);
		if (index != -1) {
			children().remove(index);
			Number3d offset = (Number3d) childOffsets.remove(index);
			pool.push(offset);

			updateOffsets(index);
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	public SceneObject removeChildAt(int index) {
		// An out-of-range index throws from the child list before the offset list is touched.
		SceneObject object = (SceneObject) children().remove(index);
		Number3d offset = (Number3d) childOffsets.remove(index);
		pool.push(offset);

		updateOffsets(index);
		invalidate();
		return object;
	}

	@Override
	public void dispatchDraw() {
		if (visible()) {
			onDrawStart();
			{
				MatrixStack.glPushMatrix();
				draw();
				MatrixStack.glColor(this.alpha(), this.getDefaultColor());
				onDrawChildStart();
				{
					if (renderChildren()) {
						int len = children().size();
						for (int i = 0; i < len; i++) {
							SceneObject objects = ((SceneObject) children().get(i));
							onDrawChildStart(objects);
							// temporarily replace the child's transform with its stored offset while drawing
							savedPosition.setAllFrom(objects.position());
							savedRotation.setAllFrom(objects.rotation());
							savedScale.setAllFrom(objects.scale());

							float alpha = objects.alpha();
							boolean visible = objects.visible();
							objects.alpha(255f);
							objects.visible(true);

							// The offset replaces the position, rotation is reset and scale is set
							// to 1. All of these are restored after the draw, so the child keeps
							// its own transform for other code.
							objects.position().setAllFrom((Number3d) childOffsets.get(i));
							objects.rotation().reset();
							objects.scale().setAll(1, 1, 1);

							{
								objects.dispatchDraw();
							}

							objects.position().setAllFrom(savedPosition);
							objects.rotation().setAllFrom(savedRotation);
							objects.scale().setAllFrom(savedScale);

							objects.alpha(alpha);
							objects.visible(visible);
							onDrawChildEnd(objects);
						}
					}
				}
				onDrawChildEnd();
				MatrixStack.glPopMatrix();
			}
			onDrawEnd();
		}
	}
}
