/*
 * Lays out a vertical column of carousel items and maps touches back onto it. layoutItems tiles
 * every item at one shared scale. When a touch hits an arc slot, findTargetIndex enlarges the
 * touched item and chains its neighbours outward with layoutAbove and layoutBelow. Each neighbour
 * butts its bounds against the previous item and shrinks by 0.4 per step, down to damping, and
 * applyVisibility then fades items near the edges. All results are written into the CarouselItem
 * objects, which findItemIndex later reads to turn a y coordinate into an index; the reversed flag
 * set by layoutItems decides how applyItemState places x.
 */
package com.peldevia.launcher3d.carousel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.folder.CarouselItem;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder.ArcInfo;

import java.util.ArrayList;

public class CurvedLayout extends LinearLayout2
  {

	{itemCount=0;};
	
	@Override
	public int getSnapIndex(float posOffset,float speed)
	{
		// Snaps by position alone; speed is not consulted.
		return getCategory(posOffset);
	}
	
	@Override
	/** 告诉容器，点击(x,y)时，它的哪个项目被点中了*/
	public int findTargetIndex(ArrayList allSubmenus,ArrayList models,int centerIndex,float length,float edge1,float edge2,float subSpace,float x,float y)
	{
		// The touch x is passed as the offset; only a result of 0 goes on to the slot lookup, and
		// any other value is returned as is.
		int result=getSnapIndex(x,y);
		if(result==0)
			{
			// When computeSlot reports index -1 or -2, every item is tiled flat instead.
			ArcInfo targetInfo=computeSlot
										(y ,length, edge1 , edge2 ,centerIndex);
									if(targetInfo.index!=-1&&targetInfo.index!=-2)
									{//在容器的圆弧上
										int index=targetInfo.index;
										SceneObject model=(SceneObject) models.get(index);
										{
											CarouselItem item=(CarouselItem)allSubmenus.get(index);
											
											
											
											float slotWidth=Math.abs(targetInfo.offset);
											// The hit item grows the more centred it sits in its
											// slot: |offset| 0 gives 1.4, 0.5 gives 1.3.
											float scale=1.4f-0.2f*slotWidth;
											//计算当前菜单的布局参数
											
											
											float centerOffset=subSpace*scale/2;
											float offset;
											// offset puts the model's far edge flush with the slot
											// edge on the side the offset points to; y then blends
											// from the slot centre (slotWidth 0) to that flush
											// position (slotWidth 1).
											if(targetInfo.offset>0)
												offset=(targetInfo.center+targetInfo.size/2-model.maxY()*scale-centerOffset);
											else
												offset=(targetInfo.center-targetInfo.size/2-model.minY()*scale+centerOffset);
											item.y=(offset-targetInfo.center)*slotWidth+targetInfo.center;
											
											item.scale=scale;
											// Bounds reach half a scaled gap past the model on
											// each side, so two touching items share subSpace
											// between them.
											item.minBound=item.y+model.minY()
															*scale-centerOffset;
																		
											item.maxBound=item.y+model.maxY()
													*scale+centerOffset;
											
											item.z=0f;
											item.alpha=255f;
											
											// isThumb true makes reversed placement derive x from
											// the item's stored edge.
											applyItemState(item,model,scale ,true);
											item.hidden=false;
											
											
											
											
											
											
											// Lower indices are chained toward smaller y, each
											// maxBound set equal to the previous item's minBound.
											if(index>0)//绘制上方其他菜单
											{
												//绘制和当前菜单相邻的上级菜单
												CarouselItem nextItem=(CarouselItem) allSubmenus.get(index-1);
												SceneObject nextModel=
														(SceneObject) models.get(index-1);
												
												// The first neighbour's scale follows the slot
												// offset: offset 0.5 gives 0.9 here and 1.1 on the
												// other side.
												float dScale=1.0f-targetInfo.offset*0.2f;
												layoutAbove
													( item,nextItem,nextModel,  dScale,
															subSpace);
												
												
												applyVisibility(nextItem, edge1,edge2,0.0f ,length);
												
		
												// Read back after layoutAbove, which may have raised
												// the scale to damping.
												float preScale=nextItem.scale;
												if(index>1)
													for(int i=index-2;i>-1;i--)
													{
														//绘制和上方下一个紧邻的菜单
														CarouselItem nextItem1=(CarouselItem) allSubmenus.get(i);
														SceneObject nextModel1=
																(SceneObject) models.get(i);
														
														// Each further item is 0.4 below the last actual
														// scale, e.g. 0.9, 0.5, then damping.
														preScale=preScale-0.4f;
														dScale=preScale;
														layoutAbove
															(nextItem,  nextItem1,nextModel1, dScale,
																	subSpace);
														
														applyVisibility(nextItem1, edge1,edge2,0.0f ,length);
														
														preScale=nextItem1.scale;
														// When the next step would drop under damping and
														// another item lies beyond, test whether this item
														// can fill the rest of the gap instead; i>0 keeps
														// get(i-1) in range.
														if(dScale-0.4f<damping&&i>0)
														{
															//检查是否需要压缩布局
															
															float bottom=nextItem.minBound-
											/*图片底部*/														nextModel1.maxY()
																	*damping
																-damping*subSpace/2.0f;
										
																// With the previous statement, bottom is
																// nextItem.minBound minus damping*(height+subSpace),
																// where item i's far bound would land at damping
																// scale.
																bottom=bottom
											/*下方相邻图片顶部*/
																+
																	nextModel1.minY()
																	*damping
																	-damping*subSpace/2;
																	
															CarouselItem nextNextItem=(CarouselItem) allSubmenus.get(i-1);
															
															// If even at damping a gap remains before item i-1's
															// current maxBound, item i is stretched to span it
															// exactly and the pass stops; items past i keep
															// their earlier layout.
															if(bottom>nextNextItem.maxBound)//需要压缩
															{
																bottom=nextItem.minBound-nextNextItem.maxBound;
																
																
																// Example: gap 60, height 100, subSpace 20 gives
																// 0.5; the test above guarantees this is above
																// damping.
																float toScale=bottom/(nextModel1.maxY()-nextModel1.minY()+subSpace);
																
																
																layoutAbove
																(nextItem,  nextItem1,nextModel1, toScale, subSpace);
																
																applyVisibility(nextItem1, edge1,edge2,0.0f ,length);
														
																break;
																
															}
															
														}
														nextItem=nextItem1;
													}
											}
											// Higher indices up to centerIndex-1 are chained
											// toward larger y, each minBound equal to the previous
											// maxBound.
											if(index<centerIndex-1)//绘制目标菜单下方的下级菜单
											{
												CarouselItem nextItem=(CarouselItem) allSubmenus.get(index+1);
												//布局下级菜单
												SceneObject nextModel=
														(SceneObject) models.get(index+1);
												float dScale=1.0f+targetInfo.offset*0.2f;
												
												layoutBelow
													( item,nextItem,nextModel, dScale,
															subSpace);
												
												applyVisibility(nextItem, edge1,edge2,0.0f ,length);
												
												float preScale=nextItem.scale;
												if(index<centerIndex-2)
													for(int i=index+2;i<centerIndex;i++)
													{
														CarouselItem nextItem1=(CarouselItem) allSubmenus.get(i);
														
														SceneObject nextModel1=
																(SceneObject) models.get(i);
														
														preScale=preScale-0.4f;
														dScale=preScale;
														
														
														layoutBelow(
																 nextItem,nextItem1,nextModel1, dScale,
																subSpace);
														
														applyVisibility(nextItem1, edge1,edge2,0.0f ,length);
														
														preScale=nextItem1.scale;
														if(dScale-0.4f<damping&&i<centerIndex-1)
														{//要压缩布局
															float top=nextItem.maxBound-
															/*图片底部*/	nextModel1.minY()
																	*damping
																+damping*subSpace/2.0f;
										
																// With the previous statement, top is
																// nextItem.maxBound plus damping*(height+subSpace),
																// where item i's far bound would reach at damping
																// scale.
																top=top
										/*上方相邻图片底部*/
																+nextModel1.maxY()
																	*damping+damping*subSpace/2;
																	
															CarouselItem nextNextItem=(CarouselItem) allSubmenus.get(i+1);
															
															// Same gap filling as the other side, measured
															// against item i+1's current minBound.
															if(top<nextNextItem.minBound)//需要压缩
															{
																float height=nextNextItem.minBound-nextItem.maxBound;
																
																float toScale=height/(nextModel1.maxY()-nextModel1.minY()+subSpace);
															
																layoutBelow(
																		 nextItem,nextItem1,nextModel1, toScale,
																		subSpace);
																
																applyVisibility(nextItem1, edge1,edge2,0.0f ,length);
																
																break;
															}
														}
														nextItem=nextItem1;
													}
											}
										}
									}
									else
									{
										layoutItems(allSubmenus,models,centerIndex, length,edge1,edge2,subSpace);
									}
			// -1 or -2 from computeSlot reach the caller unchanged.
			result=targetInfo.index;
			}
		return result;
	}

	private void applyVisibility(CarouselItem item,float margin,float subSpace,float minZ, float length) 
	{
		// Items crossing alphaEdge keep whatever alpha they already had.
		float alphaEdge=length-subSpace;
		
		if(item.minBound<margin)
		{
			item.hidden = false;
			if(item.minBound<0)
			{//全隐
				item.alpha = 0f;
			}
			else
			{//半显
				// Linear fade across the margin: margin 40, minBound 10 gives alpha 63.75.
				item.alpha = 255*(item.minBound/margin);
			}
		}
		else if(item.maxBound>alphaEdge)
		{
			float alpha=(item.maxBound);
			item.hidden = false;
		}
		else//全显
		{
			item.alpha = 255;
			item.hidden = false;
		}
	}
	
	private void layoutAbove(CarouselItem currentItem,CarouselItem nextItem,SceneObject model,float nextScale, float subSpace) 
	{
		// damping is the smallest scale any chained item gets.
		if(nextScale<damping)
			nextScale=damping;
		
		nextItem.scale=nextScale;
		
		float centerOffset=subSpace*nextScale/2;
		// Chosen so maxBound equals currentItem.minBound; minBound lies s*(height+subSpace)
		// further toward smaller y.
		float offset=(currentItem.minBound-model.maxY()*nextScale-centerOffset);				
		nextItem.y=offset;
		nextItem.minBound=nextItem.y+model.minY()
						*nextScale-centerOffset;
		nextItem.maxBound=nextItem.y+model.maxY()
				*nextScale+centerOffset;
		
		nextItem.z=0f;
		
		applyItemState( nextItem,  model, nextScale,  true);	
		nextItem.hidden=false;
	}
	
	private void layoutBelow(CarouselItem currentItem,CarouselItem nextItem,SceneObject model,float nextScale, float subSpace) 
	{
		
		if(nextScale<damping)
			nextScale=damping;
		nextItem.scale=nextScale;
		
		float centerOffset=subSpace*nextScale/2;
		// Chosen so minBound equals currentItem.maxBound, placing this item flush on the larger-y
		// side.
		float offset=(currentItem.maxBound
										-model.minY()
													*nextScale+centerOffset);				
		nextItem.y=offset;
		nextItem.minBound=nextItem.y+model.minY()
						*nextScale-centerOffset;
		nextItem.maxBound=nextItem.y+model.maxY()
				*nextScale+centerOffset;
		
		nextItem.z=0f;
		
		applyItemState( nextItem,  model, nextScale,  true);			
		
						
		nextItem.hidden=false;
		
	}
	
	@Override
	public void layoutItems(ArrayList allSubmenus, ArrayList models,int centerIndex,
			float length,float edge1,float edge2,float subSpace) 
	{
		//平铺显示各菜单
		
		float y=edge1;
		float tileLength=computeOffset(centerIndex,models, subSpace);
		
		// Shrinks to fit between edge1 and edge2 but never enlarges: 260 free over 520 tiled gives
		// 0.5.
		float scale=(length-edge1-edge2)/tileLength;
		if(scale>1)
			scale=1;
		
		// reversed switches applyItemState to its alternate x placement once 96*scaleY at this
		// scale is under 0.75 of Folder3D.hitHeight.
		if(96*ScreenLayout.scaleY*scale<Folder3D.hitHeight*0.75f)
			reversed=true;
		else
			reversed=false;
		
		float centerOffset=subSpace*scale/2;
		
		// Exact comparison holds because an oversize scale was set to exactly 1 above.
		if(scale==1)
		{
			// Unscaled items are centred in the free space: length 800, edges 50 each and tile 500
			// start at 150.
			y=y+(length-edge1-edge2-tileLength)/2;
			for(int i=0;i<centerIndex;i++)
			{
				SceneObject model=(SceneObject) models.get(i);
				
				CarouselItem item=(CarouselItem) allSubmenus.get(i);
				
				item.y=(y-model.minY());
				item.minBound=item.y+model.minY()-centerOffset;
				
				item.maxBound=item.y+model.maxY()+centerOffset;
				item.z=0f;
				item.alpha = 255f;
				applyItemState( item,  model, scale,  false);
				// edge is derived from the x that applyItemState just set, so these calls must
				// keep this order.
				item.edge=getItemEdge(item,model,scale);
				item.scale=scale;
				item.hidden=false;
											
				// Advance past this model plus one scaled gap; the next model's minY lands there.
				y=item.y
						+model.maxY()
							*scale
						+subSpace*scale;
			}
		}
		else
		{//从左上角依次平铺
			for(int i=0;i<centerIndex;i++)
			{
				SceneObject model=(SceneObject) models.get(i);
				CarouselItem item=(CarouselItem) allSubmenus.get(i);
				item.y=(y-model.minY()
							*scale);
				item.minBound=item.y+model.minY()
						*scale-centerOffset;
				item.maxBound=item.y+model.maxY()
									*scale+centerOffset;
				
				item.z=0f;
				item.alpha = 255f;
				applyItemState( item,  model, scale,  false);
				
				item.edge=getItemEdge(item,model,scale);
				
				item.scale=scale;
				item.hidden=false;
											
				y=item.y
				+model.maxY()
					*scale
				+subSpace*scale;
				
			}
		}
	}

	@Override
	/** 找到一个点击点对应哪个项目*/
	public int findItemIndex(Number3d point,ArrayList allSubmenus,int centerIndex)
	{
		int result=0;
		// Compares the point's y with the items' y and bounds; centerIndex must be at least 1.
		float x=point.y;
		CarouselItem firstItem=(CarouselItem) allSubmenus.get(0);
		CarouselItem lastItem=(CarouselItem) allSubmenus.get(centerIndex-1);
		// -1 before the first item's bound, -2 past the last's; between a bound and that item's y
		// the outer index is returned.
		if(x<firstItem.minBound)
			{
				result=-1;
				return result;
			}
		else if(x<firstItem.y)
		{
			result=0;
			return result;
		}
		else if(x>lastItem.maxBound)
		{
			result=-2;
			return result;
		}
		else if(x>lastItem.y)
		{
			result=centerIndex-1;
			return result;
		}
		else
		{
			CarouselItem preItem=firstItem;
			for(int i=1;i<centerIndex;i++)
			{
				CarouselItem item=(CarouselItem) allSubmenus.get(i);
				
				// Between two item centres the point goes to the later item only past the earlier
				// one's maxBound: y 100, maxBound 140, next y 200, point 150 gives i.
				if(x>=preItem.y&&x<=item.y)//点击位置在这两个菜单相离的范围内
				{
					if(x>preItem.maxBound)
						result=i;
					else
						result=i-1;
					return result;
				}													
				
				preItem=item;
			}
		}
		return result;
					
			
	}
	
	@Override
	public void applyTransform(SceneObject model,float rotZ,float centerY,float centerX)
	{
		model.setAABBPX
		(-2.1474836E09f,
				0+rotZ,0,
				ScreenLayout.scaleY*83,
				centerX-centerY,0
		);
	}

	@Override
	public float getDuration(float scrollArea,float centerY)
	{		
		return ScreenLayout.viewHeight/2
				-Folder3D.edgeMargin
				-centerY;
	}

	@Override
	public boolean isHit(Number3d v, SceneObject model,boolean reversed)
	{
		// Which side of the model counts as a hit flips with reversed.
		if(v.y<model.position().y)
		{
			return reversed;
		}
		else
		{
			return !reversed;
		}

		
	}
	
	@Override
	public float getScrollDelta(float centerY,
			MotionEvent v1, MotionEvent v2)
	{
		// Adds the drag distance: moving from y 300 to 250 raises centerY by 50.
		return centerY+v1.getY()-v2.getY();
	}

	@Override
	public AngleResult computeHit(SceneObject model, float subRadius,
												float radius,float margin,float length)
	{
		// Fills and returns the shared ItemLayout.defaultHit, so each call overwrites the previous
		// result.
		AngleResult result=ItemLayout.defaultHit;
		float per=-ScreenLayout.boundBottom
				-Folder3D.edgeMargin
				+model.position().y;
		
		
		float angle1;
		
		// Clamped to 0 or 180 outside the arc; inside, asin in radians divided by π/180 gives
		// degrees, e.g. per = subRadius/2 gives 30+90 = 120.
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
		
		result.rightRotation=0-length/2
				+radius;
		result.leftRotation=0-(length-radius)-result.leftAngle/2
				-margin;
		return result;
	}

	@Override
	public int getDirection(float x,float y,float spaceY)
	{
		// 2 when x is strictly within 20 of y, e.g. 105 against 100; otherwise 1.
		return x>y-20.0f&&x<y+20.0f?2:1;
	}
}
