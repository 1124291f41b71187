package com.peldevia.launcher3d.widget.alarm;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;

class ArcPositionTween extends VTweenParam {

    /** Tweening object */
    final TexturedPlane owner;
    /** Indicates when the <b>raise</b> in the <b>Z</b> axis was completed */
    boolean zOrderRaised;

    /** Creates the ArcPositionTween tween object */
    public ArcPositionTween(TexturedPlane owner, VObject3d object3d) {
        this.zOrderRaised = false;
        this.owner = owner;
        this.object3d = object3d;

        this.setEase(300);

        // Cancels any running tween on the owner first, so this one does not compete with an
        // earlier one.
        VTween.killTween(owner);
        VTween.to(owner, 2000, this);

    }
    /** Overrides the <b>onComplete</b> inherited method to do nothing */
    @Override
    public void onComplete() {
    }
    private VObject3d object3d;

    /** Overrides the <b>onUpdate</b> inherited method to transform the object */
    @Override
    public void onUpdate(float phi)
    {
        // Raised on top only once, the first time phi passes 0.5, where z crosses zero toward
        // positive.
        if (phi > 0.5 && ! zOrderRaised) {
            object3d.setZOrderOnTop();
            zOrderRaised = true;
        }

        float ofi = 1 - phi; // inverse to calculate upwards and downwards images arc wise

        float sinPhi = (float) Math.sin(Math.PI * ofi);
        float cosPhi = (float) Math.cos(Math.PI * ofi);

        float ofs_Y = 175f;
        owner.position().spZ(((cosPhi * 80)) );
        owner.position().spY(((sinPhi * 80) + ofs_Y) );
    }
}
