/*
 * Lays workspace pages out in a horizontal row inside a container that scrolls sideways.
 * setItemCount and measure derive the row width, scroll bounds, item pitch and base offset.
 * onScroll turns a touch x into a target offset that update eases the container toward, and
 * pickIndex and getItemCenter convert between x and indices using startX. layoutItems tweens pages
 * into the row and layoutAll collapses it back to the current page; both use 500 ms tweens whose
 * end callbacks reach the controller. setHost, setContainer and setController must come first, as
 * ScrollController.setLayout does.
 */
package com.peldevia.launcher3d.desktop.scroll.layout;

import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.desktop.scroll.ScrollController;

import java.util.ArrayList;

public class ScrollLayout implements ScrollLayoutStrategy {

    /**
     * Half of the page width less 100 scaled units, set by measure; this is the slot width used
     * for picking and centres.
     */
    public int startX;


    /**
     * Vertical offset per page: 60 scaled units, or less when the stack would overflow the view
     * height.
     */
    public int itemPitch;

    private Workspace host;
    ScrollController controller;
    Container3d container;
    /**
     * Scroll bounds: maxX is the target at touch x 0 and minX at the right edge. They are equal
     * when the row fits.
     */
    private int maxX;
    private int minX;
    /**
     * The offset that centres the stacked pages, set in setItemCount.
     */
    private int baseX;
    /**
     * The target container x that update eases toward.
     */
    private int scrollX;
    private boolean scrollable;
    private int contentWidth;
    private int itemCount;

    @Override
    public void setHost(Workspace workspace) {
        this.host = workspace;
    }

    // Eases the container toward the target scroll offset.
    @Override
    public void update() {
        // Any tween on the container, such as layoutAll's slide, is stopped first. Each call
        // closes 10% of the gap and flags the container as animating, then snaps and clears the
        // flag within 0.01. From 0 toward 100 it moves to 10, then 19.
        if (this.container.position().x != ((float) this.scrollX)) {
            TweenManager.stop(this.container);
            PositionNumber3d position = this.container.position();
            position.x = (float) (position.x + (this.scrollX - this.container.position().x) * 0.1);
            this.container.setAnimationObjectState(true);
            if (Math.abs(((float) this.scrollX) - this.container.position().x) < 0.01d) {
                this.container.position().x = (float) this.scrollX;
                this.container.setAnimationObjectState(false);
            }
        }
    }

    @Override
    public void animateIn(final ItemContainer itemContainer, TweenChildHolder tweenChildHolder) {
        TweenManager.stop(tweenChildHolder);
        // Interpolates from the current tilt to 0 over 500 ms on the holder, replacing any tween
        // already running there.
        final float startY = itemContainer.rotation().y;
        TweenManager.start(tweenChildHolder, 500, new Tween() {
            @Override
            public void onStep(float progress) {
                itemContainer.rotation().y = startY + ((0.0f - startY) * progress);
            }
        });
    }

    @Override
    public void animateOut(final ItemContainer itemContainer, TweenChildHolder tweenChildHolder) {
        // Works like animateIn but tilts toward 50.
        final float startY = itemContainer.rotation().y;
        Tween tiltTween = new Tween() {
            @Override
            public void onStep(float progress) {
                itemContainer.rotation().y = startY + ((50.0f - startY) * progress);
            }
        };
        TweenManager.stop(tweenChildHolder);
        TweenManager.start(tweenChildHolder, 500, tiltTween);
    }

