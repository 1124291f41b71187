/*
 * Holds scale, index and rank for one Dial item. compareTo orders items by ascending scaleY, so
 * sorting puts the largest item last; it casts, so non-ScrollItem arguments throw.
 */
package com.peldevia.launcher3d.widget.cubeclock.settings;

class ScrollItem implements Comparable
{
	public float scaleX;
	public float scaleY;
	public int index;
	public int rank;
	final Dial owner;

	public ScrollItem(Dial dial, int i)
	{
		owner = dial;
		scaleX = 1.0f;
		scaleY = 1.0f;
		index = -1;
		this.rank = i;
	}
	
	public int compareScale(ScrollItem scrollItem){
		
		if(this.scaleY==scrollItem.scaleY)
			return 0;
		
		return scrollItem.scaleY>this.scaleY?-1:1;
		
	}

	@Override
	public int compareTo(Object another)
	{
		return compareScale((ScrollItem) another);
	}
}
