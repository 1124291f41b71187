/*
 * Adds an animated folder scroller to the video row: eight placeholder icons in a Folder3D drawn
 * in the overlay, with a five-page indicator beneath. On attach the scroller's handler opens, icon
 * i takes demo icon i from the shared pool and the handler refreshes. On detach the handler
 * closes, each icon gives its hold back, and the scroller contracts and resets. onLayout scales
 * the scroller to the icons' combined width and centres it.
 */
package com.peldevia.launcher3d.preference.preview;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder.Offset3D;
import com.peldevia.launcher3d.guide.PageIndicator;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;

import java.util.ArrayList;
import java.util.Iterator;

public class ScrollPreview extends VideoPreview {

    /**
     * Icon i shows demo icon i, so indices 0 to 7 are used here and index 8 is not.
     */
    private ArrayList items = new ArrayList();
    private Folder3D scroller;
    private float totalWidth;
    private PageIndicator pageIndicator;

    public ScrollPreview(float werdith) {
        super(werdith);
        for (int i = 0; i < 8; i++) {
            PlaceholderShortcut3D dummy = new PlaceholderShortcut3D(IconConfig.DisplayConfig);
            dummy.prepare();
            items.add(dummy);
        }
        // Runs after the base constructor, so the overlay this scroller is placed in already
        // exists.
        buildScroller();
    }

    public void scrollToPage(int pageIndex){
        scroller.setAlpha(pageIndex, false);
    }

    @Override
    public void onAttach() {
        // The base class uploads the video icon first.
        super.onAttach();
        scroller.getHandler().open();
        for(int i = 0; i < 8; i++){
            LineItem icon = (LineItem)items.get(i);
            // Clearing before adding keeps one texture per icon; each attach takes one hold per
            // icon, given back once in onDetach.
            icon.iconMesh.textures().clear();
            TextureElement iconTexture = ManagerRegistry.preferenceManager.demoIcons.getIcon(i);
            icon.iconMesh.textures().addElement(iconTexture);
        }
        scroller.getHandler().refresh();
    }

    @Override
    public void onLayout(int size) {
        super.onLayout(size);
        // Offsetting by half the width centres the scroller on the item.
        scroller.setScaleAndPosition(totalWidth, -totalWidth / 2.0F, 0.0F);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        scroller.getHandler().close();
        for(int i = 0; i < 8; ++i) {
            LineItem icon = (LineItem)this.items.get(i);
            icon.iconMesh.textures().clear();
            // Lets go of the shared textures; those DemoIconGroup still holds stay loaded.
            ManagerRegistry.preferenceManager.demoIcons.recycleIcon(i);
        }
        scroller.contract();
        scroller.getHandler().reset();
    }

    private void buildScroller(){
        scroller = new Folder3D(true);

        Offset3D offset3D = new Offset3D();
        offset3D.offsetX = 0;
        offset3D.offsetY = 0;
        offset3D.offsetZ = 0;

        this.scroller.initialize(getOverlay(), offset3D);

        totalWidth = 0;
        pageIndicator = new PageIndicator(false);
        // Five dots, with page 2 set as current.
        pageIndicator.setPageCount(5);
        pageIndicator.setCurrentPage(2);

        Iterator iter = this.items.iterator();
        while(iter.hasNext()) {
            LineItem icon = (LineItem)iter.next();
            this.scroller.getItemsPanel().addChild(icon);
            // Example: eight icons 100 wide sum to 800, which the 0.7 factor scales to 560,
            // putting the indicator at x 280.
            totalWidth += icon.maxX() - icon.minX();
        }

        totalWidth *= 0.7f;
        scroller.contract();
        pageIndicator.position().x = totalWidth / 2;
        // The indicator sits a scaled 100 units below the icons.
        pageIndicator.position().y = ScreenLayout.scaleValue(-100.0f);
        this.scroller.getPageRoot().addChild(pageIndicator);
    }

    public void showIndicator(){
        pageIndicator.fadeIn(true);
    }

    public void hideIndicator(){
        pageIndicator.fadeOut(true);
    }
}
