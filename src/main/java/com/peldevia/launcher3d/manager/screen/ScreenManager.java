/*
 * Keeps the margins and spacing reported by a notifier service and applies them to the icon
 * holders placed in the main, left, right, top and bottom slots. The constructor registers a
 * connection callback that pulls all five values from the service and routes them through the
 * setters. It also registers this object as the listener, so later service updates take the same
 * path. Each setter stores its value and, if its paired holder exists with a different margin,
 * queues a render task that applies the current field value. attachItem covers holders that arrive
 * after the connection by queueing the stored margin once ready is set.
 */
package com.peldevia.launcher3d.manager.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.message.RenderRunnable;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.app.IconHolder;
import com.peldevia.launcher3d.services.NotifierClient;
import com.peldevia.launcher3d.services.UnreadListener;
import com.peldevia.launcher3d.utils.PackageUtil;
import com.peldevia.launcher3d.utils.SlotUtil;

public class ScreenManager implements UnreadListener {
    /**
     * Only the first holder matching each slot kind is kept; nothing in this class clears these
     * fields.
     */
    IconHolder mainItem, leftItem, rightItem, topItem, bottomItem;
    NotifierClient notifier;
    int leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin
            = 0, spacing = 0;
    private int extraSpace = 0;
    public final ShortcutLauncher launcher = new ShortcutLauncher();
    /**
     * Set only after the connection callback has read and applied all five values; until then
     * attachItem only records holders.
     */
    boolean ready = false;

    public ScreenManager() {
        initServices();
    }

    private void initServices() {
        notifier = new NotifierClient();
        notifier.setOnConnected(EngineState.getContext(), new Runnable() {
            @Override
            public void run() {
                // If any service call throws, the remaining values are skipped and ready stays
                // false, though setters that already ran keep their values.
                try {
                    leftMargin = notifier.service.getLeftMargin();
                    topMargin = notifier.service.getTopMargin();
                    rightMargin = notifier.service.getRightMargin();
                    bottomMargin = notifier.service.getBottomMargin();
                    spacing = notifier.service.getSpacing();

                    setLeftMargin(leftMargin);
                    setTopMargin(topMargin);
                    setRightMargin(rightMargin);
                    setBottomMargin(bottomMargin);
                    setSpacing(spacing);
                    ready = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        notifier.setListener(EngineState.getContext(), this);
    }

    public void startServices(Context ctx) {
        // Start and bind are attempted separately so a failure in one does not stop the other;
        // failures are dropped silently.
        try {
            notifier.startService(ctx);
        } catch (Exception e) {
        }
        try {
            notifier.bindService(ctx);
        } catch (Exception e) {
        }
    }

    public void openNotifierApp() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.peldevia.launcher3d.services" + "" + "." +
                "notifier",
                "com.peldevia.launcher3d.services.notifier.MainActivity"));
        intent.setAction(Intent.ACTION_VIEW);
        // startActivity throws when the explicit component cannot be resolved, for example when
        // the notifier app is absent. The fallback dialog's runnable asks PackageUtil to request
        // installing that package.
        try {
            Home.getInstance().startActivity(intent);
        } catch (Exception e) {
            Dialogs.showConfirm(Home.getInstance(), R.string.mn_unread_download_notic, R.string.public_action_ok,
                    R.string.public_action_cancel, new Runnable() {
                @Override
                public void run() {
                    PackageUtil.requestInstall(Home.getInstance(), "com.peldevia.launcher3d.services.notifier");
                }
            }, null);
        }
    }

    public void attachItem(final IconHolder p) {
        // Checks run in the order main, left, bottom, top, right, and the first empty slot whose
        // SlotUtil test matches takes p. A holder for an already filled slot is ignored unless it
        // also matches a later empty one. Pairings: main gets topMargin, left gets leftMargin,
        // bottom gets spacing, top gets bottomMargin and right gets rightMargin. Before ready
        // nothing is queued, and the setters apply the margin once the connection callback runs.
        if (mainItem == null && SlotUtil.isMain(p.position)) {
            mainItem = p;
            if (ready)
                EngineState.getListener().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the event runs, so a value changed by a setter in
                        // between is the one applied.
                        mainItem.setMargin(topMargin);
                    }
                });
        } else if (leftItem == null && SlotUtil.isLeft(p.position)) {
            leftItem = p;
            if (ready)
                EngineState.getListener().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        leftItem.setMargin(leftMargin);
                    }
                });
        } else if (bottomItem == null && SlotUtil.isBottom(p.position)) {
            bottomItem = p;
            if (ready)
                EngineState.getListener().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        bottomItem.setMargin(spacing);
                    }
                });
        } else if (topItem == null && SlotUtil.isTop(p.position)) {
            topItem = p;
            if (ready)
                EngineState.getListener().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        topItem.setMargin(bottomMargin);
                    }
                });
        } else if (rightItem == null && SlotUtil.isRight(p.position)) {
            rightItem = p;
            if (ready)
                EngineState.getListener().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        rightItem.setMargin(rightMargin);
                    }
                });
        }
    }

    @Override
    public void setLeftMargin(int v) {
        // The value is stored before the comparison so the queued task, which reads leftMargin
        // when it runs, applies the newest value even if several updates arrive first. No task is
        // queued when the holder is missing or already has that margin.
        leftMargin = v;
        if (leftItem != null && leftItem.getMargin() != v) {
            RenderRunnable r = new RenderRunnable(1, 1) {
                @Override
                public void run() {
                    if (leftItem != null)
                        leftItem.setMargin(leftMargin);
                }
            };
            r.autoInvalidate = true;
            EngineState.getListener().queueRender(r);
        }
    }

    @Override
    public void setTopMargin(int v) {
        topMargin = v;
        // Same pattern as setLeftMargin, applied to mainItem.
        if (mainItem != null && mainItem.getMargin() != topMargin) {
            RenderRunnable r = new RenderRunnable(1, 1) {
                @Override
                public void run() {
                    if (mainItem != null)
                        mainItem.setMargin(topMargin);
                }
            };
            r.autoInvalidate = true;
            EngineState.getListener().queueRender(r);
        }
    }

    @Override
    public void setExtraSpace(int v) {
        extraSpace = v;
    }

    @Override
    public void setRightMargin(int v) {
        rightMargin = v;
        if (rightItem != null && rightItem.getMargin() != rightMargin) {
            RenderRunnable r = new RenderRunnable(1, 1) {
                @Override
                public void run() {
                    if (rightItem != null)
                        rightItem.setMargin(rightMargin);
                }
            };
            r.autoInvalidate = true;
            EngineState.getListener().queueRender(r);
        }
    }

    @Override
    public void setBottomMargin(int v) {
        bottomMargin = v;
        // bottomMargin goes to topItem, matching the pairing in attachItem.
        if (topItem != null && topItem.getMargin() != bottomMargin) {
            RenderRunnable r = new RenderRunnable(1, 1) {
                @Override
                public void run() {
                    if (topItem != null)
                        topItem.setMargin(bottomMargin);
                }
            };
            r.autoInvalidate = true;
            EngineState.getListener().queueRender(r);
        }
    }

    @Override
    public void setSpacing(int v) {
        spacing = v;
        // spacing goes to bottomItem, matching the pairing in attachItem.
        if (bottomItem != null && bottomItem.getMargin() != spacing) {
            RenderRunnable r = new RenderRunnable(1, 1) {
                @Override
                public void run() {
                    if (bottomItem != null)
                        bottomItem.setMargin(spacing);
                }
            };
            r.autoInvalidate = true;
            EngineState.getListener().queueRender(r);
        }
    }
}
