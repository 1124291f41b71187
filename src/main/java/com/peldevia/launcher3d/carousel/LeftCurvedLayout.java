/*
 * Mirrors CurvedLayout for the opposite side, reusing its column placement unchanged. Items are
 * aligned by their maxX, slide in and out at boundRight, the snap offset is negated and the hit
 * rotations change sign.
 */
package com.peldevia.launcher3d.carousel;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;

public class LeftCurvedLayout extends CurvedLayout
  {

	{itemCount=1;};
	
	@Override
	public void onAttach(Container3d newParent,
			Container3d oldParent)
{
	// Moves the new parent 15% toward the old parent's vertical middle: old y 100, minY -20, maxY
	// 60 give 120, so a new y of 200 becomes 188.
	float parentCenter=oldParent.position().y
						+0.5f
						*(oldParent.maxY()-oldParent.minY())
						+oldParent.minY();
	newParent.position().y+=(parentCenter-newParent.position().y
							)
							*0.15f;
	newParent.position().x=-160*ScreenLayout.scaleY;
}
	
	@Override
	public int getSnapIndex(float posOffset,float speed)
	{	
		return getCategory(-posOffset);
	}


	@Override
	public void applyTransform(SceneObject model,float rotZ,float centerY,float centerX)
	{
		model.setAABBPX(ScreenLayout.scaleY
						*-83,
				0+rotZ,0,
				2.1474836E09f,
				centerX-centerY,0
		);
	}
	@Override
		public float getItemEdge(CarouselItem item, SceneObject model,float scale)
		{
			// Inverse of the reversed thumb branch in applyItemState, which rebuilds x from this
			// stored edge.
			return item.x+model.maxX()*scale;
		}
	@Override
	public void applyItemState(CarouselItem item,SceneObject model,float scale,boolean isThumb)
	{
		if(reversed)
			if(isThumb)
				item.x=item.edge-model.maxX()*scale;
			else
				item.x=-((model.maxX()+model.minX())/2*scale);
		else 
		{
			
			// Puts the model's maxX edge at Folder3D.cellPadZ.
			item.x=-model.maxX()*scale+Folder3D.cellPadZ;
		}
	}
	

	@Override
	public Number3d getStartPoint(SceneObject model)
	{
		// Both point methods fill the same static Number3d.TEMPNUMBER3D, so the next call
		// overwrites a returned point; z is not set.
		Number3d.TEMPNUMBER3D.y=model.position().y;
		// Starts one item size past boundRight; the end point is edgeMargin inside it.
		Number3d.TEMPNUMBER3D.x=ScreenLayout.boundRight+Folder3D.itemSize;
		return Number3d.TEMPNUMBER3D;
	}

	@Override
	public Number3d getEndPoint(SceneObject model)
	{
		Number3d.TEMPNUMBER3D.y=model.position().y;
		Number3d.TEMPNUMBER3D.x=ScreenLayout.boundRight-Folder3D.edgeMargin;
		return Number3d.TEMPNUMBER3D;
	}

	@Override
	public AngleResult computeHit(SceneObject model, float subRadius,
												float radius,float margin,float length)
	{
		AngleResult result=ItemLayout.defaultHit;
		float per=-ScreenLayout.boundBottom
				-Folder3D.edgeMargin
				+model.position().y;
		
		
		float angle1;
		
		if(per>subRadius)
			angle1=180.0f;
		else if(per<-subRadius)
			angle1=0.0f;
		else
			angle1=(float) (Math.asin(per/subRadius)/0.017453292519943295)+90.0f;
		
		result.rightAngle=length;
		result.leftAngle=angle1-(length-radius)
				+radius
				-margin;
		
		// Both rotations are the negation of CurvedLayout's.
		result.rightRotation=length/2+0
				-radius;
		result.leftRotation=length-radius+0+result.leftAngle/2
				+margin;
		return result;
	}

	
	@Override
	public int getDirection(float y1,float y0,float spaceY)
	{
		// Wraps a negative angle first: -10 becomes 350 before the ±20 test.
		if(y1<0)
			y1+=360;
		return y1>y0-20.0f&&y1<y0+20.0f?2:1;
	}
}
