package com.peldevia.launcher3d.guide;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.view.TouchController;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.SmoothEasing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.theme.inside.mix.menu.DynamicThemeRunnable;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

// radial lasso menu; only one instance is active at a time
public class LassoMenu implements KeyEventListener {
    /**
     * Five slices of 72 degrees each. sectorCount also serves as the index of the center/outside
     * area (5), which has its own item in both wheels.
     */
    private static int sectorCount = 5;
    private static int sectorAngle = 360 / sectorCount;

    /**
     * -1 means nothing is highlighted. 0 to 4 are slices, and 5 is the center or outside the ring.
     */
    static int selectedSector = -1;

    // touch listener shared by all menus
    private static MouseListener touchHandler;

    /**
     * The wheels and the touch handler are static and shared by every menu, so only the menu held
     * in activeMenu drives them at any time.
     */
    private static Container3d menuRoot;
    private static Group3d mainWheel;
    private static Group3d highlightWheel;
    static Group3d popupWheel;
    static TextureElement labelTexture;

    private static TextureElement lassoTexture;
    private static TweenTargetHolder gestureGroup;

    /**
     * The requested position is kept before clamping, so finger movement can be measured from the
     * real touch point.
     */
    static int touchDownX;
    static int touchDownY;
    /**
     * True when show moved the menu to fit the screen. Touch tracking then reports the center
     * until the finger moves away.
     */
    static boolean positionClamped = false;

    private boolean shown = false;
    private Container3d anchor;
    private SectorListener callback;
    private GestureHandler listener;
    static LassoMenu activeMenu;

    static {
        // Runs on first use of the class, so the theme and the engine must already be set up by
        // then.
        initMenus();
    }

    // init instance
    public LassoMenu(Container3d anchor, SectorListener callback) {
        this.anchor = anchor;
        this.callback = callback;
    }

    // hand the instance it's touch handler
    public MouseListener getTouchHandler() {
        return touchHandler;
    }

    public boolean isShown() {
        return shown;
    }

    // show pie menu around an anchor view
    public void showAtAnchor() {
        show((int) anchor.position().x, (int) anchor.position().y);
    }

    // show pie menu
    public void show(int x, int y) {
        // don't show menu if already shown
        if (shown) {
            return;
        }
        // Reset on every show; the bound checks below set it again if needed.
        positionClamped = false;
        activeMenu = this;
        shown = true;
        // detach pie menu from hierarchy
        menuRoot.removeFromParent();
        menuRoot.alpha(0f);
        // setup alpha-in
        menuRoot.scale().x = 0;
        menuRoot.scale().y = 0;
        // The label wheel starts when the scale-in tween ends, not right away.
        Tween showMenu = new Tween() {
            @Override
            public void onTweenEnd() {
                showWheel();
            }
        };
        showMenu.setTargetAlpha(255);
        showMenu.setScaleX(1f);
        showMenu.setScaleY(1f);
        showMenu.setEasing(new SmoothEasing());
        TweenManager.startTween(menuRoot, 380, showMenu);
        // position pie menu
        touchDownX = x;
        touchDownY = y;
        // keep the menu inside the screen bounds
        if (x + 230 * ScreenLayout.scaleX > ScreenLayout.boundRight) {
            // Example with scaleX 1 and boundRight 540: x = 400 gives 630 > 540, so x becomes 310.
            x = (int) (ScreenLayout.boundRight - 230 * ScreenLayout.scaleX);
            positionClamped = true;
        } else if (x - 230 * ScreenLayout.scaleX < ScreenLayout.boundLeft) {
            x = (int) (ScreenLayout.boundLeft + 230 * ScreenLayout.scaleX);
            positionClamped = true;
        }
        // y is kept between boundBottom + 150·scaleX and boundTop - 150·scaleX. The vertical
        // margin is scaled by scaleX as well.
        if (y + 150 * ScreenLayout.scaleX > ScreenLayout.boundTop) {
            y = (int) (ScreenLayout.boundTop - 150 * ScreenLayout.scaleX);
            positionClamped = true;
        } else if (y - 150 * ScreenLayout.scaleX < ScreenLayout.boundBottom) {
            y = (int) (ScreenLayout.boundBottom + 150 * ScreenLayout.scaleX);
            positionClamped = true;
        }
        // readd pie menu to hierarchy
        menuRoot.position().setAll(x, y, 0);
        ManagerRegistry.iconManager.attach(menuRoot);
        // Key events are taken only while shown; hide unregisters.
        KeyDispatcher.register(this);
    }

