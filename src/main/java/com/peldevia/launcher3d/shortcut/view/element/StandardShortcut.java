/*
 * Shortcut whose icon texture is built from its info, its layout and an optional resource
 * controller that subclasses supply. Loading follows the binder, GL-thread or queued path chosen
 * in the constructor. It offers fewer menu actions than an activity shortcut.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo.ResourceControler;
import com.peldevia.launcher3d.manager.bind.helper.BindHelper;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;

import java.util.ArrayList;

/**
 * 标准快捷方式对象
 */
public class StandardShortcut extends ShortcutBase {

    public StandardShortcut(LauncherShortcut3DInfo info, FolderLayoutConfig layout, boolean useBinder) {
        super(info, layout);
        // With a binder, the binder takes over texture loading; on the GL thread the texture loads
        // now; otherwise the load is queued to the GL thread.
        if (useBinder)
            BindHelper.bind(this);
        else if (SceneRenderer.isGlThread())
            refreshTexture();
        else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    refreshTexture();
                }
            };
            EngineState.getListener().runOnGlThread(r);
        }
    }

    @Override
    protected void refreshTexture() {
        element.textures().clear();
        // getResourceController is called on every refresh, which lets a subclass such as the
        // drawer shortcut create its controller here.
        TextureElement texture = ((LauncherShortcutStandardInfo) getInfo()).getTexture(
                getResourceController(), getLayout()
        );
        element.textures().addElement(texture);
        element.visible(true);
    }

    @Override
    public void release() {
        super.release();
    }

    public ResourceControler getResourceController() {
        // Null means no controller; subclasses override this to supply theme bitmaps.
        return null;
    }

    @Override
    public ArrayList buildActions(ArrayList list) {
        // Codes 1 and 7 are always added; 6 is added only when the shortcut is rotated around z.
        list.add(1);
        if (rotation().z != 0)
            list.add(6);
        list.add(7);
        return list;
    }
}
