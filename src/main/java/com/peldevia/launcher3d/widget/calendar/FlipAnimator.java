/*
 * Runs the per-frame easing of the owner's page corner. While not settled, each frame moves
 * flipState.position by the easing fraction of the gap to targetX and targetY and reapplies it as
 * a curl, so with easing 0.02 a 100 unit gap shrinks by 2. Once both gaps are under 1 unit and the
 * page is not pinned, it hides the physics mesh, sets settled and raises texturePending. The mesh
 * is updated on every frame either way.
 */
package com.peldevia.launcher3d.widget.calendar;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.peldevia.launcher3d.preview.flip.Logger;

class FlipAnimator extends VObject3dContainer {

	final PageFlipContainer owner;

	FlipAnimator(PageFlipContainer pageFlip) {
		owner = pageFlip;
	}

	@Override
	public void onDrawStart() {
		if (!owner.settled) {
			if (Math.abs(owner.targetX - owner.flipState.position.x) < 1
					&& Math.abs(owner.targetY - owner.flipState.position.y) < 1
					&& !owner.pinned) {
				owner.physics.updateMesh();
				owner.physics.visible(false);
				owner.settled = true;
				if (!owner.texturePending) {
					Logger.log("FINISH AND CHANGE TEXTURE");
					owner.texturePending = true;
				}
			} else {
				float easingY = (owner.targetY - owner.flipState.position.y)
						* owner.easing;
				float easingX = (owner.targetX - owner.flipState.position.x)
						* owner.easing;

				float x = owner.flipState.position.x + easingX;
				float y = owner.flipState.position.y + easingY;
				owner.flipState.position.set(x, y);
				owner.applyFlipState(owner.flipState);
			}
		}

		owner.physics.updateMesh();
	}
}
