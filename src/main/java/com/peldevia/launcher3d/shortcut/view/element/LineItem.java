package com.peldevia.launcher3d.shortcut.view.element;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * A desktop element drawn in a layout cell by its group of two frames (icon frame and label frame)
 * over one icon and label texture: element, container and target are that group, which the click
 * effects bend. Subclasses fill the texture in refreshTexture and say what a tap does in onLaunch
 * or onActivate.
 */
public class LineItem extends MultiChoiceItem implements EditableNode {

    /** Offset between the stacked copies of a multi-selection being dragged. */
    public static float spacing = ScreenLayout.scaleValue(12);

    public FolderLayoutConfig screen;
    public Group3d element;
    /** The frames, under the names the edit menu, the previews and the click effects use. */
    public Group3d model;
    public Group3d iconMesh;
    public Group3d target;
    public Group3d container;

    /** The phase of an icon effect drawn around the item. */
    private float angle;
    private boolean merging;

    /** Decides whether a tap may launch the item. */
    public interface LaunchFilter {
        boolean accept(LineItem item);
    }

    public LineItem(LauncherShortcut3DInfo info, FolderLayoutConfig layout) {
        super(info);
        this.screen = layout;

        // The frames stay hidden until a subclass gives them a texture and shows them.
        container = createDrawChildren();
        container.visible(false);
        addChild(container);
        model = iconMesh = target = element = container;

        setAABBPX(layout.hitMinX, layout.hitMinY, 0, layout.hitMaxX, layout.hitMaxY, 0);
        setMouseEventListener(createGestureListener());
        attachToScene();
    }

    /** Whether dropping an item on another may merge the two into a folder. */
    public static boolean isMergeEnabled() {
        return true;
    }

    /** Marks the bitmap's pixels as premultiplied, which is how the scene blends textures. */
    public static void uploadBitmap(Bitmap bitmap) {
        bitmap.setPremultiplied(true);
    }

    public FolderLayoutConfig getLayout() {
        return screen;
    }

    /** The frames, sized by the layout. */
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
        screen.addGroup(container);
        setAABBPX(screen.hitMinX, screen.hitMinY, 0, screen.hitMaxX, screen.hitMaxY, 0);
    }

    /** Readies the item after it was placed: binds it and shows its frames' state. */
    public void initDisplay() {
        bindInfo();
        show();
    }

    public void prepare() {
        initDisplay();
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

    /** Frees what a subclass holds; runs when the item is released. */
    public void onDestroy() {
    }

    @Override
    public void release() {
        onDestroy();
        element.textures().clear();
        super.release();
    }

    /** Screen position, in pixels, of the icon's centre. */
    public int[] getIconLocation() {
        Number3d at = localToGlobal(new Number3d(0, screen.iconCenterY, 0));
        float[] point = MathUtils.toScreen(at.x, at.y);
        return new int[]{(int) point[0], (int) point[1]};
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

    /** What a tap on the item does; by default it plays the chosen click effect and launches. */
    public void onActivate() {
        ManagerRegistry.cameraManager.animationManager.play(this);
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

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    /** A marked item (a new app's) has the chosen icon mark drawn around it. */
    @Override
    public void onDrawChildStart() {
        super.onDrawChildStart();
        ManagerRegistry.cameraManager.effectManager.onDrawStart(this);
    }

    @Override
    public void onDrawChildEnd() {
        super.onDrawChildEnd();
        ManagerRegistry.cameraManager.effectManager.onDrawEnd(this);
    }

    /** 1 draws the item as it is; less darkens it. */
    public void setBrightness(int brightness) {
        if (brightness >= 1) {
            clearDefaultColor();
        } else {
            int level = Math.max(0, brightness) * 255;
            setDefaultColor(new Color4(level, level, level, 255));
        }
    }

    public void setScale(float scale) {
        scale().setAll(scale, scale, 1);
    }

    public void setIconScale(float scale) {
        setScale(scale);
    }

    public void setDisplayScale(float scale) {
        setScale(scale);
    }

    public void refreshLabel() {
        refresh();
    }

    /** Whether the item's cell is wider than high. */
    public boolean isHorizontal() {
        return screen.cellWidth > screen.cellHeight;
    }

    /** Small layouts fold only the edge of the icon. */
    public boolean isEdgeOnly() {
        return screen.unitSize < 1f;
    }

    public boolean canMerge() {
        return getInfo() != null && isMergeEnabled();
    }

    public boolean isMerging() {
        return merging;
    }

    /** The dragged item hovers over this one: this one lights up to show they would merge. */
    public void showMergeHint(SceneObject dragged) {
        merging = true;
        DragManager.applyStyle(element, DragManager.highlightColor);
        setScale(1.15f);
    }

    public void hideMergeHint(SceneObject dragged) {
        merging = false;
        element.clearDefaultColor();
        setScale(1f);
    }

    /** A new folder in this item's place holding this item and the other one. */
    public FolderItem createFolder(LineItem other, boolean animate) {
        LauncherFolder3DInfo info = new LauncherFolder3DInfo();
        info.title = MathUtils.getString(R.string.pop_menu_create_folder);
        info.container = getInfo().container;
        info.screen = getInfo().screen;
        FolderItem folder = FolderItem.create(info);
        folder.position().setAllFrom(position());
        ArrayList items = new ArrayList();
        items.add(this);
        items.add(other);
        folder.addItems(items);
        return folder;
    }

    /** An icon let go over this one on a page: a saved folder in this one's place holds both. */
    @Override
    public boolean canDrop(EditableNode source) {
        return source instanceof LineItem && canMerge() && getItemContainer() != null;
    }

    @Override
    public void onRelease(EditableNode source) {
        ArrayList items = new ArrayList();
        items.add(this);
        items.add(source);
        FolderItem.create(getItemContainer(), (int) position().x, (int) position().y).addItems(items);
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
