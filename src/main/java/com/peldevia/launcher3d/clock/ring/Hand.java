/*
 * A flat quad mesh for a clock hand, centered on the origin; setSize3 rewrites its four corners
 * and pushes them to the vertex buffer.
 */
package com.peldevia.launcher3d.clock.ring;

import com.galranor.C3DEngine.render.GridMesh;

public class Hand extends GridMesh {
	private float height3;
	private float width3;
		
	private float halfHeight = 0;
	private float halfWidth = 0;
	
	public Hand(float _width3, float _height3) {
		super(_width3, _height3);
        setSize3(_width3,_height3);
	}
	
	public void setSize3(float width3, float height3) {
		this.height3 = height3;	
		this.width3 = width3;
				
		this.halfHeight = this.height3 / 2;	
		this.halfWidth = this.width3 / 2;
		
		// Corners go bottom-right, bottom-left, top-right, top-left; a 20 by 230 hand spans x ±10
		// and y ±115.
		this.points().setPX(0, this.halfWidth , -this.halfHeight , 0);
		this.points().setPX(1, -this.halfWidth  , -this.halfHeight , 0);
		this.points().setPX(2, this.halfWidth  , this.halfHeight  , 0);
		this.points().setPX(3, -this.halfWidth  , this.halfHeight , 0);

		this.updatePointsVBO();
	}	
}