    @Override
    public void layoutItems(int count, ArrayList arrayList, final ItemContainer currentItem, boolean animate) {
        // With animate set, the first list entry is skipped while slots still count from 0, so the
        // second entry takes slot 0.
        int i = animate ? 1 : 0;
        // Keeps the scroll target within the current bounds.
        if (this.scrollX > this.maxX) {
            this.scrollX = this.maxX;
        } else if (this.scrollX < this.minX) {
            this.scrollX = this.minX;
        }
        int startIndex = 0;
        while (i < count) {
            ItemContainer item = (ItemContainer) arrayList.get(i);
            item.resetTransform();
            // x is set at once; only y, and the current page's tilt, are tweened.
            item.position().x = Workspace.pageGap * startIndex;
            Tween animator;
            if (item != currentItem) {
                item.prepareThumbnail();
                // A page not yet in the container enters tilted by 50 with its content hidden.
                if (item.parent() == null) {
                    item.rotation().y = 50.0f;
                    item.setContentVisible(false);
                    item.removeFromParent();
                    this.container.addChild(item);
                }
                animator = new Tween();
                // Slot n moves to y = baseX + itemPitch * n.
                animator.setY((float) (this.baseX + (this.itemPitch * startIndex)));
            } else {
                animator = new Tween() {
                    @Override
                    public void onTweenEnd() {
                        // The current page's tween notifies the controller when it finishes.
                        controller.reset();
                    }
                };
                animator.setRotationY(0.0f);
                animator.setY((float) (this.baseX + (this.itemPitch * startIndex)));
            }
            startIndex++;
            TweenManager.stop(item);
            TweenManager.start(item, 500, animator);
            i++;
        }
        // With animate set, a page with a pending slot only finishes its layout. Otherwise it
        // drops down, the item from getTag is reset and removed from the container, and the host
        // returns to its first page.
        if (animate) {
            if (currentItem.getPendingSlot() != -1) {
                currentItem.finishLayout();
                return;
            }
            Tween dropTween = new Tween() {
                @Override
                public void onTweenEnd() {
                    ItemContainer selected = (ItemContainer) getTag();
                    selected.position().y = 0.0f;
                    selected.rotation().y = 0.0f;
                    container.removeChild(selected);
                }
            };
            // The target y is half a page height plus 100 scaled units below boundBottom.
            dropTween.setY(ScreenLayout.boundBottom - Workspace.pageHeight / 2 - 100.0f * ScreenLayout.scaleY);
            TweenManager.stop(currentItem);
            this.host.setCurrentPage(this.host.getFirstPage(), true, true);
            TweenManager.start(currentItem, 500, dropTween);
            return;
        }
        // Without animate, the current page finishes its layout at once.
        currentItem.finishLayout();
    }

    @Override
    public void layoutAll(ArrayList arrayList, final ItemContainer currentItem, boolean animate) {
        // As in layoutItems, animate skips the first entry.
        int i = animate ? 1 : 0;
        int size = arrayList.size();
        for (int i2 = i; i2 < size; i2++) {
            ItemContainer item = (ItemContainer) arrayList.get(i2);
            if (item != currentItem) {
                // Every page except the current one drops to the same y as in layoutItems and is
                // removed from the container when its tween ends.
                Tween dropTween = new Tween() {
                    @Override
                    public void onTweenEnd() {
                        ItemContainer item = (ItemContainer) getTag();
                        item.position().y = 0.0f;
                        item.rotation().y = 0.0f;
                        container.removeChild(item);
                    }
                };
                dropTween.setY(ScreenLayout.boundBottom - Workspace.pageHeight / 2 - 100.0f * ScreenLayout.scaleY);
                TweenManager.stop(item);
                TweenManager.start(item, 500, dropTween);
            }
        }
        Tween settleTween = new Tween() {
            @Override
            public void onTweenEnd() {
                controller.release();
            }
        };
        // The current page shows its content and returns to y 0 with no tilt, then calls release
        // on the controller.
        currentItem.showContent();
        currentItem.restoreLayout();
        settleTween.setY(0.0f);
        settleTween.setRotationY(0.0f);
        TweenManager.stop(currentItem);
        TweenManager.start(currentItem, 500, settleTween);
        Tween animator = new Tween();
        // The container slides over 400 ms to the current page's offset, or to the previous page's
        // offset when animate is set.
        if (animate) {
            animator.setX(this.host.pageOffset(currentItem.getPageIndex() - 1));
        } else {
            animator.setX(this.host.pageOffset(currentItem.getPageIndex()));
        }
        TweenManager.stop(this.container);
        TweenManager.start(this.container, 400, animator);
    }

    // Maps the horizontal touch position across the screen to a scroll offset.
    @Override
    public void onScroll(float f, float f2, float f3, float f4, boolean z) {
        // Ignored unless the row is scrollable.
        if (this.scrollable) {
            // Touch x 0 maps to maxX and the full width maps to minX: with maxX 300, minX -900,
            // width 1200 and x 600, the target is -300. The extended case moves the far end by
            // startX.
            if (!z || this.maxX == this.minX) {
                this.scrollX = (int) (((float) this.maxX) + ((f / ScreenLayout.contentWidthFull) * ((float) (this.minX - this.maxX))));
            } else {
                this.scrollX = (int) (((float) this.maxX) + ((f / ScreenLayout.contentWidthFull) * ((float) ((this.minX + this.startX) - this.maxX))));
            }
        }
    }

    @Override
    public float getItemCenter(int i) {
        // The first slot is offset by one slot: with startX 200, index 0 gives 300 and index 1
        // gives 500.
        return (i + 1) * this.startX + this.startX / 2.0f;
    }