    // hide pie menu
    public void hide(int fireSector, boolean updateKey) {
        // don't hide menu if not shown
        if (!shown) {
            return;
        }
        shown = false;
        // A touch release on a slice passes false, and the touch that fired the slice is cancelled
        // here. The back key and focus loss pass true and skip this.
        if (!updateKey) {
            // cancel last touch-down (block it)
            TouchController.getInstance().setTouchTarget(null, true);
        }
        // stop show-menu tween if running
        TweenManager.stopTween(menuRoot);
        // hide the label wheel
        hideWheel();
        // fire sector-selected event to listener
        callback.onSectorSelected(fireSector);
        // listener must have been set with setListener before the menu hides.
        listener.onMenuHidden();
        // After this the instance has no anchor or callback. Showing it at its anchor again or
        // firing a slice needs a new LassoMenu.
        anchor = null;
        callback = null;
        ManagerRegistry.iconManager.detach(menuRoot);
        activeMenu = null;
        // stop listening for key events
        KeyDispatcher.unregister(this);
    }

    public void requestFocus() {
        mainWheel.setFocus();
    }

    // build the label texture
    final void buildLabelTexture() {
        // Built once and reused. The theme reload handler deletes it and sets it to null to force
        // a rebuild.
        if (labelTexture == null) {
            ArrayList<String> labelList = new ArrayList<String>();
            // Order matters: label i lands in row i of the texture, which popupWheel item i shows.
            labelList.add(EngineState.getContext().getString(R.string.pop_menu_arrangement));
            labelList.add(EngineState.getContext().getString(R.string.pop_menu_gather));
            labelList.add(EngineState.getContext().getString(R.string.text_delete));
            labelList.add(EngineState.getContext().getString(R.string.pop_menu_create_folder));
            labelList.add(EngineState.getContext().getString(R.string.pop_menu_mulit_choice));

            Bitmap bitmap = LabelBitmapFactory.renderLabels(labelList);

            labelTexture = EngineState.getRenderer().createTexture(bitmap,true);

            // The bitmap is recycled right after the texture is made and must not be used after
            // this.
            bitmap.recycle();
            popupWheel.textures().clear();
            popupWheel.textures().addElement(labelTexture);
        }
    }

    public void showWheel() {
        // Runs on the first call only: registers the theme listener and builds the popup wheel
        // once for all menus.
        if (popupWheel == null) {
            // rebuild the label texture when the theme reloads
            DynamicThemeRunnable listener = new DynamicThemeRunnable() {
                @Override
                public void onReloadTheme(ThemeDescription desc) {
                    if (labelTexture != null) {
                        EngineState.getRenderer().deleteTexture(labelTexture);
                        labelTexture = null;
                    }
                    buildLabelTexture();
                }
            };
            ThemeManager.mix.lasso.addElementListener(listener);
            gestureGroup = new TweenTargetHolder();
            // Five label rows of 32 in a 160 by 160 texture (5 × 32 = 160), matching
            // LabelBitmapFactory.
            popupWheel = new Group3d(5, 32, 160, 160);
            for (int i = 0; i < 5; i++) {
                Item3d item = popupWheel.getItem(i);
                item.setFrameRect(0, i, 5, 1);
                item.updateTexCoords();
            }
        }
        buildLabelTexture();

        final int INITIAL_X = 0;
        // End offsets of each label from the menu center. onStep scales them by the tween
        // fraction, so at 0.5 label 1 sits at about (80, 27·scaleX).
        final int[][] TEMPLATE = {
                new int[]{INITIAL_X, 126},
                new int[]{160, (int) (ScreenLayout.scaleX * 54)},
                new int[]{136, -92},
                new int[]{-136, -92},
                new int[]{-166, 54},
        };
        popupWheel.alpha(0f);
        Tween gestureGroupTween = new Tween() {
            // update popup positions on animation
            @Override
            public void onStep(float fraction) {
                for (int i = 0; i < 5; i++) {
                    Item3d item = popupWheel.getItem(i);
                    item.offset.spX(TEMPLATE[i][0] * fraction);
                    item.offset.spY(TEMPLATE[i][1] * fraction);
                    item.update();
                }
                popupWheel.alpha((int) (255 * fraction));
            }
        };
        gestureGroupTween.setTargetAlpha(255);
        gestureGroupTween.setEasing(new SmoothEasing());

        TweenManager.startTween(gestureGroup, 700, gestureGroupTween);

        // attach popup view to display list
        menuRoot.addChild(popupWheel);
    }

