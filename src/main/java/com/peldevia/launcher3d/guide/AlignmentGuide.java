/*
 * Shows two guide bars that cross at a dragged item and snaps the item's x and y to nearby items
 * in the same container. The static methods share one set of state and need a fixed order: prepare
 * or show first builds the textures, the bars and their layer. Then attach picks the item, takes
 * its container's items and adds the layer to the scene. During a drag, alignTo or moveBy sets the
 * neighbour highlights and bar textures, and hide undoes attach. Each frame the layer moves the
 * bars onto the item, and a frame listener resets their lengths to the screen size.
 */
package com.peldevia.launcher3d.guide;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceMarker;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import com.galranor.C3DEngine.config.FrameListener;

/** Alignment guide bars that snap an item to the positions of its neighbours. */
public class AlignmentGuide {

    /**
     * Snap distance in scene units, set by show to 25 × ScreenLayout.scaleX; an axis snaps only
     * when the difference is strictly less than this.
     */
    private static float guideSize;
    private static TextureElement lightTexture;
    /**
     * These two texture objects stay attached to the bars, and alignTo switches which image each
     * shows by overwriting its id with matchTextureId or unmatchTextureId.
     */
    private static TextureElement unmatchTexture;
    private static TextureElement matchTexture;
    /**
     * Ids saved at load time, so the original images can be restored after the id fields of the
     * texture objects are swapped.
     */
    private static int matchTextureId;
    private static int unmatchTextureId;
    /**
     * The item being aligned. Set by attach, and read without a null check by the bars' per-frame
     * code, so the bars must only be drawn after attach.
     */
    static SelectableItem focusedIcon;
    private static Container3d rootLayer;
    private static MultiChoiceMarker renderer;

    /**
     * Untyped list from the container; entries that are not SelectableItem, and FolderItem
     * entries, are skipped when searching for neighbours.
     */
    private static ArrayList icons;
    /**
     * Neighbours currently highlighted for the x axis and the y axis, kept so the previous one can
     * be unhighlighted when the match changes or disappears.
     */
    private static SelectableItem leftTarget;
    private static SelectableItem topTarget;
    private static LassoLayoutListener scrollListener;
    private static FrameListener frameListener;
    /**
     * Guards attach against running twice and makes hide and moveBy do nothing while no item is
     * attached.
     */
    private static boolean active = false;
    /**
     * Horizontal bar whose y follows the item; rightBar below is the vertical bar whose x follows
     * it.
     */
    static GridMesh leftBar;
    static GridMesh rightBar;

    /**
     * Runs show the first time only.
     */
    public static void prepare() {
        // rootLayer is only set by show, so it serves as the "already built" flag.
        if (rootLayer == null) {
            show();
        }
    }

    /**
     * Builds every texture, bar and listener anew on each call, replacing the previous ones; it
     * must run before attach.
     */
    public static void show() {
        scrollListener = new LassoLayoutListener();
        frameListener = new FrameListener() {
            @Override
            public void onFrame(int x, int y, int width, int height) {
                onResize(width, height);
            }
        };
        // The scale factor keeps the snap distance proportional to the screen's horizontal scale.
        guideSize = 25 * ScreenLayout.scaleX;
        renderer = new ResizeCallback();

        Bitmap alignmentBitmap = MathUtils.loadBitmap(R.drawable.alignment_light);
        lightTexture = EngineState.getRenderer().createTexture(alignmentBitmap, true);
        // The bitmap can be recycled once the texture object has been created from it.
        alignmentBitmap.recycle();

        alignmentBitmap = MathUtils.loadBitmap(R.drawable.alignment_unmatch_bg);
        unmatchTexture = EngineState.getRenderer().createTexture(alignmentBitmap, true);
        // Saves the id before alignTo starts overwriting unmatchTexture.id.
        unmatchTextureId = unmatchTexture.id;
        alignmentBitmap.recycle();

        alignmentBitmap = MathUtils.loadBitmap(R.drawable.alignment_match_bg);
        matchTexture = EngineState.getRenderer().createTexture(alignmentBitmap, true);
        matchTextureId = matchTexture.id;
        alignmentBitmap.recycle();

        rootLayer = new Container3d() {
            @Override
            public void onDrawStart() {
                if (focusedIcon == null) {
                    return;
                }
                // The horizontal bar takes the item's y and the vertical bar its x, so the two
                // bars always cross at the item's centre.
                leftBar.position().y = focusedIcon.position().y;
                rightBar.position().x = focusedIcon.position().x;
            }
        };
        rootLayer.setAnimationObjectState(true);

        leftBar = createBar(true);
        rightBar = createBar(false);

        rootLayer.addChild(leftBar);
        rootLayer.addChild(rightBar);
    }

