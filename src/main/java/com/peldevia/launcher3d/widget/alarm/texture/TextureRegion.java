/*
 * Maps a pixel rectangle of a TextureItem to four normalized UV corners and copies them onto a
 * VRectangle.
 */
package com.peldevia.launcher3d.widget.alarm.texture;

import com.galranor.C3DEngine.api.element.Uv;
import com.galranor.C3DEngine.api.primitives.VRectangle;

public class TextureRegion
{
    final TextureItem owner;
    public Uv[] uvs;
    public int x;
    public int y;
    public int width;
    public int height;

    public TextureRegion(TextureItem owner, int x, int y, int width, int height)
    {
        this.owner = owner;
        this.uvs = new Uv[4];
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        Uv uv = null;
        
        // Corners are ordered (x+width, y+height), (x, y+height), (x+width, y), (x, y), each
        // divided by the owner's size, which must already be set; owner.width is a float, so
        // 68/198 gives about 0.343 rather than 0.
        uvs[0] = (uv = new Uv());
        uv.u = (x + width) / owner.width;
        uv.v = (y + height) / owner.height;

        uvs[1] = (uv = new Uv());
        uv.u = x / owner.width;
        uv.v = (y + height) / owner.height;

        uvs[2] = (uv = new Uv());
        uv.u = (x + width) / owner.width;
        uv.v = y / owner.height;

        uvs[3] = (uv = new Uv());
        uv.u = x / owner.width;
        uv.v = y / owner.height;
    }

    public void applyUvs(VRectangle rect)
    {
        for (int i = 0; i < 4; i++)
            rect.uv().set(i, uvs[i]);
    }
}
