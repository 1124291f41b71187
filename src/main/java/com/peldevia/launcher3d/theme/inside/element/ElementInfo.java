/*
 * Holds one element's name, resource name and enabled flag.
 */
package com.peldevia.launcher3d.theme.inside.element;

class ElementInfo {

	/** 名字 */
	public String name;
	/** 资源名 */
	public String resourceName;
	/** 是否启用 */
	public boolean enabled;

	/**
	 * The resource name comes first here, before the name.
	 */
	public void set(String resourceName, String name, boolean enabled) {
		this.name = name;
		this.resourceName = resourceName;
		this.enabled = enabled;
	}
}
