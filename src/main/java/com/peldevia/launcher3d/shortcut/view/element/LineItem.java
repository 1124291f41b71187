package com.peldevia.launcher3d.shortcut.view.element;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.utils.FeedbackUtils;

import java.util.ArrayList;

/**
 * A desktop element drawn in a layout cell: element is the quad with the icon and label texture,
 * container the group of frames (icon frame and label frame) drawn behind it. Subclasses fill the
 * texture in refreshTexture and say what a tap does in onLaunch or onActivate.
 */
public class LineItem extends MultiChoiceItem {

    public FolderLayoutConfig screen;
    public GridMesh element;
    /** The element, under the name the edit menu uses. */
    public GridMesh model;
    public Group3d container;

    /** Decides whether a tap may launch the item. */
    public interface LaunchFilter {
        boolean accept(LineItem item);
    }

    public LineItem(LauncherShortcut3DInfo info, FolderLayoutConfig layout) {
        super(info);
        this.screen = layout;

        container = createDrawChildren();
        addChild(container);

        element = new GridMesh(layout.cellWidth, layout.cellHeight, false);
        element.position().y = layout.offsetY;
        element.visible(false);
        addChild(element);
        model = element;

        setAABBPX(layout.hitMinX, layout.hitMinY, 0, layout.hitMaxX, layout.hitMaxY, 0);
        setMouseEventListener(createGestureListener());
        attachToScene();
    }

    /** Whether dropping an item on another may merge the two into a folder. */
    public static boolean isMergeEnabled() {
        return true;
    }

    /**
     * Icon textures are drawn with straight alpha on the canvas; the scene blends premultiplied,
     * so the pixels are premultiplied before upload.
     */
    public static void uploadBitmap(Bitmap bitmap) {
        bitmap.setPremultiplied(true);
    }

    public FolderLayoutConfig getLayout() {
        return screen;
    }

    /** The frames behind the element, sized by the layout. */
    public Group3d createDrawChildren() {
        Group3d group = new Group3d(2, 0, screen.widthUnits, screen.heightUnits);
        screen.addGroup(group);
        return group;
    }

    public IconDragHandler createGestureListener() {
        return new IconDragHandler(this);
    }

    /** Adds what the item draws besides element and container. */
    public void attachToScene() {
    }

    /** Fills the element's texture from the item info. Runs on the GL thread. */
    protected void refreshTexture() {
    }

    /** Builds the texture now, on the GL thread. */
    public void prepareTexture() {
        refreshTexture();
    }

    /** Binds the item to its info once it is on the GL thread. */
    protected void bindInfo() {
        refreshTexture();
    }

    /** Rebuilds the texture on the GL thread. */
    public void refresh() {
        if (SceneRenderer.isGlThread()) {
            refreshTexture();
        } else {
            EngineState.getListener().runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    refreshTexture();
                }
            });
        }
    }

    /** Lays element, frames and hit area out again from the layout, e.g. after a theme change. */
    public void refreshLayout() {
        element.setSize(screen.cellWidth, screen.cellHeight);
        element.position().y = screen.offsetY;
        screen.addGroup(container);
        setAABBPX(screen.hitMinX, screen.hitMinY, 0, screen.hitMaxX, screen.hitMaxY, 0);
    }

    /** Readies the item after it was placed: binds it and shows its frames' state. */
    public void initDisplay() {
        bindInfo();
        show();
    }

    public void show() {
        visible(true);
    }

    public void hide() {
        visible(false);
    }

    /** Takes the item out of the scene and frees its textures. */
    public void recycle() {
        removeFromParent();
        release();
    }

    @Override
    public void release() {
        element.textures().clear();
        super.release();
    }

    /** The item's entries for the icon menu, by action number. */
    public ArrayList buildActions(ArrayList list) {
        return list;
    }

    /** A filter that may stop launches; none by default. */
    public LaunchFilter getLaunchFilter() {
        return null;
    }

    /** What a launch of the item does. */
    public void onLaunch() {
    }

    public void launch() {
        onLaunch();
    }

    /** What a tap on the item does; by default it launches. */
    public void onActivate() {
        onLaunch();
    }

    public void onClick() {
        onActivate();
    }

    public void handleClick() {
        onClick();
    }

    /** The finger went down on the item. */
    public void onPress() {
        FeedbackUtils.performFeedback();
    }

    /** Lifts the item onto the overlay, where touch moves it until it is dropped. */
    public void startEditing() {
        ManagerRegistry.iconManager.setDragged(this);
    }

    public void beginDrag() {
        onPress();
    }

    public void performLongPress() {
        beginDrag();
    }
}