    @Override
    public int pickIndex(int count, float x, float y, float dx, float dy, boolean reverse) {
        int i = 1;
        int saveIndex;
        if (reverse) {
            // Reverse picks shift the index up by one and keep it within 1..count-1; 1 is also the
            // result when the index falls below 1.
            int index = ((int) ((x - ScreenLayout.contentWidthFull / 2 - this.container.position().x) / this.startX)) + 1;
            if (index >= 1) {
                if (index < count) {
                    i = index;
                } else {
                    i = count - 1;
                }
            }
            return i;
        }
        // The slot under x is measured from the screen centre and the container offset: with width
        // 1080, container x 0, startX 200 and x 940, it is 2, kept within 0..count-1.
        int index = (int) ((x - ScreenLayout.contentWidthFull / 2 - this.container.position().x) / this.startX);
        if (index < 0) {
            saveIndex = 0;
        } else if (index < count) {
            saveIndex = index;
        } else {
            saveIndex = count - 1;
        }
        return saveIndex;
    }

    @Override
    public void measure(int width, int height) {
        this.startX = (int) ((Workspace.pageWidth - (100.0f * ScreenLayout.scaleY)) / 2.0f);
        // Running setItemCount again with the stored count refreshes the bounds for the new size.
        setItemCount(this.itemCount);
    }

    @Override
    public void setItemCount(int count) {
        this.itemCount = count;
        this.itemPitch = (int) (60.0f * ScreenLayout.scaleX);
        // The width spanned by page origins, which is (count - 1) page gaps.
        this.contentWidth = (int) ((count - 1) * Workspace.pageGap);
        // The row is scrollable when that width plus one page and 20 scaled units exceeds the full
        // content width. The bounds then come from boundLeft and boundRight with half a page and
        // 10 scaled units of margin.
        if (this.contentWidth + Workspace.pageWidth + 20.0f * ScreenLayout.scaleX > ScreenLayout.contentWidthFull) {
            this.scrollable = true;
            this.maxX = (int) (ScreenLayout.boundLeft + Workspace.pageWidth / 2 + ScreenLayout.scaleX * 10.0f);
            this.minX = (int) (0 - this.contentWidth + ScreenLayout.boundRight - Workspace.pageWidth / 2 - ScreenLayout.scaleX * 10.0f);
        } else {
            this.scrollable = false;
            // A row that fits is centred and pinned with both bounds equal: three pages with a gap
            // of 400 give -400.
            this.scrollX = (-this.contentWidth) / 2;
            this.maxX = this.scrollX;
            this.minX = this.maxX;

        }
        // The pitch shrinks when the stacked pages plus 20 scaled units of margin would exceed
        // viewHeight.
        if ((int) (this.itemPitch * (count - 1) + Workspace.pageHeight + ScreenLayout.scaleX * 10.0f * 2.0f) > ScreenLayout.viewHeight) {
            this.itemPitch = (int) ((ScreenLayout.viewHeight - Workspace.pageHeight - ScreenLayout.scaleX * 10.0f * 2.0f) / (count - 1));
        }
        // baseX centres the stack around 0: with pitch 60 and four pages it is -90.
        this.baseX = 0 - ((this.itemPitch * (count - 1)) / 2);
    }

    @Override
    public void placeItem(ItemContainer itemContainer) {
        // When contentWidth is wider than the screen, the container jumps to the item's page
        // offset; otherwise it jumps to the centred offset. Neither case eases.
        if (this.contentWidth > ScreenLayout.contentWidthFull) {
            this.scrollX = (int) this.host.pageOffset(itemContainer.getPageIndex());
        } else {
            this.scrollX = (-this.contentWidth) / 2;
        }
        this.container.position().x = (float) this.scrollX;
    }

    @Override
    public void applyAnimation(Tween tween, ItemContainer itemContainer) {
        // Targets the page's row position from its page index, x at pageIndex gaps and y at baseX
        // plus pageIndex pitches, and resets depth and tilt.
        tween.setX(itemContainer.getPageIndex() * Workspace.pageGap);
        tween.setY(this.baseX + itemContainer.getPageIndex() * this.itemPitch);
        tween.setZ(0.0f);
        tween.setRotationY(0.0f);
        tween.setRotationX(0.0f);
    }

    @Override
    public void setContainer(Container3d container3d) {
        this.container = container3d;
    }

    @Override
    public void setController(ScrollController scrollController) {
        this.controller = scrollController;
    }
}
