/*
 * Builds a carousel of eight double-sided 128 by 72 rectangles. Each one is pushed 160 along z and
 * turned a further -45 degrees on y, inside a container tilted 14 degrees on x. Every frame,
 * onDrawStart turns the container by -0.5 degrees and re-sorts the items by how far each one is
 * turned from the front, so nearer ones are raised last. Textures are loaded through
 * BitmapLoadTask, stored by slot in textures, and deleted slot by slot in releaseResources.
 */
package com.peldevia.launcher3d.preview.flip;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.peldevia.launcher3d.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class GalleryPreview extends BaseWidget {
	private ArrayList items = new ArrayList();

	private VObject3dContainer container;

	/**
	 * The container's y rotation in degrees. It starts at 180 and onDrawStart keeps it between
	 * -180 and 180.
	 */
	private float angle = 180;

	private TextureElement[] textures;

	public GalleryPreview(VTextureManager textureManager, Context context) {
		super(textureManager, context);

		this.textures = new TextureElement[8];
		this.buildItems();
	}

	@Override
	public void onDrawStart() {
		angle += -0.5;
		// Wraps past -180, so for example -180.5 becomes 179.5.
		angle = angle < -180 ? 360 + angle : angle;
		container.rotation().y = angle;
		
		this.sortItems();
	}
	
	// items nearer to the front are drawn last
	private void sortItems() {
		Collections.sort(items, new Comparator() {
			@Override
			public int compare(Object first, Object second) {
				return compareRectangles((VRectangle) first, (VRectangle) second);
			}
			public int compareRectangles(VRectangle a,
					VRectangle b) {
				float angle_a = computeAngle(a.rotation().y);
				float angle_b = computeAngle(b.rotation().y);
                // The difference is cast to int, so items less than one degree apart compare as
                // equal. The item turned farthest from the front sorts first.
                return (int) (angle_b - angle_a);
			}
        });

        // Raising the items in sorted order, farthest first, leaves the nearest one raised last.
        for (Iterator i = items.iterator(); i.hasNext();) {
            ((VRectangle)i.next()).setZOrderOnTop();
        }
	}
	
	// angular distance of an item from the front, in degrees
	private float computeAngle(float ang) {
		// Adds the container and item angles, folds the sum into -180 to 180, and takes its size.
		// For example, 170 + 45 = 215 folds to -145 and gives 145, while 100 + -135 = -35 gives
		// 35.
		float a = angle + ang;
		a = a > 180 ? (a-360) : a;
		a = Math.abs(a < -180 ? (360 + a) : a);

		return a;
	}

	private void buildItems() {
		this.container = new VObject3dContainer();

		VRectangle item;
		for (int i = 0; i < 8; i++) {
			item = new VRectangle(128, 72);
			item.doubleSidedEnabled(true);
			// The points are moved 160 along z, so turning an item on y swings it around the
			// container's centre.
			item.moveAllPointsSP(0, 0, 160);
			// Item angles run 0, -45, -90, -135, -180. Item 5's -225 is stored as 135, item 6 as
			// 90 and item 7 as 45.
			float angle = i * -45;
			item.rotation().y = (angle < -180 ? (360 + angle) : angle);

			this.items.add(item);
			this.container.addChild(item);
		}

		this.container.rotation().x = 14;

		this.addChild(this.container);
	}

	@Override
	public void startAnimation() {
		
	}

	@Override
	public void resetPose() {
		//empty
	}

	@Override
	public void release() {
		//empty
	}

	@Override
	public void loadResources(boolean sync) {
		// The loaded flag makes binding happen once until releaseResources clears it.
		if (!this.loaded) {
			this.loaded = true;
			this.bindTexture(R.drawable.widget_preview_gallery_item0,
					new VObject3d[] { (VObject3d) this.items.get(0) });
			this.bindTexture(R.drawable.widget_preview_gallery_item1,
					new VObject3d[] { (VObject3d) this.items.get(1) });
			this.bindTexture(R.drawable.widget_preview_gallery_item2,
					new VObject3d[] { (VObject3d) this.items.get(2) });
			this.bindTexture(R.drawable.widget_preview_gallery_item3,
					new VObject3d[] { (VObject3d) this.items.get(3) });
			this.bindTexture(R.drawable.widget_preview_gallery_item4,
					new VObject3d[] { (VObject3d) this.items.get(4) });
			this.bindTexture(R.drawable.widget_preview_gallery_item5,
					new VObject3d[] { (VObject3d) this.items.get(5) });
			this.bindTexture(R.drawable.widget_preview_gallery_item6,
					new VObject3d[] { (VObject3d) this.items.get(6) });
			this.bindTexture(R.drawable.widget_preview_gallery_item7,
					new VObject3d[] { (VObject3d) this.items.get(7) });
			onCreated(sync);
		}		
	}

	@Override
	public void setTexture(int key, TextureElement texture) {
		// Each key fills the slot of the same index in textures. Unknown keys are ignored.
		switch (key) {
		case R.drawable.widget_preview_gallery_item0:
			this.textures[0] = texture;
			break;
		case R.drawable.widget_preview_gallery_item1:
			this.textures[1] = texture;
			break;
		case R.drawable.widget_preview_gallery_item2:
			this.textures[2] = texture;
			break;
		case R.drawable.widget_preview_gallery_item3:
			this.textures[3] = texture;
			break;
		case R.drawable.widget_preview_gallery_item4:
			this.textures[4] = texture;
			break;
		case R.drawable.widget_preview_gallery_item5:
			this.textures[5] = texture;
			break;
		case R.drawable.widget_preview_gallery_item6:
			this.textures[6] = texture;
			break;
		case R.drawable.widget_preview_gallery_item7:
			this.textures[7] = texture;
			break;
		}
	}

	@Override
	protected void bindTexture(int resourceId, VObject3d... bindObjects) {
		// Instead of the inherited binding, this queues a BitmapLoadTask on loadTasks, with this
		// gallery as both owner and texture target.
		BitmapLoadTask task = new BitmapLoadTask(this, this, resourceId,
				bindObjects);
		loadTasks.add(task);
	}

	@Override
    public void releaseResources() {
        if (this.loaded) {
            this.loaded = false;

            for (int i = 0; i < 8; i++) {
                ((VRectangle)this.items.get(i)).textures().removeAll();
                this.textureManager.deleteTexture(this.textures[i]);
            }
        }
    }

}
