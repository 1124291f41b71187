/*
 * Builds a small folder view holding five placeholder shortcuts on page 1 and dresses them with
 * shared demo icons. reloadTextures gives slot i the demo icon at iconIndices[i] and takes one
 * hold on it. clearTextures strips the slots and gives those holds back. Each reload needs a
 * matching clear, or the icons' counts never reach zero.
 */
package com.peldevia.launcher3d.preference.preview;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.folder2.Folder3DView;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;

import java.util.ArrayList;
import java.util.Iterator;

public class DemoIconGroup {
    /**
     * Maps slot to demo-icon index: slots 0 to 4 use icons 0, 1, 8, 3 and 4.
     */
    private static final int[] iconIndices = new int[]{0, 1, 8, 3, 4};
    private Folder3DView group = new Folder3DView(true);
    private ArrayList items = new ArrayList();

    public DemoIconGroup() {
        // Five must equal iconIndices.length, since every loop here uses that count.
        for(int i = 0; i < 5; ++i) {
            PlaceholderShortcut3D dummy = new PlaceholderShortcut3D(IconConfig.DisplayConfig);
            dummy.prepare();
            this.items.add(dummy);
        }

        this.group.setup();
        this.group.release();
        Iterator iter = this.items.iterator();

        while(iter.hasNext()) {
            LineItem icon = (LineItem)iter.next();
            // Every placeholder goes onto page 1 of the folder.
            this.group.addChildToPage(1, icon);
        }

    }

    public Folder3DView getGroup() {
        if(this.group == null) {
            this.group = new Folder3DView(true);
        }

        return this.group;
    }

    public void reloadTextures() {
        for(int i = 0; i < 5; ++i) {
            LineItem icon = (LineItem)this.items.get(i);
            // Clearing first keeps repeated reloads from stacking textures on a mesh, but each
            // reload still adds a hold: two reloads and one clear leave every count at 1.
            icon.iconMesh.textures().clear();
            TextureElement iconTexture = ManagerRegistry.preferenceManager.demoIcons.getIcon(iconIndices[i]);
            icon.iconMesh.textures().addElement(iconTexture);
        }

    }

    public void clearTextures() {
        for(int i = 0; i < 5; ++i) {
            LineItem icon = (LineItem)this.items.get(i);
            icon.iconMesh.textures().clear();
            // The textures are shared with ScrollPreview (indices 0, 1, 3, 4); they are deleted
            // only once neither holds them.
            ManagerRegistry.preferenceManager.demoIcons.recycleIcon(iconIndices[i]);
        }

    }
}