    /**
     * Does nothing if showWheel never ran.
     */
    public void hideWheel() {
        if (popupWheel == null)
            return;
        // stop popup display if running
        TweenManager.stopTween(gestureGroup);

        // reset animation
        for (int i = 0; i < 5; i++) {
            // Offsets go back to zero so the next showWheel grows the labels out from the center
            // again.
            Item3d item = popupWheel.getItem(i);
            item.offset.spX(0f);
            item.offset.spY(0f);
            item.update();
        }
        popupWheel.alpha(0f);
        // remove popup wheel from hierarchy
        popupWheel.removeFromParent();
    }





    public void refocus() {
        LassoMenu.mainWheel.setFocus();
    }

    // init resrouces shared between all pie menus
    private static void initMenus() {
        // load shared bitmaps for all pie menus
        lassoTexture = ThemeManager.mix.lasso.getTextureElement("lasso_menu", 240, 320);
        // init the pie menu root
        menuRoot = new Container3d();
        // init pie slice view instance (used to render and tap pie slices)
        mainWheel = new Group3d(6, 40, 240, 320) {
            // if we lose focus to another window, close the pie
            @Override
            public void onKillFocus() {
                if (activeMenu != null) {
                    // hide the menu later through the engine
                    Runnable hideMenu = new Runnable() {
                        @Override
                        public void run() {
                            // activeMenu is checked again because the menu may have closed before
                            // this runs. -1 reports that nothing was chosen.
                            if (activeMenu != null) activeMenu.hide(-1, true);
                        }
                    };
                    EngineState.getListener().post(hideMenu);
                }
            }
        };
        mainWheel.textures().addElement(lassoTexture);

        // Items 0 to 4 are the slices, each turned by -i × 72 degrees (item 1 at -72, item 4 at
        // -288). Item 5 is the center.
        for(int i = 0; i < 5; i++){
            Item3d item = mainWheel.getItem(i);
            item.setFlags(64);
            item.rotation.z = - i * sectorAngle;
            item.setFrameRect(0, 2, 4, 3);
            item.updateGeometry();
            configureSector(item);
        }
        Item3d item = mainWheel.getItem(5);
        item.setFrameRect(0, 0, 2, 2);
        item.updateGeometry();

        // init highlight view (used to display which item the user is currently hovering over)
        highlightWheel = new Group3d(6, 40, 240, 320);
        highlightWheel.textures().addElement(lassoTexture);

        // init touch handler instance (used to catch input in the pie and convert to highlight)
        touchHandler = new MouseListener(mainWheel) {
            // touch down highlights the sector under the finger
            @Override
            public void onLongPress(MotionEvent event) {
                // update sector that we highlight/fire
                highlightSector(LassoMenu.sectorAt(event));
            }
            // handle lift-up
            @Override
            public void onShowPress(MotionEvent event) {
                // if we are over a sector this will fire it and quit menu
                if (LassoMenu.selectedSector == -1 || LassoMenu.selectedSector == 5) {
                    // A release on nothing, or on the center/outside area, fires nothing and
                    // leaves the menu open.
                    return;
                }
                FeedbackUtils.performFeedback();
                // reset the highlight of the released item
                LassoMenu.updateSector(LassoMenu.selectedSector, false);
                // Hides with the released slice. selectedSector is reset afterwards, so the next
                // menu starts with no highlight.
                LassoMenu.activeMenu.hide(LassoMenu.selectedSector, false);
                LassoMenu.selectedSector = -1;
            }

            // track finger movement
            @Override
            public void onDoubleTap(MotionEvent downEvent, MotionEvent moveEvent) {
                // While clamped, 5 is reported, so the center stays lit until the finger leaves
                // the 50-unit zone around touchDownX/Y.
                int newSector = 5;
                if (LassoMenu.positionClamped) {
                    // allow for some location slop
                    final int T2 = 50;
                    // get the touch position in scene coordinates
                    float[] loc = MathUtils.toScenePoint(moveEvent.getX(), moveEvent.getY());
                    // once the finger is more than T2 away from the requested position,
                    // sectors are tracked again
                    float dist = MathUtils.distance(LassoMenu.touchDownX, LassoMenu.touchDownY, loc[0], loc[1]);
                    if (dist > T2) {
                        LassoMenu.positionClamped = false;
                    }
                } else {
                    // determine sector that we are over
                    newSector = LassoMenu.sectorAt(moveEvent);
                }
                LassoMenu.highlightSector(newSector);
            }

        };
        // the wheel takes touches over the ring that sectorAt reads
        mainWheel.setMouseEventListener(touchHandler);
        mainWheel.setAABBSP(-200, -200, 0, 200, 200, 0);

        initSectors();
        // add sub-views to pie menu
        menuRoot.addChild(mainWheel);
        menuRoot.addChild(highlightWheel);
    }

