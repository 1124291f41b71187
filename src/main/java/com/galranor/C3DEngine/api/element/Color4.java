package com.galranor.C3DEngine.api.element;

/**
 * r, g, b, a colour, each 0 to 255. The constructor takes red first, set takes alpha first.
 */
public class Color4 {

    public int r;
    public int g;
    public int b;
    public int a;
    /** The same colour packed as 0xAARRGGBB, kept by the constructors and set. */
    public int color;

    public Color4() {
        this(255, 255, 255, 255);
    }

    public Color4(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        pack();
    }

    /**
     * @param argb 0xAARRGGBB
     */
    public Color4(int argb) {
        set(argb);
    }

    /** Alpha first, as in 0xAARRGGBB. */
    public void set(int a, int r, int g, int b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
        pack();
    }

    public void set(int argb) {
        set((argb >>> 24) & 0xFF, (argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
    }

    private void pack() {
        color = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }
}
