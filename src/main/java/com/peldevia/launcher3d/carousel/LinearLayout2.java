/*
 * Straight column layout at the left bound and base of CurvedLayout. It sums model heights and
 * gaps, derives a fit scale, places each item's x from its minX, and gives slide-in start and end
 * points at boundLeft.
 */
package com.peldevia.launcher3d.carousel;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder3.FolderItem;

import java.util.ArrayList;

public class LinearLayout2 extends ItemLayout
  {
	{itemCount=0;};
	
	@Override
	public float computeOffset(int n,ArrayList models,float subSpace)
	{
		float centerLength=0;
		
		for(int i=0;i<n;i++)
		{
			SceneObject model=(SceneObject) models.get(i);
			centerLength+=model.maxY()
					-model.minY()
					+subSpace;
		}
		
		// Drops the trailing gap: heights 100 and 120 with gap 10 give 230; with n 0 the result is
		// -subSpace.
		centerLength=centerLength-subSpace;
		
		return centerLength;
	}
	

	
	@Override
	public void onAttach(Container3d newParent, Container3d oldParent)
	{
		float parentCenter=oldParent.position().y
						+0.5f
						*(oldParent.maxY()-oldParent.minY())
						+oldParent.minY();
		// Pulls the new parent 15% toward the old parent's vertical middle and puts it at
		// +160*scaleY, while the curved subclasses use -160.
		newParent.position().y+=(parentCenter-newParent.position().y
								)
								*0.15f;
		newParent.position().x=ScreenLayout.scaleY*160;
	}
	
	@Override
	public float computeScale(ArrayList models,int centerIndex, float length,float edge1,float edge2,float subSpace)
	{
		float scale=1.0f;
		// With no items the scale stays 1, so the -subSpace total of an empty list is never
		// divided by.
		if(centerIndex!=0)
		{
			float centerLength=0;
			
			for(int i=0;i<centerIndex;i++)
			{
				SceneObject submenuModel=(SceneObject) models.get(i);
				centerLength+=submenuModel.maxY()
						-submenuModel.minY()
						+subSpace;
			}
			
			centerLength=centerLength-subSpace;
			
			
			// Fit scale, capped at 1: length 300 with edges 20 each over 230 stays 1.
			scale=(length-edge1-edge2)/centerLength;
			
			if(scale > 1.0f)
				scale = 1.0f;
		}
		return scale;
	}

	
	@Override
	public void applyItemState(CarouselItem item,SceneObject model,float scale,boolean isThumb)
	{
		boolean thumb=(model instanceof FolderItem);
		// Under reversed, thumbnails rebuild x from the edge stored by getItemEdge and others
		// centre on x 0; otherwise the model's minX edge sits at -cellPadY.
		if(reversed)
			if(isThumb)
				item.x=item.edge-model.minX()*scale;
			else
				item.x=-((model.maxX()+model.minX())/2*scale);
		else 
		{
			item.x =-model.minX()*scale-Folder3D.cellPadY-0f;
		}
	}

	@Override
	public Number3d getStartPoint(SceneObject model)
	{
		Number3d.TEMPNUMBER3D.y = model.position().y;
		// Slides in from one item size outside boundLeft to edgeMargin inside it; both methods
		// reuse the static TEMPNUMBER3D.
		Number3d.TEMPNUMBER3D.x = ScreenLayout.boundLeft - Folder3D.itemSize;
		return Number3d.TEMPNUMBER3D;
	}

	@Override
	public Number3d getEndPoint(SceneObject model)
	{
		Number3d.TEMPNUMBER3D.y = model.position().y;
		Number3d.TEMPNUMBER3D.x = ScreenLayout.boundLeft + Folder3D.edgeMargin;
		return Number3d.TEMPNUMBER3D;
	}
	
	public float getItemEdge(CarouselItem item, SceneObject model,float scale)
	{
		// Absolute x of the model's minX side at this scale.
		return item.x+model.minX()*scale;
		
	}

	 
}
