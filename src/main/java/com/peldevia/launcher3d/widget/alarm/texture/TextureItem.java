/*
 * Base for textures that compute a fixed size, upload a texture through VTextureManager and defer
 * deletion of replaced textures. The constructor calls onInit, then sets width and height, then
 * loadTexture. These run before any subclass field initializer, so loadTexture cannot rely on
 * subclass fields, while regions built in those initializers can rely on width and height.
 */
package com.peldevia.launcher3d.widget.alarm.texture;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.plugin.crop.DebugLog;

import java.util.ArrayList;
import java.util.List;

public abstract class TextureItem
{
    protected Context context;
    protected VTextureManager textureManager;
    protected TextureElement texture;
    protected List recycleList = new ArrayList();
    protected float width;
    protected float height;

    public TextureItem(Context context, VTextureManager textureManager)
    {
        this.context = context;
        this.textureManager = textureManager;
        onInit();
        initSize();
        loadTexture();
    }

    protected void onInit()
    {
    }

    private void initSize()
    {
        this.width = computeWidth();
        this.height = computeHeight();
    }

    protected abstract float computeWidth();

    protected abstract float computeHeight();

    protected abstract void loadTexture();

    public TextureElement getTexture()
    {
        return texture;
    }
    
    public void addToRecycleList()
    {
        if(texture != null)
            recycleList.add(texture);
    }

    /**
     * Drains the queue front to back, deleting each queued texture through the manager and logging
     * how many were deleted.
     */
    public void recycleTextures()
    {
        int i = 0;
        while(!recycleList.isEmpty())
        {
            textureManager.deleteTexture((TextureElement) recycleList.remove(0));
            i++;
        }
        DebugLog.debug("=========TextureItem Recycler : " + i + "=============");
    }
}
