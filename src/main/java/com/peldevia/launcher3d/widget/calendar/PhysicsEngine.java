package com.peldevia.launcher3d.widget.calendar;

import android.graphics.PointF;
import android.graphics.RectF;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.VRectangle;

/**
 * The curling page of the calendar: a grid mesh wrapped around a cylinder of the given radius
 * whose axis runs through the curl point, across the curl direction. The corner side of the axis
 * folds over the page; a shadow strip follows the fold line.
 */
public class PhysicsEngine extends VObject3dContainer {

	/** The page mesh; its texture is shared with the TextureHolder. */
	public class CurlPage extends VRectangle {
		CurlPage(int segments) {
			super(1, 1, segments, segments);
		}

		public void addTexture(TextureElement texture) {
			textures().addElement(texture);
			textureHolder.setTexture(texture);
		}
	}

	private final int segments;
	private final CurlPage page;
	private final VRectangle shadow;
	private final TextureHolder textureHolder = new TextureHolder();
	private final RectF bounds = new RectF();
	private final PointF point = new PointF();
	private final PointF direction = new PointF();
	private final Number3d vertex = new Number3d(0, 0, 0);
	private double radius;
	private boolean active;
	private boolean dirty;

	public PhysicsEngine(int segments) {
		this.segments = segments;
		page = new CurlPage(segments);
		page.doubleSidedEnabled(true);
		addChild(page);
		shadow = new VRectangle(1, 1);
		addChild(shadow);
	}

	public CurlPage getTarget() {
		return page;
	}

	public TextureHolder getTextureHolder() {
		return textureHolder;
	}

	public void setBounds(RectF rect) {
		bounds.set(rect);
		dirty = true;
	}

	public void setActive(boolean value) {
		active = value;
	}

	/**
	 * Lays the page flat in its bounds and brings it back in full view.
	 */
	public void reset() {
		active = false;
		radius = 0;
		position().x = 0;
		position().y = 0;
		alpha(255);
		visible(true);
		shadow.visible(false);
		dirty = true;
		updateMesh();
	}

	public void curl(PointF at, PointF dir, double r) {
		point.set(at);
		direction.set(dir);
		radius = r;
		active = true;
		dirty = true;
	}

	public void updateMesh() {
		if (!dirty) {
			return;
		}
		dirty = false;
		float scale = WidgetEnv.scale == 0 ? 1 : WidgetEnv.scale;
		int columns = segments + 1;
		for (int row = 0; row <= segments; row++) {
			for (int col = 0; col <= segments; col++) {
				float x = bounds.left + (bounds.right - bounds.left) * col / segments;
				float y = bounds.bottom + (bounds.top - bounds.bottom) * row / segments;
				float z = 0;
				if (active) {
					// distance behind the fold line, on the corner side
					double d = -((x - point.x) * direction.x + (y - point.y) * direction.y);
					if (d > 0) {
						float bx = (float) (x + direction.x * d);
						float by = (float) (y + direction.y * d);
						if (radius > 0 && d < Math.PI * radius) {
							double a = d / radius;
							x = (float) (bx - direction.x * radius * Math.sin(a));
							y = (float) (by - direction.y * radius * Math.sin(a));
							z = (float) (radius * (1 - Math.cos(a)));
						} else {
							x = (float) (bx + direction.x * (d - Math.PI * radius));
							y = (float) (by + direction.y * (d - Math.PI * radius));
							z = (float) (2 * radius);
						}
					}
				}
				vertex.x = x / scale;
				vertex.y = y / scale;
				vertex.z = z / scale;
				page.point().setSP(row * columns + col, vertex);
			}
		}
		page.updatePointsVBO();
	}

	/**
	 * Lays the shadow strip along the fold line, darker the tighter the curl.
	 */
	public void updateShadow() {
		if (!active || radius <= 0) {
			shadow.visible(false);
			return;
		}
		float scale = WidgetEnv.scale == 0 ? 1 : WidgetEnv.scale;
		float length = (float) Math.hypot(bounds.width(), bounds.height());
		shadow.visible(true);
		shadow.position().x = point.x / scale;
		shadow.position().y = point.y / scale;
		shadow.rotation().z = (float) Math.toDegrees(Math.atan2(direction.y, direction.x)) + 90;
		shadow.scale().x = length / scale;
		shadow.scale().y = (float) (radius / scale);
		shadow.alpha((int) (80 * Math.min(1, radius / (bounds.width() / 10))));
	}
}
