package com.galranor.C3DEngine.loader;

import android.content.res.Resources;

/**
 * Makes the loader for a model resource; its build() reads the file.
 */
public class ModelLoader {

    /**
     * resourceId is "package:type/name", as Resources.getIdentifier takes it. Textures are set on
     * the meshes by the caller, so generateMipMap has nothing to act on here.
     */
    public static LoadedModel load(ModelFormat format, Resources resources, String resourceId, boolean generateMipMap) {
        switch (format) {
            case MAX_3DS:
            default:
                return new LoadedModel(resources, resourceId);
        }
    }
}