    /**
     * Gives each slice its own listener with the same release and move handling as touchHandler.
     * Touch down highlights this item's index directly instead of computing the angle.
     */
    private static void configureSector(final Item3d item){
        // gave each sector a callback function.
        MouseListener ml = new MouseListener(mainWheel) {
            // touch down highlights this sector
            @Override
            public void onLongPress(MotionEvent event) {
                // update sector that we highlight/fire
                highlightSector(item.index);
            }
            // handle lift-up
            @Override
            public void onShowPress(MotionEvent event) {
                // if we are over a sector this will fire it and quit menu
                if (LassoMenu.selectedSector == -1 || LassoMenu.selectedSector == 5) {
                    return;
                }
                FeedbackUtils.performFeedback();
                // reset the highlight of the released item
                LassoMenu.updateSector(LassoMenu.selectedSector, false);
                LassoMenu.activeMenu.hide(LassoMenu.selectedSector, false);
                LassoMenu.selectedSector = -1;
            }

            // track finger movement
            @Override
            public void onDoubleTap(MotionEvent downEvent, MotionEvent moveEvent) {
                int newSector = 5;
                if (LassoMenu.positionClamped) {
                    // allow for some location slop
                    final int T2 = 50;
                    // get the touch position in scene coordinates
                    float[] loc = MathUtils.toScenePoint(moveEvent.getX(), moveEvent.getY());
                    // once the finger is more than T2 away from the requested position,
                    // sectors are tracked again
                    float dist = MathUtils.distance(LassoMenu.touchDownX, LassoMenu.touchDownY, loc[0], loc[1]);
                    if (dist > T2) {
                        LassoMenu.positionClamped = false;
                    }
                } else {
                    // determine sector that we are over
                    newSector = LassoMenu.sectorAt(moveEvent);
                }
                LassoMenu.highlightSector(newSector);
            }

        };

        item.topLeft = new Number3d(0.5f, 1, 1);
        item.topRight = new Number3d(0.5f, 1, 1);
        item.bottomLeft = new Number3d(0.5f, 1, 1);
        item.bottomRight = new Number3d(0.5f, 1, 1);
        item.update();
        item.setMouseListener(ml);

    }

    // highlight a certain sector
    static void highlightSector(int newSector) {
        LassoMenu.menuRoot.invalidate();
        // -1 clears any highlight. The same sector again changes nothing beyond the invalidate
        // above.
        if (newSector == -1) {
            // moved over the emptiness
            if (LassoMenu.selectedSector != -1) {
                clearSelection();
                LassoMenu.selectedSector = -1;
            }
        } else if (newSector != LassoMenu.selectedSector) {
            // moved over different (new) valid sector
            // close the last selected sector
            clearSelection();
            // highlight the new sector
            LassoMenu.updateSector(newSector, true);
            LassoMenu.selectedSector = newSector;
        }
    }

