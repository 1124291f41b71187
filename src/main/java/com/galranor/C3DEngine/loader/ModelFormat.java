package com.galranor.C3DEngine.loader;

/**
 * File formats ModelLoader reads.
 */
public enum ModelFormat {
    MAX_3DS
}
