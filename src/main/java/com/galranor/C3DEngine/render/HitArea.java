package com.galranor.C3DEngine.render;

/**
 * A node that draws nothing and takes touches inside the box it is given.
 */
public class HitArea extends Container3d {
}
