/*
 * Drives a drawer pane's children through a carousel transition in which the pane turns with the
 * transition progress and its items fade. setup keeps the base positions and a spacing derived
 * from the view width, and hands both to the subclass's setupLayout. The pane itself carries the
 * shared state through its mode, its order and its reset-pending flag. applyProgress reads that
 * state to choose an instant reset, an instant snap to the saved ItemStates, or a tweened return
 * to the base positions, and then sets each item's alpha and depth tag. onScrollEnd then draws the
 * collected items, sorting them by that tag when sorted is false.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import android.opengl.GLES20;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.view.GLMatrix;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;
import java.util.Collections;

public abstract class CarouselLayout extends TransitionEffect {
    //主流状态,包含两种(stack,spread)
    private static int STATE_SPREAD = 1;
    private static int STATE_STACKED = 2;

    /**
     * When false, onScrollEnd sorts the draw list by depth. animateTo and snapToStack clear it,
     * and resetLayout and animateReset's pane tween end set it again.
     */
    boolean sorted = true;
    static int STATE_HIDDEN = 3;

    private int viewWidth;
    private float spacing;
    /**
     * Number of base positions; children at or past this index reuse the last position or saved
     * state.
     */
    private int itemCount;

    /**
     * One vector reused for every item in applyProgress, so no vector is allocated per item per
     * frame.
     */
    private Number3d tempPosition = new Number3d();
    private DepthComparator depthComparator = new DepthComparator(this);
    /**
     * Filled and emptied within a single onScrollEnd call.
     */
    private ArrayList drawList = new ArrayList();

    /**
     * Held by reference as passed to setup and indexed by child index.
     */
    private ArrayList positions;
    /**
     * ItemState objects reused by index through getState; animateTo and snapToStack read them by
     * child index.
     */
    private ArrayList savedStates = new ArrayList();


    public CarouselLayout(int r, int g, boolean b) {
        super(r, g, b);
    }

    @Override
    public void setup(int width, int height, int vishoff, int horoff, ArrayList positions) {
        viewWidth = width;
        this.positions = positions;
        itemCount = positions.size();
        // For example, a width of 720 gives a spacing of 396, which is also the depth the pane is
        // pushed back to and the pivot depth used in onScrollEnd.
        spacing = viewWidth * 0.55f;
        setupLayout(width, height, vishoff, horoff, spacing, positions);
    }

    public abstract void setupLayout(int width, int height, int vishoff, int horoff,
            float spacing, ArrayList<Number3d> positions);

    /**
     * Returns the stored state at r, or appends a new one when r is past the end; either way the
     * state is reset before it is returned. An append lands at the current size, so indices must
     * be requested in ascending order to line up.
     */
    public ItemState getState(int r) {
        ItemState state;
        if (r < this.savedStates.size()) {
            state = (ItemState) this.savedStates.get(r);
        } else {
            state = new ItemState();
            this.savedStates.add(state);
        }

        state.reset();
        return state;
    }

    @Override
    public void reset(CarouselGroup pane) {
        // Indexes positions directly without clamping, so positions needs at least as many entries
        // as the pane has children.
        int i = pane.numChildren();
        pane.renderChildren(true);

        for (int j = 0; j < i; j++) {
            SelectableItem item = (SelectableItem) pane.getChildAt(j);
            Number3d pos = (Number3d) this.positions.get(j);
            item.position().x = pos.x;
            item.position().y = pos.y;
            item.position().z = pos.z;
            item.rotation().x = 0.0F;
            item.rotation().y = 0.0F;
            item.rotation().z = 0.0F;
            item.doubleSidedEnabled(false);
        }

        pane.position().z = 0.0F;
        pane.rotation().y = 0.0F;
    }

    @Override
    public void applyProgress(CarouselGroup pane, float progress) {
        float progressMagnitude = Math.abs(progress);
        int count = pane.numChildren();

        // The pane's yaw follows the progress, so 0.5 gives 90 degrees and -1 gives -180.
        pane.rotation().y = progress * 180.0F;
        if (count != 0) {
            // At rest with no drag, everything snaps back to the base layout; otherwise a stacked
            // order snaps children to the saved states.
            if (progress == 0.0F && !pane.isDragging()) {
                resetLayout(pane);
            } else {
                if (this.readStateB(pane) == STATE_STACKED && !pane.isDragging()) {
                    snapToStack(pane);
                }

                // Close to rest (under 0.2) with a reset pending, the items are tweened back to
                // their base positions.
                if (progressMagnitude < 0.2 && this.readFlag(pane)) {
                    animateReset(pane);
                }

                for (int i = 0; i < count; i++) {
                    SelectableItem item = (SelectableItem) pane.getChildAt(i);
                    float alpha = 1.0F;
                    // Items fade out over the last fifth of the progress; for example a magnitude
                    // of 0.9 gives (1 - 0.9) / 0.2 = 0.5, and 1.0 gives 0.
                    if (progressMagnitude > 0.8) {
                        alpha = (1.0F - progressMagnitude) / 0.2F;
                    }

                    // Wraps the combined yaw into the range -180 to 180, so 150 plus 60 gives 210,
                    // which becomes -150.
                    float rotation = pane.rotation().y + item.rotation().y;
                    if (rotation < -180.0F) {
                        rotation += 360.0F;
                    } else if (rotation > 180.0F) {
                        rotation += -360.0F;
                    }

                    float absRotation = Math.abs(rotation);
                    // The item position is turned by the pane rotation, and the resulting z
                    // becomes the tag that DepthComparator sorts by.
                    this.tempPosition.reset();
                    this.tempPosition.setAllFrom(item.position());
                    this.tempPosition.rotateAll(pane.rotation());
                    item.setTag(this.tempPosition.z);
                    float angleAlpha = 1.0F;
                    // Items turned past 90 degrees dim: at 135 degrees angleAlpha is 0.5,
                    // brightness is 0.75, and with full alpha the value is (int) 191.25 = 191.
                    if (absRotation > 90.0F) {
                        angleAlpha = (180.0F - absRotation) / 90.0F;
                    }

                    float brightness = 0.5F + 0.5F * angleAlpha;
                    item.doubleSidedEnabled(true);
                    item.alpha((int) (alpha * (255.0F * brightness)));
                }
            }
        }
    }

    @Override
    public void onAttach(CarouselGroup pane) {
        // Stops the pane drawing its own children, sets the mode to hidden and the order to
        // stacked, and clears the reset-pending flag.
        pane.renderChildren(false);
        applyMode(pane, STATE_HIDDEN);
        applyOrder(pane, STATE_STACKED);
        applyEnabled(pane, false);
    }

    @Override
    public void onDetach(CarouselGroup pane) {
        // Tweens children back to their saved states, when animateTo's conditions hold.
        animateTo(pane, true);
    }

    @Override
    public void onShow(CarouselGroup pane) {
        applyEnabled(pane, true);
    }

    @Override
    public void onHide(CarouselGroup pane) {
        resetLayout(pane);
    }

    @Override
    public void onFocus(CarouselGroup pane) {
    }

    /**
     * Draws the items of all visible child containers, sorted by depth unless the layout is stacked.
     */
    @Override
    public void onScrollEnd(Container3d container) {
        ArrayList children = container.children();

        for (Object child : children) {
            Container3d rotationContainer = (Container3d) child;

            if (rotationContainer.visible()) {
                ArrayList subChildren = rotationContainer.children();
                // Children are added last to first, so with sorting off the later children are
                // drawn first.
                for (int i = subChildren.size() - 1; i > -1; i--) {
                    SceneObject item = (SceneObject) subChildren.get(i);
                    drawList.add(item);
                }
            }
        }

        // The sort relies on the tags that applyProgress wrote during the same frame.
        if (!sorted) {
            Collections.sort(drawList, depthComparator);
        }

        Container3d rootContainer = ManagerRegistry.iconManager.getRoot();

        // The root's x rotation is applied around a pivot at depth -spacing: the matrix is
        // translated there, rotated, and translated back.
        MatrixStack.glPushMatrix();
        MatrixStack.glTranslatef(0.0f, 0.0f, -spacing);
        MatrixStack.glRotatef(rootContainer.rotation().x, 1.0f, 0.0f, 0.0f);
        MatrixStack.glTranslatef(0.0f, 0.0f, spacing);

        for (Object entry : drawList) {
            SceneObject drawableItem = (SceneObject) entry;
            SceneObject parentContainer = (SceneObject) drawableItem.parent();

            MatrixStack.glPushMatrix();
            // Each item gets its parent's translation and yaw first, then its own translation, its
            // Y, X and Z rotations, and its scale, inside a nested push.
            MatrixStack.glTranslatef(parentContainer.position().x, parentContainer.position().y, parentContainer.position().z);
            MatrixStack.glRotatef(parentContainer.rotation().y, 0.0f, 1.0f, 0.0f);

            if (drawableItem.visible()) {
                Container3d renderableItem = (Container3d) drawableItem;
                MatrixStack.glPushMatrix();

                renderableItem.onDrawStart();
                renderableItem.drawShader();

                MatrixStack.glTranslatef(renderableItem.position().x, renderableItem.position().y, renderableItem.position().z);
                MatrixStack.glRotatef(renderableItem.rotation().y, 0.0f, 1.0f, 0.0f);
                MatrixStack.glRotatef(renderableItem.rotation().x, 1.0f, 0.0f, 0.0f);
                MatrixStack.glRotatef(renderableItem.rotation().z, 0.0f, 0.0f, 1.0f);
                MatrixStack.glScalef(renderableItem.scale().x, renderableItem.scale().y, renderableItem.scale().z);
                // The MVP matrix is the scene matrix times the top of the stack. It is copied into
                // the item's AABB_MATRIX and uploaded to the current shader before drawElement
                // runs.
                GLMatrix.multiplyMM(MatrixStack.rMVPMatrix, 0, MatrixStack.rSceneMatrix, 0, MatrixStack.matrix, MatrixStack.topIndex);

                System.arraycopy(MatrixStack.rMVPMatrix, 0, renderableItem.AABB_MATRIX, 0, 16);
                GLES20.glUniformMatrix4fv(ShaderManager.CURRENT_SHADER.muMVPMatrixHandle, 1, false, MatrixStack.rMVPMatrix, 0);
                renderableItem.drawElement();
                MatrixStack.glColor(renderableItem.alpha(), renderableItem.getDefaultColor());

                renderableItem.onDrawChildStart();
                if (renderableItem.renderChildren()) {
                    int childCount = renderableItem.numChildren();
                    for (int i = 0; i < childCount; i++) {
                        renderableItem.getChildAt(i).dispatchDraw();
                    }
                }
                renderableItem.onDrawChildEnd();
                renderableItem.onDrawEnd();
                MatrixStack.glPopMatrix();
            }
            MatrixStack.glPopMatrix();
        }
        MatrixStack.glPopMatrix();

        // Emptied so that the next call starts with no leftover items.
        drawList.clear();
    }

    @Override
    public void onScrollStart(CarouselGroup pane) {
        // Unless the mode is hidden, running tweens on every child and on the pane are removed
        // when a scroll begins.
        int state = this.readStateA(pane);
        if (state != STATE_HIDDEN) {
            int count = pane.numChildren();

            for (int i = 0; i < count; ++i) {
                TweenManager.removeTween((Container3d) pane.getChildAt(i));
            }
            TweenManager.removeTween(pane);
        }
    }

    @Override
    public void onScrollStop(CarouselGroup pane) {
        // Unless the mode is hidden, the tweens on every child and on the pane are finished when
        // the scroll stops.
        int state = this.readStateA(pane);
        if (state != STATE_HIDDEN) {
            int count = pane.numChildren();
            for (int i = 0; i < count; ++i) {
                TweenManager.finishChild((Container3d) pane.getChildAt(i));
            }
            TweenManager.finishChild(pane);
        }
    }

    /**
     * Acts only if there are children and the mode is not spread, and then only if child 0's
     * rotation differs from saved state 0 or the mode is stacked. With flag set, children tween to
     * their saved states; otherwise they are set at once and only the pane tweens. Either way the
     * pane moves to -spacing over 250 ms.
     */
    private void animateTo(final CarouselGroup pane, boolean flag) {
        this.sorted = false;
        this.applyEnabled(pane, false);
        int i = pane.numChildren();
        if (i != 0
                && (pane.getChildAt(0).rotation().x != ((ItemState) this.savedStates.get(0)).rotationX
                || pane.getChildAt(0).rotation().y != ((ItemState) this.savedStates.get(0)).rotationY
                || pane.getChildAt(0).rotation().z != ((ItemState) this.savedStates.get(0)).rotationZ
                || this.readStateA(pane) == STATE_STACKED)
                && this.readStateA(pane) != STATE_SPREAD) {
            if (flag) {
                this.applyMode(pane, STATE_SPREAD);
                this.applyOrder(pane, STATE_SPREAD);

                for (int j = 0; j < i; ++j) {
                    Container3d container = (Container3d) pane.getChildAt(j);
                    ItemState state;
                    // Clamps the index, so with an itemCount of 4, child 6 takes saved state 3.
                    if (j >= this.itemCount) {
                        state = (ItemState) this.savedStates.get(this.itemCount - 1);
                    } else {
                        state = (ItemState) this.savedStates.get(j);
                    }

                    Tween tween = new Tween();
                    tween.setX(state.x);
                    tween.setY(state.y);
                    tween.setZ(state.z);
                    tween.setRotationX(state.rotationX);
                    tween.setRotationY(state.rotationY);
                    tween.setRotationZ(state.rotationZ);
                    TweenManager.addTween(container);
                    TweenManager.startTween(container, 250, tween);
                }

                // The mode is set to SPREAD first and only becomes STATE_HIDDEN when the pane
                // tween ends.
                Tween tween2 = new Tween() {
                    @Override
                    public void onTweenEnd() {
                        CarouselLayout.this.applyMode(pane, CarouselLayout.STATE_HIDDEN);
                    }
                };
                // Pushes the pane back by the spacing over the 250 ms tween.
                tween2.setZ(-this.spacing);
                TweenManager.addTween(pane);
                TweenManager.startTween(pane, 250, tween2);
                return;
            }

            for (int j = 0; j < i; ++j) {
                Container3d container = (Container3d) pane.getChildAt(j);
                ItemState state;
                if (j >= this.itemCount) {
                    state = (ItemState) this.savedStates.get(this.itemCount - 1);
                } else {
                    state = (ItemState) this.savedStates.get(j);
                }

                // The container is registered with the manager, but no tween is started, so its
                // values are assigned directly below.
                TweenManager.addTween(container);
                container.position().x = state.x;
                container.position().y = state.y;
                container.position().z = state.z;
                container.rotation().x = state.rotationX;
                container.rotation().y = state.rotationY;
                container.rotation().z = state.rotationZ;
            }

            Tween tween2 = new Tween() {
                @Override
                public void onTweenEnd() {
                    CarouselLayout.this.applyMode(pane, CarouselLayout.STATE_HIDDEN);
                }
            };
            tween2.setZ(-this.spacing);
            TweenManager.addTween(pane);
            TweenManager.startTween(pane, 250, tween2);
        }
    }

    /**
     * Moves every child to its saved state and the pane to -spacing with no tweens, and turns
     * depth sorting on for the draw pass.
     */
    private void snapToStack(CarouselGroup pane) {
        this.sorted = false;
        this.applyMode(pane, STATE_HIDDEN);
        this.applyOrder(pane, STATE_SPREAD);
        int i = pane.numChildren();

        for (int j = 0; j < i; ++j) {
            Container3d container = (Container3d) pane.getChildAt(j);
            ItemState state;
            if (j >= this.itemCount) {
                state = (ItemState) this.savedStates.get(this.itemCount - 1);
            } else {
                state = (ItemState) this.savedStates.get(j);
            }

            container.position().x = state.x;
            container.position().y = state.y;
            container.position().z = state.z;
            container.rotation().x = state.rotationX;
            container.rotation().y = state.rotationY;
            container.rotation().z = state.rotationZ;
        }

        pane.position().z = -this.spacing;
    }

    /**
     * Puts every child back at its base position with no rotation, unit scale and full alpha, puts
     * the pane at depth 0, and turns depth sorting off. Each item and the pane are passed to
     * addTween with no tween started.
     */
    private void resetLayout(CarouselGroup pane) {
        this.sorted = true;
        this.applyMode(pane, STATE_HIDDEN);
        this.applyOrder(pane, STATE_STACKED);
        int i = pane.numChildren();
        if (i != 0) {
            for (int j = 0; j < i; ++j) {
                SelectableItem item = (SelectableItem) pane.getChildAt(j);
                Number3d number;
                if (j >= this.itemCount) {
                    number = (Number3d) this.positions.get(this.itemCount - 1);
                } else {
                    number = (Number3d) this.positions.get(j);
                }

                item.position().x = number.x;
                item.position().y = number.y;
                item.position().z = number.z;
                item.rotation().x = 0.0F;
                item.rotation().y = 0.0F;
                item.rotation().z = 0.0F;
                item.scale().x = 1.0F;
                item.scale().y = 1.0F;
                item.scale().z = 1.0F;
                item.alpha(255.0F);
                TweenManager.addTween(item);
            }

            pane.position().z = 0.0F;
            TweenManager.addTween(pane);
        }
    }

    /**
     * Reads child 0 without a count check; applyProgress calls this only when the pane has
     * children.
     */
    private void animateReset(final CarouselGroup pane) {
        this.applyEnabled(pane, false);
        int i = pane.numChildren();
        // Runs only if the mode is not already stacked, and only if child 0 is rotated or the mode
        // is spread. The stacked mode set next keeps a later frame from starting the same tweens
        // again.
        if ((pane.getChildAt(0).rotation().x != 0.0F
                || pane.getChildAt(0).rotation().y != 0.0F
                || pane.getChildAt(0).rotation().z != 0.0F
                || this.readStateA(pane) == STATE_SPREAD)
                && this.readStateA(pane) != STATE_STACKED) {
            this.applyMode(pane, STATE_STACKED);
            this.applyOrder(pane, STATE_STACKED);

            for (int j = 0; j < i; j++) {
                Container3d container = (Container3d) pane.getChildAt(j);
                Number3d position;
                if (j >= this.itemCount) {
                    position = (Number3d) this.positions.get(this.itemCount - 1);
                } else {
                    position = (Number3d) this.positions.get(j);
                }

                // Each child tweens over 250 ms to its clamped base position with zero rotation.
                Tween tween = new Tween();
                tween.setX(position.x);
                tween.setY(position.y);
                tween.setZ(position.z);
                tween.setRotationX(0.0F);
                tween.setRotationY(0.0F);
                tween.setRotationZ(0.0F);
                TweenManager.addTween(container);
                TweenManager.startTween(container, 250, tween);
            }

            Tween tween2 = new Tween() {
                @Override
                public void onTweenEnd() {
                    CarouselLayout.this.applyMode(pane, CarouselLayout.STATE_HIDDEN);
                    // Depth sorting stops only once the pane tween ends, so the items stay
                    // sorted while they move.
                    CarouselLayout.this.sorted = true;
                }
            };
            // The pane returns to depth 0, undoing the -spacing set by animateTo or snapToStack.
            tween2.setZ(0.0F);
            TweenManager.addTween(pane);
            TweenManager.startTween(pane, 250, tween2);
        }
    }

    private void applyMode(CarouselGroup pane, int mode) {
        pane.setMode(mode);
    }

    private void applyOrder(CarouselGroup pane, int order) {
        pane.setOrder(order);
    }

    private void applyEnabled(CarouselGroup pane, boolean enabled) {
        pane.setResetPending(enabled);
    }

    /**
     * Returns the pane's mode, one of the STATE_ values.
     */
    private int readStateA(CarouselGroup pane) {
        return pane.getMode();
    }

    /**
     * Returns the pane's order, which applyProgress compares against STATE_STACKED.
     */
    private int readStateB(CarouselGroup pane) {
        return pane.getOrder();
    }

    /**
     * Returns the reset-pending flag, which onShow sets and onAttach, animateTo and animateReset
     * clear.
     */
    private boolean readFlag(CarouselGroup pane) {
        return pane.isResetPending();
    }
}
