package com.galranor.C3DEngine.physics.force;

import com.galranor.C3DEngine.physics.particle.cloth.ClothNode;

import java.util.ArrayList;

/**
 * Pushes every node of a cloth along one axis (0 x, 1 y, 2 z) by (baseForce + force) * strength.
 * force is meant to be changed every frame, baseForce is the steady part.
 */
public class Wind {
    private final float strength;
    private final int axis;
    private float baseForce = 0;
    private float force = 0;
    private ArrayList<ClothNode> nodes = new ArrayList<ClothNode>();

    public Wind(float strength, int axis) {
        this.strength = strength;
        this.axis = axis;
    }

    public void setBaseForce(float baseForce) {
        this.baseForce = baseForce;
    }

    public void setForce(float force) {
        this.force = force;
    }

    /**
     * The nodes of the cloth the wind was added to; the same list the cloth moves.
     */
    public ArrayList<ClothNode> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<ClothNode> nodes) {
        this.nodes = nodes;
    }

    public void apply() {
        float f = (baseForce + force) * strength;
        for (int i = 0; i < nodes.size(); i++) {
            ClothNode node = nodes.get(i);
            node.addForce(axis == 0 ? f : 0, axis == 1 ? f : 0, axis == 2 ? f : 0);
        }
    }
}
