package com.peldevia.launcher3d.theme.inside.description;

import com.galranor.C3DEngine.api.element.Number3d;

import java.util.ArrayList;

/**
 * How a theme draws a folder icon: the back, front and count planes, the sample icons inside and
 * the label. The values here are the built-in look; a theme's theme_folder XML overrides them.
 */
public class ThemeFolderDescription extends ThemeDescriptionInterface {

    /**
     * Placement of one sample icon inside the folder icon.
     */
    public static class SystemFolderChild {
        public Number3d position = new Number3d();
        public Number3d scale = new Number3d(1, 1, 1);
        public Number3d rotation = new Number3d();

        public SystemFolderChild(float x, float y, float scale, float rotation) {
            this.position.x = x;
            this.position.y = y;
            this.scale.x = scale;
            this.scale.y = scale;
            this.rotation.z = rotation;
        }
    }

    /**
     * Format of a text drawn on the folder icon.
     */
    public static class TextFormat {
        public boolean auto = true;
        public int color = 0xFFFFFFFF;
        public int size = 20;
        public int width = 128;
        public float x = 0;
        public float y = 0;
    }

    public boolean backPlaneEnable = true;
    public int backPlaneWidth = 128;
    public int backPlaneHeight = 128;
    public float backPlaneX = 0;
    public float backPlaneY = 0;

    public boolean frontPlaneEnable = true;
    public int frontPlaneWidth = 128;
    public int frontPlaneHeight = 128;
    public float frontPlaneX = 0;
    public float frontPlaneY = 0;

    public boolean sizePlaneEnable = false;
    public int sizePlaneWidth = 32;
    public int sizePlaneHeight = 32;
    public float sizePlaneX = 48;
    public float sizePlaneY = 48;
    public int sizeTextWidth = 32;
    public int sizeTextHeight = 32;
    public TextFormat sizeTextFormat = new TextFormat();

    public int textPlaneWidth = 128;
    public int textPlaneHeight = 32;
    public float textPlaneX = 0;
    public float textPlaneY = -84;
    public int textWidth = 128;
    public int textHeight = 32;
    public TextFormat nameTextFormat = new TextFormat();

    public float childContainerX = 0;
    public float childContainerY = 0;

    public int sampleCount;
    public ArrayList sampleList = new ArrayList();

    public ThemeFolderDescription(ThemeDescription description) {
        super(description);
        sizeTextFormat.auto = false;
        sizeTextFormat.size = 16;
        sizeTextFormat.width = 32;
        // Four samples in a 2x2 grid.
        sampleList.add(new SystemFolderChild(-26, 26, 0.4f, 0));
        sampleList.add(new SystemFolderChild(26, 26, 0.4f, 0));
        sampleList.add(new SystemFolderChild(-26, -26, 0.4f, 0));
        sampleList.add(new SystemFolderChild(26, -26, 0.4f, 0));
        sampleCount = sampleList.size();
    }

    public ArrayList getSampleInformaiton() {
        return sampleList;
    }
}
