package com.galranor.C3DEngine.render;

/**
 * An invisible strip that a drag starts from; its box is set by the owner.
 */
public class DragHandle extends Container3d {
}
