/*
 * Builds a 3D airship. The constructor loads the body from a 3DS model, nests it under an
 * animating pivot inside a bobbing root beside a spinning propeller, and, if enabled, hangs a
 * wind-driven cloth flag from the pivot. The helper containers read the shared paused flag, frame
 * counter, wind and simulation each frame, so pause and resume start and stop all motion together.
 * Body and propeller textures load from drawables, the flag's from getFlagBitmap or a default, and
 * destroy deletes all three.
 */
package com.peldevia.launcher3d.view.icon3d;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.loader.LoadedModel;
import com.galranor.C3DEngine.loader.ModelFormat;
import com.galranor.C3DEngine.loader.ModelLoader;
import com.galranor.C3DEngine.physics.ClothSimulation;
import com.galranor.C3DEngine.physics.force.Wind;
import com.galranor.C3DEngine.physics.particle.cloth.ClothNode;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class AirshipWidget extends Container3d {

    /**
     * Read every frame by the bobber, animator and propeller, so this one flag stops all motion.
     */
    boolean paused = false;

    private SceneObject airshipBody;
    /**
     * Id 0 marks a texture not yet uploaded; loadBodyTextures fills only those.
     */
    private TextureElement bodyTexture = new TextureElement(0, false);
    private TextureElement propellerTexture = new TextureElement(0, false);
    private Container3d root;
    private Container3d pivot;
    private GridMesh flagMesh;
    private TextureElement flagTexture;
    /**
     * flagSimulation and wind stay null unless the flag is enabled.
     */
    ClothSimulation flagSimulation;
    Wind wind;

    /**
     * Indices of the two pinned cloth nodes; with gridSize 6 they are 42 and 48.
     */
    private int flagStartIndex;
    private int flagEndIndex;

    /**
     * Bob phase in degrees, shared with the bobber, which advances it.
     */
    int frame = 0;

    private boolean flagEnabled = false;

    private int gridSize = 6;

    public AirshipWidget(boolean flagEnabled) {
        super();
        this.flagEnabled = flagEnabled;
        // loadModel must run first, because buildScene uses the body it detaches.
        loadModel();
        buildScene();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void resetPose() {
        frame = 0;
        Tween t = new Tween();
        t.setY(0);
        // Stops any running tween on root before starting the one that eases y back to 0 over 250.
        TweenManager.stopTween(root);
        TweenManager.startTween(root, 250, t);
    }

    private void loadModel() {
        System.currentTimeMillis();

        // The resource name is built as package:raw/widget_airship and parsed as 3DS.
        LoadedModel model = ModelLoader.load(ModelFormat.MAX_3DS, EngineState.getContext().getResources(), EngineState.getPackageName() + ":raw/" + "widget_airship", true);
        model.build();

        // The first child of the loaded root is the body; detaching it lets buildScene place it
        // under the pivot.
        airshipBody = model.getRoot().getChildAt(0);
        airshipBody.removeFromParent();
    }

    private void buildScene() {
        // root bobs everything, while pivot's push/pop and wind step cover only the body and flag,
        // since the propeller is added to root directly.
        root = new AirshipBobber(this);
        pivot = new AirshipAnimator(this);

        airshipBody.textures().addElement(bodyTexture);
        airshipBody.scale().setAll(7, 7, 7);
        airshipBody.rotation().z = 28;

        GridMesh propeller = new AirshipPropeller(this, 150, 150);
        propeller.position().z = -210;
        propeller.textures().addElement(propellerTexture);
        propeller.doubleSidedEnabled(true);

        pivot.addChild(airshipBody);
        root.addChild(propeller);
        root.addChild(pivot);

        root.rotation().y = 75;
        root.scale().setAll(ScreenLayout.scaleY * 1.1f, ScreenLayout.scaleY * 1.1f, ScreenLayout.scaleY * 1.1f);
        addChild(root);

        AirshipTouchListener mouseListener = new AirshipTouchListener(this, root);
        root.setMouseEventListener(mouseListener);

        // Touch bounds around the airship, scaled like the model
        root.setAABBPX(-180 * ScreenLayout.scaleY, -300 * ScreenLayout.scaleY, 0, 180 * ScreenLayout.scaleY, 100 * ScreenLayout.scaleY, 0);

        // initFlag adds to pivot, so it runs after pivot is built.
        if (flagEnabled) {
            initFlag();
        }

        loadBodyTextures();
    }

    private void initFlag() {
        // Worked: 6 * (6 + 1) = 42 and 42 + 6 = 48.
        flagStartIndex = gridSize * (gridSize + 1);
        flagEndIndex = flagStartIndex + gridSize;

        flagMesh = new GridMesh(250, 150, gridSize, gridSize, false);
        flagMesh.position().y = -150;
        flagMesh.position().x = 30;
        flagMesh.position().z = -10;
        flagMesh.rotation().y = -90;
        flagMesh.rotation().z = -2.5f;
        flagMesh.useVBO(false);

        flagSimulation = new ClothSimulation(flagMesh);

        wind = new Wind(0.7f, 2);
        flagSimulation.addForce(wind);

        wind.setBaseForce(-0.3f);

        pivot.addChild(flagMesh);
        pivot.setAnimationObjectState(true);
        pivot.setHighPriorityAnimationObjectState(false);

        // Pin the two nodes that hold the flag to the airship
        ArrayList<ClothNode> nodes = wind.getNodes();
        ClothNode start = nodes.get(flagStartIndex);
        start.movableX = false;
        start.movableZ = false;
        start.movableY = false;
        ClothNode end = nodes.get(flagEndIndex);
        end.movableX = false;
        end.movableZ = false;
        end.movableY = false;

        // This runs inside the constructor, so an overriding getFlagBitmap runs before the
        // subclass's own constructor body.
        setFlagBitmap(getFlagBitmap());
    }

    /**
     * null makes setFlagBitmap use the bundled flag drawable.
     */
    public Bitmap getFlagBitmap() {
        return null;
    }

    public void onAirshipTouched() {
        // override this
    }

    /**
     * Requires flagMesh from initFlag. The first call creates the flag texture and attaches it;
     * later calls upload into it. The bitmap is recycled after upload, so callers must not reuse
     * it.
     */
    public void setFlagBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = MathUtils.loadBitmap(R.drawable.widget_airship_flag);
        }

        if (flagTexture == null) {
            flagTexture = EngineState.getRenderer().createTexture(bitmap, false);
            flagMesh.textures().addElement(flagTexture);
        } else {
            EngineState.getRenderer().updateTexture(flagTexture, bitmap);
        }

        bitmap.recycle();
    }

    public void loadBodyTextures() {
        // Each texture is uploaded once, while its id is still 0, and its bitmap is recycled right
        // after.
        if (bodyTexture.id == 0) {
            Bitmap bitmap = MathUtils.loadBitmap(R.drawable.widget_airship_body);
            EngineState.getRenderer().updateTexture(bodyTexture, bitmap);
            bitmap.recycle();
        }
        if (propellerTexture.id == 0) {
            Bitmap bitmap = MathUtils.loadBitmap(R.drawable.widget_airship_propeller);
            EngineState.getRenderer().updateTexture(propellerTexture, bitmap);
            bitmap.recycle();
        }
    }

    public void releaseBodyTextures() {
        EngineState.getRenderer().deleteTexture(bodyTexture);
        EngineState.getRenderer().deleteTexture(propellerTexture);
    }

    @Override
    public void destroy() {
        // Releases base resources, then this widget's three textures.
        super.destroy();
        releaseBodyTextures();
        EngineState.getRenderer().deleteTexture(flagTexture);
    }
}
