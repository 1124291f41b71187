/*
 * Owns the nine demo icon textures, indexed 0 to 8 in the order built, and lends them out. getIcon
 * loads one and returns it, taking a hold, and recycleIcon gives the hold back. getManager builds
 * the DemoIconGroup preview on first use.
 */
package com.peldevia.launcher3d.preference.preview;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.R;

import java.util.ArrayList;

public class DemoIcons {
    private DemoIconGroup manager;
    private ArrayList icons = new ArrayList();

    public DemoIcons() {
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_1));
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_2));
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_3));
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_4));
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_5));
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_6));
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_7));
        icons.add(new DemoIconElement(this, R.drawable.demo_icon_8));
        // Index 8, the app drawer icon, is used by DemoIconGroup's middle slot.
        icons.add(new DemoIconElement(this, R.drawable.action_app_drawer_icon));
    }

    public DemoIconGroup getManager() {
        // Built once on the first call and reused after that.
        if (this.manager == null) {
            this.manager = new DemoIconGroup();
        }
        return this.manager;
    }

    public TextureElement getIcon(int iconIndex) {
        // An index outside 0 to 8 makes ArrayList.get throw IndexOutOfBoundsException.
        DemoIconElement icon = (DemoIconElement)this.icons.get(iconIndex);
        // Each call takes a hold and must be paired with one recycleIcon.
        icon.loadIcon();
        return icon;
    }

    /**
     * Lets go of the texture; it is deleted once no preview that asked for it holds it.
     */
    public void recycleIcon(int iconIndex) {
        DemoIconElement icon = (DemoIconElement)this.icons.get(iconIndex);
        icon.unloadIcon();
    }
}
