/*
 * Reads a 3DS model resource into memory, walks its chunk tree with readChunks, and gathers one
 * object's vertices, texture coordinates and triangles in shared fields. addMesh turns those
 * fields into a Container3d child of the root and clears them, so it runs when a new object chunk
 * starts and once more after the walk to keep the last object.
 */
package com.galranor.C3DEngine.loader;

import android.content.res.Resources;

import com.galranor.C3DEngine.render.Container3d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A model read from a 3DS file: build() turns every mesh object of the file into a Container3d
 * child of getRoot(), with its vertices, texture coordinates and triangles.
 */
public class LoadedModel {

    /**
     * MAIN, EDIT and TRIMESH hold only child chunks, OBJECT holds a zero-terminated name and then
     * child chunks, and the other three hold data.
     */
    private static final int MAIN = 0x4D4D;
    private static final int EDIT = 0x3D3D;
    private static final int OBJECT = 0x4000;
    private static final int TRIMESH = 0x4100;
    private static final int VERTICES = 0x4110;
    private static final int FACES = 0x4120;
    private static final int TEXCOORDS = 0x4140;

    private final Resources resources;
    private final String resourceId;
    private final Container3d root = new Container3d();

    private float[] points;
    private float[] uvs;
    private int[] faces;

    LoadedModel(Resources resources, String resourceId) {
        this.resources = resources;
        this.resourceId = resourceId;
    }

    public Container3d getRoot() {
        return root;
    }

    public void build() {
        int id = resources.getIdentifier(resourceId, null, null);
        InputStream in = resources.openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            // 3DS stores numbers little-endian; reading the whole file first lets the walk jump to
            // any offset.
            ByteBuffer data = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            readChunks(data, 0, data.limit());
            addMesh();
        } catch (IOException e) {
            throw new RuntimeException("Cannot read model " + resourceId, e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * Each chunk has a six-byte header, a two-byte id and a four-byte length counted from the
     * chunk's start, header included; chunks with unknown ids are skipped whole.
     */
    private void readChunks(ByteBuffer data, int start, int end) {
        int pos = start;
        while (pos + 6 <= end) {
            int id = data.getShort(pos) & 0xFFFF;
            int length = data.getInt(pos + 2);
            // A length under six would not move pos forward, and a chunk overrunning its parent
            // cannot be read, so reading this level stops there.
            if (length < 6 || pos + length > end) {
                return;
            }
            int body = pos + 6;
            switch (id) {
                case MAIN:
                case EDIT:
                case TRIMESH:
                    readChunks(data, body, pos + length);
                    break;
                case OBJECT:
                    addMesh();
                    // Skips the object name up to its zero byte; the object's children start one
                    // byte after it.
                    while (data.get(body) != 0) {
                        body++;
                    }
                    readChunks(data, body + 1, pos + length);
                    break;
                case VERTICES: {
                    // A two-byte count, then three floats per vertex: with count 2, six floats sit
                    // at body+2 to body+25.
                    int count = data.getShort(body) & 0xFFFF;
                    points = new float[count * 3];
                    for (int i = 0; i < count * 3; i++) {
                        points[i] = data.getFloat(body + 2 + i * 4);
                    }
                    break;
                }
                case TEXCOORDS: {
                    int count = data.getShort(body) & 0xFFFF;
                    uvs = new float[count * 2];
                    for (int i = 0; i < count * 2; i++) {
                        uvs[i] = data.getFloat(body + 2 + i * 4);
                    }
                    break;
                }
                case FACES: {
                    int count = data.getShort(body) & 0xFFFF;
                    faces = new int[count * 3];
                    for (int i = 0; i < count; i++) {
                        // each face is three indices and a flags word
                        for (int k = 0; k < 3; k++) {
                            // Faces are eight bytes apart; index k of face i sits at
                            // body+2+i*8+k*2, e.g. face 1, index 2 at body+14.
                            faces[i * 3 + k] = data.getShort(body + 2 + i * 8 + k * 2) & 0xFFFF;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            pos += length;
        }
    }

    /**
     * Turns the mesh read so far into a child of the root. 3DS is z-up, the scene y-up, and 3DS
     * texture v runs upwards.
     */
    private void addMesh() {
        // An object without vertices or faces yields no mesh, but its partial data is still
        // dropped so the next object starts empty.
        if (points == null || faces == null) {
            points = null;
            uvs = null;
            faces = null;
            return;
        }
        int count = points.length / 3;
        Container3d mesh = new Container3d(count, faces.length / 3, uvs != null, true, true);
        for (int i = 0; i < count; i++) {
            float u = uvs != null ? uvs[i * 2] : 0;
            // With no coordinates read, every vertex gets u and v of 0.
            float v = uvs != null ? 1f - uvs[i * 2 + 1] : 0;
            // 3DS point (x, y, z) becomes (x, z, -y): (1, 2, 3) lands at (1, 3, -2).
            mesh.vertices().addVertex(points[i * 3], points[i * 3 + 2], -points[i * 3 + 1], u, v,
                    0, 0, 0, 255, 255, 255, 255);
        }
        for (int i = 0; i < faces.length; i += 3) {
            mesh.faces().add(faces[i], faces[i + 1], faces[i + 2]);
        }
        mesh.calAABB();
        root.addChild(mesh);
        points = null;
        uvs = null;
        faces = null;
    }
}
