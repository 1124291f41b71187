package com.galranor.C3DEngine.material;

import com.galranor.C3DEngine.render.Renderer;

/**
 * material used by a renderer
 * 
 */
public abstract class Material {
	/**
	 * Set by release(); nothing else in this class clears it.
	 */
	protected boolean released;
	protected Renderer	owner;

	/**
	 * construct material
	 * 
	 * @param owner belonged renderer
	 */
	public Material( Renderer owner ) {
		this.owner = owner;
	}

	/**
	 * marks this material as released and notifies the owning renderer, if any.
	 * 
	 */
	public void release() {
		this.released = true;
		// Without an owner, releasing only sets the flag.
		if( owner != null ) {
			owner.onMaterialChanged();
		}
	}
}
