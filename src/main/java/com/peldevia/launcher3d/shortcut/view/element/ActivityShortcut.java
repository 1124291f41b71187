/*
 * Represents a shortcut that opens an activity: it loads its icon texture when created, launches
 * its stored intent with on-screen source bounds after an optional launch filter, can open the
 * system uninstall screen for its package, and lists the menu action codes it offers. Texture work
 * runs on the GL thread. The launch is a runnable posted to the front of the engine listener's
 * queue, so it runs after onLaunch returns rather than inside it.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.bind.helper.BindHelper;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.utils.AppLauncher;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * 活动快捷方式对象
 */
public class ActivityShortcut extends ShortcutBase {
    public ActivityShortcut(LauncherShortcut3DInfo info, FolderLayoutConfig layout, boolean useBinder) {
        super(info, layout);

        // Texture loading must run on the GL thread. With a binder, the binder takes over; already
        // on the GL thread, it runs now; otherwise it is queued there.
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
        // Clearing first leaves the element holding only the newly fetched texture, so repeated
        // refreshes do not stack textures.
        element.textures().clear();
        TextureElement texture = ((LauncherShortcutStandardInfo) getInfo()).getTexture(
                getLayout()
        );
        element.textures().addElement(texture);
        element.visible(true);
    }

    public void openPackage() {
        LauncherShortcut3DInfo info = (LauncherShortcut3DInfo) getInfo();
        // A shortcut with no package name does nothing here: no launch and no message.
        if (info.packagename != null) {
            AppLauncher.launch(
                    EngineState.getContext(),
                    info.packagename
            );
        }
    }

    /**
     * Asks the system to uninstall the app this shortcut opens. Without a package name nothing is
     * asked.
     */
    public void uninstall() {
        LauncherShortcut3DInfo info = (LauncherShortcut3DInfo) getInfo();
        if (info.packagename != null) {
            AppInfo.startSystemActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", info.packagename, null)));
        }
    }

    @Override
    public void onLaunch() {
        super.onLaunch();
        boolean result = true;
        // With no filter the launch goes ahead; a filter returning false stops it before anything
        // is posted.
        if (getLaunchFilter() != null)
            result = getLaunchFilter().accept(ActivityShortcut.this);
        if (!result)
            return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LauncherShortcut3DInfo info = (LauncherShortcut3DInfo) getInfo();
                try {
                    // The bounds are the element's min/max extents shifted by the screen offset of
                    // its position. For example, an offset of (100, 200) with minX 10 and minY 5
                    // gives a left of 110 and a top of 205; each value is truncated to int.
                    float[] offset = MathUtils.getScreenOffset(position().x, position().y);
                    // This is the info's own intent object, so the bounds stay set on it for later
                    // launches.
                    Intent intent = info.intent;
                    intent.setSourceBounds(
                            new Rect((int) (offset[0] + minX()), (int) (offset[1] + minY()), (int) (offset[0] + maxX()), (int) (offset[1] + maxY()))
                    );
                    Home.getInstance().launch(info.intent, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialogs.show(EngineState.getContext().getString(R.string.activity_not_found));
                }
            }
        };
        EngineState.getListener().postAtFront(r);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public ArrayList buildActions(ArrayList list) {
        // Codes 0, 1, 3 and 7 are always added; 6 is added only when the shortcut is rotated
        // around z. The list passed in is filled and returned.
        list.add(0);
        list.add(1);
        list.add(3);
        if (rotation().z != 0)
            list.add(6);
        list.add(7);
        return list;
    }
}
