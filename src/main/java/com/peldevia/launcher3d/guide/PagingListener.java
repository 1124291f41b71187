/*
 * Contract for objects that report and set a paging flag and report whether they are locked.
 */
package com.peldevia.launcher3d.guide;

public interface PagingListener {
	public void setPaging(boolean paging);
	
	public boolean isPaging();
	
	public boolean isLocked();
}
