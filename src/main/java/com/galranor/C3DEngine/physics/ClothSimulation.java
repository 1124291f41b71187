package com.galranor.C3DEngine.physics;

import com.galranor.C3DEngine.physics.force.Wind;
import com.galranor.C3DEngine.physics.particle.cloth.ClothNode;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.PointBuffer;

import java.util.ArrayList;

/**
 * Cloth made of the points of a GridMesh: node i is point i, neighbours on the grid (and across
 * each cell) are held at the distance they start at, gravity pulls down the mesh's y and the
 * added forces push. update() advances one step and writes the nodes back into the mesh.
 */
public class ClothSimulation {

    private static final float GRAVITY = -0.05f;
    private static final float DAMPING = 0.97f;
    private static final int ITERATIONS = 3;

    private final GridMesh mesh;
    private final ArrayList<ClothNode> nodes = new ArrayList<ClothNode>();
    private final ArrayList<Wind> forces = new ArrayList<Wind>();
    private final ArrayList<int[]> links = new ArrayList<int[]>();
    private final ArrayList<Float> lengths = new ArrayList<Float>();

    public ClothSimulation(GridMesh mesh) {
        this.mesh = mesh;
        PointBuffer points = mesh.points();
        for (int i = 0; i < points.size(); i++) {
            nodes.add(new ClothNode(points.pxX(i), points.pxY(i), points.pxZ(i)));
        }
        // points run row by row from the bottom, so the bottom row is those level with point 0
        int columns = 1;
        while (columns < nodes.size() && nodes.get(columns).y == nodes.get(0).y) {
            columns++;
        }
        int rows = nodes.size() / columns;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int i = r * columns + c;
                if (c + 1 < columns) link(i, i + 1);
                if (r + 1 < rows) link(i, i + columns);
                if (c + 1 < columns && r + 1 < rows) {
                    link(i, i + columns + 1);
                    link(i + 1, i + columns);
                }
            }
        }
    }

    private void link(int a, int b) {
        ClothNode na = nodes.get(a);
        ClothNode nb = nodes.get(b);
        links.add(new int[] { a, b });
        lengths.add(distance(na, nb));
    }

    private static float distance(ClothNode a, ClothNode b) {
        float dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void addForce(Wind wind) {
        wind.setNodes(nodes);
        forces.add(wind);
    }

    public void update() {
        for (int i = 0; i < forces.size(); i++) {
            forces.get(i).apply();
        }
        for (int i = 0; i < nodes.size(); i++) {
            ClothNode node = nodes.get(i);
            node.addForce(0, GRAVITY, 0);
            node.step(DAMPING);
        }
        for (int k = 0; k < ITERATIONS; k++) {
            for (int i = 0; i < links.size(); i++) {
                ClothNode a = nodes.get(links.get(i)[0]);
                ClothNode b = nodes.get(links.get(i)[1]);
                float d = distance(a, b);
                if (d == 0) continue;
                // each end moves half the way back to the rest length
                float f = (d - lengths.get(i)) / d * 0.5f;
                float dx = (b.x - a.x) * f, dy = (b.y - a.y) * f, dz = (b.z - a.z) * f;
                a.move(dx, dy, dz);
                b.move(-dx, -dy, -dz);
            }
        }
        PointBuffer points = mesh.points();
        for (int i = 0; i < nodes.size(); i++) {
            ClothNode node = nodes.get(i);
            points.setPX(i, node.x, node.y, node.z);
        }
        mesh.updatePointsVBO();
        mesh.invalidate();
    }
}
