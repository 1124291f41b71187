/*
 * Right-hand curved layout built on ArcLayoutStrategy. Like LeftCurvedLayout, it aligns items by
 * maxX, slides them in and out at boundRight and negates the snap offset. It measures hit angles
 * down from boundTop and shifts the rotations by -180 degrees.
 */
package com.peldevia.launcher3d.carousel;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder3.FolderItem;

public class RightCurvedLayout extends ArcLayoutStrategy
  {

	{itemCount=1;};
	
	@Override
	public void onAttach(Container3d newParent
			,Container3d oldParent)
{	
	
// Moves the new parent 15% toward the old parent's vertical middle and sets x to -160*scaleY.
float parentCenter=oldParent.position().y+0.5f*
			(oldParent.maxY()-oldParent.minY())
			+oldParent.minY();
	newParent.position().y+=(parentCenter-newParent.position().y)*0.15f;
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
		// Same fixed arguments as LeftCurvedLayout, but the rotation and centre terms swap slots
		// and both change sign.
		model.setAABBPX
		(ScreenLayout.scaleY*-83,
				-centerX+centerY,0,
				2.1474836E09f,
				0-rotZ,0
		);
	}
	
	@Override
		public float getItemEdge(CarouselItem item, SceneObject model,float scale)
		{
			return item.x+model.maxX()*scale;
		}
	
	@Override
	public void applyItemState(CarouselItem item,SceneObject model,float scale,boolean isThumb)
	{
		boolean thumb=(model instanceof FolderItem);
		// Reversed thumbnails rebuild x from the edge stored by getItemEdge; otherwise the model's
		// maxX edge sits at Folder3D.cellPadZ.
		if(reversed)
			if(isThumb)
				item.x=item.edge-model.maxX()*scale;
			else
				item.x=-((model.maxX()+model.minX())/2*scale);
		else 
		{
			item.x=-model.maxX()*scale+Folder3D.cellPadZ;
		}	
		}

	@Override
	public Number3d getStartPoint(SceneObject model)
	{
		// Shared static TEMPNUMBER3D: a later call to either point method overwrites this result.
		Number3d.TEMPNUMBER3D.y=model.position().y;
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
		// Measured down from boundTop less edgeMargin, so a model exactly at that line gives 90
		// degrees.
		float per=ScreenLayout.boundTop
				-Folder3D.edgeMargin
				-model.position().y;
		
		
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
		
		// CurvedLayout's rotations shifted by -180 degrees.
		result.rightRotation=-180.0f-length/2
				+radius;
		result.leftRotation=-180.0f-(length-radius)-result.leftAngle/2
				-margin;
		return result;
	}

	
	@Override
	public int getDirection(float touchY,float itemY,float spaceY)
	{
		float mTouchY=360.0f+spaceY;
		// 2 when touchY is strictly within 20 of itemY, otherwise 1.
		return touchY>itemY-20.0f&&touchY<itemY+20.0f?2:1;
	}
}
