package com.galranor.C3DEngine.deform.param;

/**
 * How far a CylinderHelper bends its plane: at value 0 the plane is flat, at value == target it is
 * bent into half a cylinder. axis 1 bends it about the vertical axis, 0 about the horizontal one.
 */
public class CylinderProgress {
    private float value;
    private float target;
    private int axis = 1;

    public CylinderProgress(float value, float target) {
        this.value = value;
        this.target = target;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getTarget() {
        return target;
    }

    public void setTarget(float target) {
        this.target = target;
    }

    public int getAxis() {
        return axis;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }
}
