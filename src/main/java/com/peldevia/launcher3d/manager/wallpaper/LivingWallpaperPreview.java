/*
 * Renders an animated preview scene: a full-size background quad plus two button groups whose
 * items are moved by PreviewDot instances, 20 in one group and 10 in the other. Each frame,
 * onDrawStart advances every dot and lazily loads the three textures if they are absent. Unless a
 * wallpaper was already set when the preview was built, it also swaps the GL blend function, which
 * onDrawEnd restores. releaseTextures frees the GL textures and empties the texture lists, after
 * which the next draw reloads them.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.button.VButton;
import com.galranor.C3DEngine.api.primitives.button.VButtonItem;
import com.galranor.C3DEngine.view.SceneGraph;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.utils.MathUtils;

public class LivingWallpaperPreview extends VObject3dContainer {
    final WallpaperContainer textureManager;
    private Context context;
    private TextureElement dotTexture;
    private TextureElement beamTexture;
    private TextureElement backgroundTexture;
    private WallpaperRect backgroundLayer;
    private VButton beamButton;
    private PreviewDot[] dots;
    private VButton dotButton;
    private PreviewDot[] sparks;
    public SceneGraph renderer;
    /**
     * Read once at construction; when a wallpaper is already set, the preview keeps the default
     * blending for its whole life.
     */
    private boolean skipBlend = ManagerRegistry.wallpaperManager.isWallpaperSet();
    float width;
    private float height;
    float halfHeight;
    float halfWidth;

    public LivingWallpaperPreview(WallpaperContainer textureManager, Context context, float width, float height) {
        this.textureManager = textureManager;
        this.context = context;
        renderer = EngineState.getRenderer();
        setSize(width, height);
        initChildren();
    }

    /**
     * PreviewDot places and respawns dots from the half extents, so width and height must be
     * changed only through here; it runs before initChildren because the background is sized from
     * width and height.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.halfWidth = width / 2;
        this.height = height;
        this.halfHeight = height / 2;
    }

    @Override
    public void onDrawStart() {
        // Changes the blend function only while this container's children draw; onDrawEnd puts
        // back GL_ONE, GL_ONE_MINUS_SRC_ALPHA.
        if(!skipBlend){
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_CONSTANT_COLOR);
        }
        for (PreviewDot dot : dots) {
            dot.move();
        }
        for (PreviewDot dot : sparks) {
            dot.move();
        }
        // Called every frame, but it only does work after a release, because it checks dotTexture
        // first.
        loadTextures();
    }

    @Override
    public void onDrawEnd() {
        if(!skipBlend){
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Each field is nulled after release so loadTextures sees dotTexture == null and rebuilds all
     * three on the next draw; the lists are cleared so the buttons stop referencing freed
     * textures.
     */
    public void releaseTextures() {
        if (dotTexture != null) {
            renderer.releaseTexture(dotTexture);
            dotTexture = null;
        }
        if (beamTexture != null) {
            renderer.releaseTexture(beamTexture);
            beamTexture = null;
        }
        if (backgroundTexture != null) {
            renderer.releaseTexture(backgroundTexture);
            backgroundTexture = null;
        }

        beamButton.textures().removeAll();
        dotButton.textures().removeAll();
        backgroundLayer.textures().removeAll();
    }

    public void loadTextures() {
        // The three textures are created together under this one check, so they load as a set.
        if (dotTexture == null) {
            Bitmap dotBitmap = MathUtils.loadBitmap(context, R.drawable.wallpaper_living_preview_dot);
            dotTexture = renderer.createTexture(dotBitmap, true);
            dotBitmap.recycle();
            // The dot image goes to dotButton, which drives the 10 sparks, and the beam image to
            // beamButton, which drives the 20 dots.
            dotButton.textures().addElement(dotTexture);

            Bitmap beamBitmap = MathUtils.loadBitmap(context, R.drawable.wallpaper_living_preview_beam);
            beamTexture = renderer.createTexture(beamBitmap, true);
            beamBitmap.recycle();
            beamButton.textures().addElement(beamTexture);

            Bitmap bitmap = MathUtils.loadBitmap(context, R.drawable.wallpaper_living_preview_background);
            // scaleBitmap recycles the loaded bitmap itself, so only bgBitmap is recycled here.
            Bitmap bgBitmap = scaleBitmap(bitmap, width, height);
            backgroundTexture = renderer.createTexture(bgBitmap, true);
            bgBitmap.recycle();
            backgroundLayer.textures().addElement(backgroundTexture);
        }
    }

    /**
     * Stretches source to exactly targetWidth by targetHeight, truncated to ints, without keeping
     * the aspect ratio. For example, a 540x960 source drawn into 1080x1920 is scaled by 2 on both
     * axes. The source is recycled here, so callers must not use it afterwards.
     */
    private Bitmap scaleBitmap(Bitmap source, float targetWidth, float targetHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ARGB_8888);
        float scaleX = targetWidth / (float) source.getWidth();
        float scaleY = targetHeight / (float) source.getHeight();
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(source, 0.0F, 0.0F, null);
        source.recycle();
        return scaledBitmap;
    }

    private void initChildren() {
        backgroundLayer = new WallpaperRect(this.width, this.height);
        addChild(backgroundLayer);

        dots = new PreviewDot[20];
        beamButton = new VButton(20, 100, 100, 100, null, true);
        addChild(beamButton);
        // Each PreviewDot takes item i of the button and animates it; the loop bound matches the
        // first argument passed to VButton.
        for (int i = 0; i < 20; i++) {
            VButtonItem item = beamButton.getItem(i);
            dots[i] = new PreviewDot(this, item);
        }

        sparks = new PreviewDot[10];
        dotButton = new VButton(10, 100, 100, 100, null, true);
        addChild(dotButton);
        for (int i = 0; i < 10; i++) {
            VButtonItem item = dotButton.getItem(i);
            sparks[i] = new PreviewDot(this, item);
        }
    }

    /**
     * Returns min plus a random fraction of max, not a value between min and max. For example,
     * randomRange(50, 100, false) lands in [50, 150). When allowNegative is true, the sign flips
     * with even chance.
     */
    public float randomRange(float min, float max, boolean allowNegative) {
        float value = (float) (min + Math.random() * max);

        if (allowNegative && Math.random() > 0.5D) {
            value *= -1.0F;
        }
        return value;
    }
}
