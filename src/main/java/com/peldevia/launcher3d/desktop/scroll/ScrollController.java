/*
 * Forwards layout, scrolling, picking and page animations for a Workspace to a replaceable
 * ScrollLayoutStrategy, starting with ScrollLayout. setLayout gives each strategy the host, this
 * controller and the host's content node as its container. Strategies call reset and release on
 * this controller when their tweens end; both do nothing here.
 */
package com.peldevia.launcher3d.desktop.scroll;

import android.annotation.SuppressLint;

import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.desktop.scroll.layout.ScrollLayout;
import com.peldevia.launcher3d.desktop.scroll.layout.ScrollLayoutStrategy;

import java.util.ArrayList;

public class ScrollController {
    private ScrollLayoutStrategy layout;
    private Workspace host;

    public ScrollController(Workspace workspace) {
        this.host = workspace;
        setLayout(new ScrollLayout());
    }

    public void setLayout(ScrollLayoutStrategy scrollLayoutStrategy) {
        scrollLayoutStrategy.setHost(this.host);
        scrollLayoutStrategy.setController(this);
        scrollLayoutStrategy.setContainer(this.host.getContentNode());
        // The new strategy is fully wired before it replaces the current one.
        this.layout = scrollLayoutStrategy;
    }

    public void layoutItem(ItemContainer itemContainer) {
        this.layout.placeItem(itemContainer);
    }

    public void applyAnimation(Tween tween, ItemContainer itemContainer) {
        this.layout.applyAnimation(tween, itemContainer);
    }

    public void animateIn(ItemContainer itemContainer, TweenChildHolder tweenChildHolder) {
        this.layout.animateIn(itemContainer, tweenChildHolder);
    }

    public void animateOut(ItemContainer itemContainer, TweenChildHolder tweenChildHolder) {
        this.layout.animateOut(itemContainer, tweenChildHolder);
    }

    /**
     * An empty hook that layoutItemsUpTo calls before laying out.
     */
    public void prepare() {
    }

    public void reset() {
    }

    public void release() {
    }

    /**
     * The workspace argument is not passed on; the strategy uses the host given in setLayout.
     * layoutAllItems does the same.
     */
    public void layoutItemsUpTo(Workspace workspace, int i, ArrayList arrayList, ItemContainer itemContainer, boolean z) {
        prepare();
        this.layout.layoutItems(i, arrayList, itemContainer, z);
    }

    public void layoutAllItems(Workspace workspace, ArrayList arrayList, ItemContainer itemContainer, boolean z) {
        this.layout.layoutAll(arrayList, itemContainer, z);
    }

    /**
     * Each call lets the strategy move one easing step toward its scroll target.
     */
    @SuppressLint("WrongCall")
    public void update() {
        this.layout.update();
    }

    public void measure(int i, int i2) {
        this.layout.measure(i, i2);
    }

    public void setItemCount(int i) {
        this.layout.setItemCount(i);
    }

    /**
     * Touch x, y, two deltas and the extended flag are passed on unchanged.
     */
    public void onScroll(float f, float f2, float f3, float f4, boolean z) {
        this.layout.onScroll(f, f2, f3, f4, z);
    }

    /**
     * Returns the strategy's index for touch x, clamped to the item count given.
     */
    public int pickIndex(int i, float f, float f2, float f3, float f4, boolean z) {
        return this.layout.pickIndex(i, f, f2, f3, f4, z);
    }

    public float getItemCenter(int i) {
        return this.layout.getItemCenter(i);
    }
}