    private static GridMesh createBar(boolean horizontal) {
        // Two light sprites of 128 × 16 share the light texture; m1 travels toward positive x and
        // m2 toward negative x along the bar.
        final GridMesh m1 = new GridMesh(128f, 16f, false);
        m1.useVBO(false);
        m1.textures().addElement(lightTexture);

        final GridMesh m2 = new GridMesh(128f, 16f, false);
        m2.useVBO(false);
        m2.textures().addElement(lightTexture);

        GridMesh bar;

        // Two light sprites slide outwards along the bar and wrap back to the item.
        if (horizontal) {
            bar = new GridMesh(ScreenLayout.screenWidth, 16f, false) {

                @Override
                public void onDrawStart() {
                    // Example: a screen 1080 wide gives maxOffset 540; m1 at 538 moves to 543,
                    // passes 540 and is put back at the item's x.
                    float maxOffset = ScreenLayout.screenWidth / 2;
                    float center = focusedIcon.position().x;
                    m1.position().x += 5;
                    m2.position().x -= 5;

                    if (m1.position().x > maxOffset) {
                        m1.position().x = center;
                    }
                    if (m2.position().x < -maxOffset) {
                        m2.position().x = center;
                    }
                }
            };
        } else {
            bar = new GridMesh(ScreenLayout.screenHeight, 16f, false) {

                @Override
                public void onDrawStart() {
                    float maxOffset = ScreenLayout.screenHeight / 2;
                    // The vertical bar is rotated, so the sprites still move along their local x,
                    // but they reset to the item's y.
                    float center = focusedIcon.position().y;
                    m1.position().x += 5;
                    m2.position().x -= 5;

                    if (m1.position().x > maxOffset) {
                        m1.position().x = center;
                    }
                    if (m2.position().x < -maxOffset) {
                        m2.position().x = center;
                    }
                }
            };
            // A 90° turn around z makes the bar's local x axis run vertically on screen.
            bar.rotation().z = 90;
        }

        if (horizontal) {
            // The horizontal bar draws unmatchTexture and the vertical bar matchTexture; alignTo
            // sets which image each of these objects actually shows.
            bar.textures().addElement(unmatchTexture);
        } else {
            bar.textures().addElement(matchTexture);
        }
        bar.useVBO(false);
        // The sprites are children of the bar, so their positions are relative to it and they turn
        // with the vertical bar.
        bar.addChild(m2);
        bar.addChild(m1);
        return bar;
    }

