/*
 * Full-screen effect base that holds a coordinate buffer and sets its width and height to the
 * screen size whenever EffectBase.updateSize detects a change. Being full-screen makes
 * DesktopSelector reserve both effect slots while this effect is current.
 */
package com.peldevia.launcher3d.carousel2;

public abstract class MeshEffect extends EffectBase {
    protected CoordinateBuffer coords = new CoordinateBuffer();

    public MeshEffect(int id, int style, boolean enabled) {
        super(id, style, enabled);
        coords.useVBO(false);
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void onResize(float width, float height) {
        if (coords != null) {
            coords.setWidth(width);
            coords.setHeight(height);
        }
    }
}
