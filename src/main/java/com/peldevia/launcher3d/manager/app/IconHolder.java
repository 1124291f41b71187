/*
 * Wraps one launcher activity found by the package manager. update derives its component, launch
 * intent, label, system flag, install time, scaled icon bitmap and badge slot from a ResolveInfo,
 * and it can be called again to refresh them. The drawn tile is uploaded lazily by loadTexture,
 * where a texture id of 0 means nothing is uploaded. invalidateTexture and setMargin redraw only a
 * texture that already exists, and release frees it.
 */
package com.peldevia.launcher3d.manager.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.Telephony;
import android.telecom.TelecomManager;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.utils.MathUtils;
import com.peldevia.launcher3d.utils.SlotUtil;

/**
 * One installed launcher activity: its component, launch intent, title and icon, and the texture
 * of icon and title drawn in the drawer layout. The dialer and the messaging app take the badge
 * slots the notifier companion reports unread counts for; the count is drawn as a badge.
 */
public class IconHolder {

    public ComponentName componentName;
    public Intent intent;
    public String name;
    public boolean launched;
    /** The badge slot (SlotUtil), or -1. */
    public int position = -1;
    /**
     * Id 0 marks the texture as not uploaded; loadTexture, invalidateTexture and release all test
     * that.
     */
    public TextureElement texture = new TextureElement(0, false);

    /** When the app's package was first installed. */
    public long installTime;

    /**
     * Scaled to the drawer layout's icon size, and replaced by each update.
     */
    private Bitmap icon;
    private boolean systemApp;
    /**
     * The badge count; a value of 0 or below draws no badge.
     */
    private int margin;

    public IconHolder(ResolveInfo info) {
        update(info);
    }

    public void update(ResolveInfo info) {
        Context context = EngineState.getContext();
        PackageManager pm = context.getPackageManager();
        ActivityInfo activity = info.activityInfo;
        componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        CharSequence label = info.loadLabel(pm);
        // With no label, the activity's class name becomes the title.
        name = label != null ? label.toString() : activity.name;
        systemApp = (activity.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        try {
            installTime = pm.getPackageInfo(componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager cannot find gets install time 0.
            installTime = 0;
        }
        FolderLayoutConfig layout = IconConfig.drawerSizes;
        if (icon != null) {
            // The previous bitmap is recycled before the new one replaces it, so an update frees
            // the old pixels.
            icon.recycle();
        }
        icon = MathUtils.drawableToBitmap(info.loadIcon(pm), layout.iconWidth, layout.iconHeight);
        position = slotOf(context, componentName.getPackageName());
        // A tile that was already uploaded is redrawn with the new name, icon and slot; otherwise
        // drawing waits for loadTexture.
        invalidateTexture();
    }

    private static int slotOf(Context context, String packageName) {
        try {
            TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            // The default dialer is tested first, so a package that is both the dialer and the SMS
            // default gets MAIN.
            if (telecom != null && packageName.equals(telecom.getDefaultDialerPackage())) {
                return SlotUtil.MAIN;
            }
            if (packageName.equals(Telephony.Sms.getDefaultSmsPackage(context))) {
                return SlotUtil.LEFT;
            }
        } catch (RuntimeException e) {
            // no telephony
        }
        // A package matching neither default gets -1, and so does any RuntimeException from the
        // telephony lookups.
        return -1;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public int getMargin() {
        return margin;
    }

    /** Sets the badge count and redraws the texture. Runs on the GL thread. */
    public void setMargin(int margin) {
        // Equal counts are ignored, so repeated reports of the same count cause no redraw.
        if (this.margin != margin) {
            this.margin = margin;
            invalidateTexture();
        }
    }

    private void invalidateTexture() {
        if (texture.id != 0) {
            // Deleting the texture and zeroing its id first makes loadTexture draw again instead
            // of returning the old texture.
            EngineState.getRenderer().deleteTexture(texture);
            texture.id = 0;
            loadTexture();
        }
    }

    /** Draws icon, title and badge into the texture when it is not loaded. Runs on the GL thread. */
    public TextureElement loadTexture() {
        if (texture.id == 0) {
            FolderLayoutConfig layout = IconConfig.drawerSizes;
            Bitmap bitmap = layout.createBitmap();
            Canvas canvas = new Canvas(bitmap);
            layout.drawIcon(canvas, icon, layout.renderTitle(name), true);
            if (margin > 0) {
                drawBadge(canvas, layout);
            }
            EngineState.getRenderer().uploadTexture(texture, bitmap);
            // The bitmap is recycled once uploaded; only the GL texture keeps the image.
            bitmap.recycle();
        }
        return texture;
    }

    private void drawBadge(Canvas canvas, FolderLayoutConfig layout) {
        float radius = layout.iconWidth / 6f;
        // With iconWidth 120 and cellWidth 180, the radius is 20 and cx is (180 + 120) / 2 - 20 =
        // 130, so the circle's right edge meets the right edge of the icon centred in the cell; cy
        // puts its top at the padding.
        float cx = (layout.cellWidth + layout.iconWidth) / 2f - radius;
        float cy = layout.padding + radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Counts above 99 are capped to the text "99+".
        String text = margin > 99 ? "99+" : String.valueOf(margin);
        // The baseline sits 0.4 radius below the centre, so the digits appear roughly centred in
        // the circle.
        canvas.drawText(text, cx, cy + radius * 0.4f, paint);
    }

    /** Starts the activity. */
    public void activate() {
        // launched is set before the launch request; this class sets it only here.
        launched = true;
        Home.getInstance().launch(intent, null);
    }

    public void release() {
        if (texture.id != 0) {
            EngineState.getRenderer().deleteTexture(texture);
            texture.id = 0;
        }
    }
}