    // return sector for certain motion event
    static int sectorAt(MotionEvent event) {
        // get touch location in absolute coordinates
        float[] coord = MathUtils.getTouchPoint(event);
        // Returns 0 to 4 for a slice, or sectorCount (5) for the center and outside the ring. It
        // never returns -1.
        int x = (int) coord[0];
        int y = (int) coord[1];
        // get view center
        int cx = (int) LassoMenu.menuRoot.position().x;
        int cy = (int) LassoMenu.menuRoot.position().y;
        // distance from center
        float d = MathUtils.distance(cx, cy, x, y);
        // angle distance from 0 clockwise
        x -= cx;
        y -= cy;
        float theta;
        // The angle is measured from the +y axis toward +x. Example: x = 100, y = 100 gives 45,
        // plus 36 is 81, which is slice 1.
        if (y >= 0) {
            // With y = 0 the division gives ±infinity and atan gives ±90. At the exact center it
            // gives NaN, but d = 0 is caught by the ring check before theta is used.
            theta = (float) (Math.atan(((float) x / y)) / (Math.PI / 180));
        } else {
            theta = 180 + (float) (Math.atan(((float) x / y)) / (Math.PI / 180));
        }
        if (theta < 0) {
            theta = 360 + theta;
        }
        theta += sectorAngle / 2;
        // handle center and outside of the ring
        if (d < 50 * ScreenLayout.scaleX || d > 200 * ScreenLayout.scaleX) return LassoMenu.sectorCount;
        // determine slice index
        int newSector = (int) (theta / LassoMenu.sectorAngle);
        if (newSector == LassoMenu.sectorCount) {
            newSector = 0;
        }
        return newSector;

    }

    private static void clearSelection() {
        if (selectedSector != -1) {
            updateSector(selectedSector, false);
            selectedSector = -1;
        }
    }

    // update sector image
    static void updateSector(int sector, boolean highlight) {
        // Slices 0 to 4 share one look, and the center (5) uses other mainWheel frames. Any other
        // value, including -1, changes nothing.
        switch (sector) {
            case 0: {
                if (highlight) {
                    highlightWheel.getItem(sector).setFrame(5, sector);
                    mainWheel.getItem(sector).setFrame(0, 5);
                } else {
                    highlightWheel.getItem(sector).setFrame(4, sector);
                    mainWheel.getItem(sector).setFrame(0, 2);
                }
                break;
            }
            case 1: {
                if (highlight) {
                    highlightWheel.getItem(sector).setFrame(5, sector);
                    mainWheel.getItem(sector).setFrame(0, 5);
                } else {
                    highlightWheel.getItem(sector).setFrame(4, sector);
                    mainWheel.getItem(sector).setFrame(0, 2);
                }
                break;
            }
            case 2: {
                if (highlight) {
                    highlightWheel.getItem(sector).setFrame(5, sector);
                    mainWheel.getItem(sector).setFrame(0, 5);
                } else {
                    highlightWheel.getItem(sector).setFrame(4, sector);
                    mainWheel.getItem(sector).setFrame(0, 2);
                }
                break;
            }
            case 3: {
                if (highlight) {
                    highlightWheel.getItem(sector).setFrame(5, sector);
                    mainWheel.getItem(sector).setFrame(0, 5);
                } else {
                    highlightWheel.getItem(sector).setFrame(4, sector);
                    mainWheel.getItem(sector).setFrame(0, 2);
                }
                break;
            }
            case 4: {
                if (highlight) {
                    highlightWheel.getItem(sector).setFrame(5, sector);
                    mainWheel.getItem(sector).setFrame(0, 5);
                } else {
                    highlightWheel.getItem(sector).setFrame(4, sector);
                    mainWheel.getItem(sector).setFrame(0, 2);
                }
                break;
            }
            case 5:
                if (highlight) {
                    highlightWheel.getItem(sector).setFrame(5, sector);
                    mainWheel.getItem(sector).setFrame(2, 0);
                } else {
                    highlightWheel.getItem(sector).setFrame(4, sector);
                    mainWheel.getItem(sector).setFrame(0, 0);
                }
                break;
        }
    }

    // place the highlight items around the center
    private static void initSectors() {
        // Highlight items 0 to 4 sit 65 units out at each slice angle. For example, item 1 is at
        // (61, 20) from the sine and cosine of 72 degrees. Item 5 stays at the center.
        for (int i = 0; i < 6; i++) {
            Item3d item = highlightWheel.getItem(i);
            if(i == 5){
                item.offset.spX(0f);
                item.offset.spY(0f);
                item.setFrameSpan(1, 1);
                item.update();
            }else{
                item.offset.spX((int)(65 * Math.sin(sectorAngle*i*(Math.PI/180))));
                item.offset.spY((int)(65 * Math.cos(sectorAngle*i*(Math.PI/180))));
                item.setFrameSpan(1, 1);
                item.update();
            }
            // Sets every item, the center included, to its unhighlighted frames.
            updateSector(i, false);
        }
    }

    // set the handler notified when the menu hides
    public void setListener(GestureHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the menu, reporting -1 for no choice.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            KeyDispatcher.unregister(this);
            activeMenu.hide(-1, true);
        }
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
    }
}
