/*
 * Exercises three paged containers on a started launcher: a Carousel whose onPageSettled records
 * each settled page, a PagedScroller turned by nextPage, and a CarouselContainer filled from an
 * ItemAdapter that recycles views. The scroller and grid are moved to scene y 500 and -500, so
 * swipes at the screen centre and 500 pixels below it aim at the carousel and the grid. Swipes and
 * animations advance only through StartHome's frame and touch helpers under the paused looper.
 */
package com.galranor.C3DEngine.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Carousels page through their items and settle on a page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class CarouselTest {

    @Test
    public void carouselsPageAndSettle() {
        Home home = StartHome.start(1).get();
        final ArrayList<Integer> settled = new ArrayList<Integer>();
        // Three items of 100 a page of 300: nine items make three pages.
        Carousel carousel = new Carousel(300, 200, 100, 0, 0) {
            @Override
            public void onPageSettled(int page) {
                settled.add(page);
            }
        };
        for (int i = 0; i < 9; i++) {
            carousel.addChild(new GridMesh(100, 100, false));
        }
        PagedScroller scroller = new PagedScroller(300, 200, 100, 0, 0, 1);
        for (int i = 0; i < 9; i++) {
            scroller.addChild(new GridMesh(100, 100, false));
        }
        scroller.position().y = 500;
        home.getHomeLayout().addOverlay(carousel);
        home.getHomeLayout().addOverlay(scroller);
        StartHome.drawFrame();

        // A fling to the left turns to the next page.
        float x = StartHome.WIDTH / 2f, y = StartHome.HEIGHT / 2f;
        // A 120 pixel swipe from right to left in 4 steps; content sits at -300 times the page, so
        // page 1 puts it at -300.
        StartHome.swipe(x + 60, y, x - 60, y, 4);
        StartHome.drawUntil(() -> !settled.isEmpty());
        assertEquals(Arrays.asList(1), settled);
        assertEquals(-300, carousel.getContent().position().x, 0);
        // Past the last page it snaps back to it.
        carousel.goToPage(2, true);
        StartHome.drawUntil(() -> settled.size() == 2);
        StartHome.swipe(x + 60, y, x - 60, y, 4);
        StartHome.drawUntil(() -> settled.size() == 3);
        assertEquals(Arrays.asList(1, 2, 2), settled);
        assertEquals(-600, carousel.getContent().position().x, 0);
        // Items removed down to one page while on the last page, it still turns to page 0.
        while (carousel.numChildren() > 2) {
            carousel.removeChild(carousel.getChildAt(carousel.numChildren() - 1));
        }
        // Without animation the content is placed at once, so x is 0 before any frame is drawn.
        carousel.goToPage(0, false);
        assertEquals(0, carousel.getContent().position().x, 0);

        scroller.nextPage();
        // getAnimationObjectState is true while the content moves; waiting for false waits for the
        // turn to finish.
        StartHome.drawUntil(() -> !scroller.getItemContainer().getAnimationObjectState());
        assertEquals(1, scroller.getCurrentPage());
        assertEquals(-300, scroller.getItemContainer().position().x, 0);
        assertFalse(scroller.getItemContainer().getAnimationObjectState());

        // The adapter-driven grid shows one page of six of its twelve items, recycling the rest.
        CarouselContainer grid = new CarouselContainer(300, 200, 0, 0, 100, 100);
        grid.setAdapter(new ItemAdapter() {
            public int getCount() {
                return 12;
            }

            public SceneObject getItemView(int index, SceneObject recycled) {
                // Returns the recycled view when there is one, so views leaving the page are used
                // again for new indices.
                return recycled != null ? recycled : new GridMesh(100, 100, false);
            }
        });
        grid.position().y = -500;
        home.getHomeLayout().addOverlay(grid);
        StartHome.drawFrame();
        // Three columns of 100 across 300 and two rows of 100 down 200 give six cells, so indices
        // 0 to 5 show first.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), shown(grid));
        StartHome.swipe(x + 60, y + 500, x - 60, y + 500, 4);
        // The viewport's first child is the content that moves, read after the swipe starts.
        final SceneObject content = grid.getViewport().getChildAt(0);
        StartHome.drawUntil(() -> !content.getAnimationObjectState());
        assertEquals(-300, content.position().x, 0);
        assertEquals(Arrays.asList(6, 7, 8, 9, 10, 11), shown(grid));
    }

    static ArrayList<Integer> shown(CarouselContainer grid) {
        ArrayList<Integer> tags = new ArrayList<Integer>();
        // Tags are sorted, since recycled views need not keep index order among the children.
        for (SceneObject item : ((Container3d) grid.getViewport().getChildAt(0)).children()) {
            tags.add(item.getDisplayTag());
        }
        java.util.Collections.sort(tags);
        return tags;
    }
}
