package com.peldevia.launcher3d.widget.alarm;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;
import com.peldevia.launcher3d.plugin.crop.DebugLog;

class TextureReloadTween extends VTweenParam {

    /** Tweening object */
    final TexturedPlane owner;
    /** Indicates when the object was moved to the first child slot of its parent */
    boolean reordered;

    /** Creates the TextureReloadTween tween object */
    public TextureReloadTween(TexturedPlane owner, VObject3d object3d) {
        this.reordered = false;
        this.owner = owner;
        this.object3d = object3d;

        // Cancels any running tween on the owner, so only this reload drives it.
        VTween.killTween(owner);
        VTween.to(owner, 1000, this);
    }

    /** Overrides the <b>onComplete</b> inherited method to create the ArcPositionTween tween object */
    @Override
    public void onComplete() {

        // Load the incoming texture
        synchronized (owner.lock) {
            // The check, the upload and the recycle all run under owner.lock, so no other holder
            // of that lock sees the bitmap between them. The bitmap is recycled only after
            // createTexture has read it, so a second pass on the same bitmap takes the error
            // branch.
            if (!owner.bitmap.isRecycled()) {
                owner.textures().removeAll();
                // the first swap has no texture to delete yet
                if (owner.texture != null) {
                    AlarmWidget.textureManager.deleteTexture(owner.texture);
                }
                owner.texture = AlarmWidget.textureManager.createTexture(owner.bitmap, true);
                owner.setSize(((TextureElement)owner.texture).width, ((TextureElement)owner.texture).height);
                owner.textures().addElement(owner.texture);
                owner.bitmap.recycle();
            }else{
            	DebugLog.error("=========ERROR BITMAP IS RECYCLE=====");
            }
            // The arc tween starts whether or not the texture was replaced.
            new ArcPositionTween(owner, object3d);
        } 
    }
    private VObject3d object3d;

    /** Overrides the <b>onUpdate</b> inherited method to transform the object */
    @Override
    public void onUpdate(float phi)
    {

        // Move the transitioning object to the first child slot of its parent
        if (phi > 0.5 && ! reordered) {
            VObject3dContainer parent = object3d.parent();
            if (parent != null) {
                parent.removeChild(object3d);
                parent.addChildAt(object3d, 0);
            }
            // Set even when there is no parent, so the move is attempted only once.
            reordered = true;
        }

        // At phi=0, z=80 and y=175; at phi=0.5, z=0 and y is about 288; at phi=1, z=-80 and y=15.
        // The sine runs to 1.5π, so y ends below where it started.
        float sinPhi = (float) Math.sin(phi * Math.PI * 1.5);
        float cosPhi = (float) Math.cos(Math.PI * phi);

        float ofs_Y = 175f;
        owner.position().spZ((cosPhi * 80)  );
        owner.position().spY((sinPhi * 160) + ofs_Y);
    }

}