    /** Moves the focused item to (x, y), snapping each axis to a nearby item. */
    public static void alignTo(float x, float y) {
        // No container items are known before the first attach, so there is nothing to align
        // against.
        if (icons == null) {
            return;
        }
        SelectableItem topItem = null;
        SelectableItem leftItem = null;
        // Sentinels larger than any real difference; because of the guideSize test, only items
        // within guideSize can win.
        float minDx = (float) Integer.MAX_VALUE;
        float minDy = (float) Integer.MAX_VALUE;

        for (Object obj : icons) {
            // Folders are never snapped to or highlighted.
            if (obj instanceof SelectableItem && !(obj instanceof FolderItem)) {
                SelectableItem icon = (SelectableItem) obj;
                float xDiff = Math.abs(icon.position().x - x);
                float yDiff = Math.abs(icon.position().y - y);

                // The strict comparison means that on a tie the earliest item in the list wins.
                // Example: with guideSize 25 and x = 100, an item at 110 (diff 10) is replaced by
                // a later one at 95 (diff 5).
                if (xDiff < guideSize && xDiff < minDx) {
                    leftItem = icon;
                    minDx = xDiff;
                }

                if (yDiff < guideSize && yDiff < minDy) {
                    topItem = icon;
                    minDy = yDiff;
                }
            }
        }

        if (leftItem != null) {
            // An x match makes the vertical bar, which draws matchTexture, show the match image.
            matchTexture.id = matchTextureId;
            if (leftItem != leftTarget) {
                if (leftTarget != null) {
                    leftTarget.unhighlight();
                }
                leftTarget = leftItem;
                leftTarget.highlight();
            }
            // Snaps the item's x exactly onto the neighbour's x.
            focusedIcon.position().x = leftItem.position().x;
        } else {
            matchTexture.id = unmatchTextureId;
            if (leftTarget != null) {
                leftTarget.unhighlight();
                leftTarget = null;
            }
            // With no x match, the item follows the requested x unchanged.
            focusedIcon.position().x = x;
        }

        if (topItem != null) {
            // A y match makes the horizontal bar, which draws unmatchTexture, show the match
            // image.
            unmatchTexture.id = matchTextureId;
            if (topItem != topTarget) {
                if (topTarget != null) {
                    topTarget.unhighlight();
                }
                topTarget = topItem;
                topTarget.highlight();
            }
            focusedIcon.position().y = topItem.position().y;
        } else {
            unmatchTexture.id = unmatchTextureId;
            if (topTarget != null) {
                topTarget.unhighlight();
                topTarget = null;
            }
            focusedIcon.position().y = y;
        }
    }

    /** Show alignment bars and mark a SelectableItem as the target. */
    public static void attach(SelectableItem icon) {
        // An item with no container cannot be aligned, so the call is ignored and active stays
        // false.
        ItemContainer container = icon.getContainer();
        if (active || container == null) {
            return;
        }
        icons = container.getItems();
        active = true;
        unmatchTexture.id = unmatchTextureId;
        // Both bars start with the unmatch image until alignTo finds a match.
        matchTexture.id = unmatchTextureId;
        icon.setAligning(true);
        focusedIcon = icon;
        focusedIcon.setFocus();
        // The layer is inserted into the item's parent at the item's current index, so the bars
        // share the item's parent and are placed next to it among its siblings.
        Container3d root = (Container3d) icon.parent();
        int index = root.getChildIndexOf(icon);
        root.addChildAt(rootLayer, index);
        ManagerRegistry.engineCache.addFrameListener(frameListener);
        ManagerRegistry.engineCache.addListener(scrollListener);
        // Bar lengths are reset here because the screen size may have changed since show built the
        // bars.
        leftBar.setWidth(ScreenLayout.screenWidth);
        rightBar.setWidth(ScreenLayout.screenHeight);
    }

    public static void hide() {
        if (!active) {
            return;
        }
        // Highlights are cleared before the layer is removed, so neighbours are not left
        // highlighted after the guides go away.
        if (topTarget != null) {
            topTarget.unhighlight();
            topTarget = null;
        }
        if (leftTarget != null) {
            leftTarget.unhighlight();
            leftTarget = null;
        }
        focusedIcon.setAligning(false);
        // The layer is detached but kept, so a later attach can reuse it without calling show
        // again.
        rootLayer.removeFromParent();
        ManagerRegistry.engineCache.removeListener(frameListener);
        ManagerRegistry.engineCache.removeListener(scrollListener);
        active = false;
    }

    /**
     * An item put back by (dx, dy): the neighbours it will line up with there are marked, while
     * the item itself keeps moving with its tween.
     */
    public static void moveBy(float dx, float dy) {
        if (!active) {
            return;
        }
        // Example: an item at (0, 0) with dx = 10 runs alignTo(10, 0), which may highlight a
        // neighbour at x = 12. The item is then put back to (0, 0).
        final float x = focusedIcon.position().x;
        final float y = focusedIcon.position().y;
        alignTo(x + dx, y + dy);
        focusedIcon.position().x = x;
        focusedIcon.position().y = y;
    }

    public static void onResize(int w, int h) {
        // The arguments are ignored; the lengths are always read from ScreenLayout.
        leftBar.setWidth(ScreenLayout.screenWidth);
        rightBar.setWidth(ScreenLayout.screenHeight);
    }
}
