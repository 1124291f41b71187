package com.peldevia.launcher3d.guide;

import java.util.ArrayList;

/**
 * 对象池
 * 
 */
public class ObjectPool {
	/**
	 * 对象集合
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 获取对象
	 * 
	 * @return
	 */
	public Object pop() {
		// If the list is empty, create a new item
		if (this.items.isEmpty()) {
			// This returns null unless a subclass overrides createItem.
			return createItem();
		}
		// Otherwise remove the first item, and return it
		else {
			return this.items.remove(0);
		}
	}

	/**
	 * 放入对象
	 * 
	 * @param item
	 */
	public void push(Object item) {
		// If the object isn't in the list, then add it
		if (!this.items.contains(item))
			this.items.add(item);
	}

	/**
	 * 创建对象
	 * 
	 * @return
	 */
	public Object createItem() {
		return null;
	}
}
