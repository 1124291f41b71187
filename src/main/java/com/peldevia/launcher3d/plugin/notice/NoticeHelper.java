package com.peldevia.launcher3d.plugin.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import org.w3c.dom.Element;

/**
 * Tells the user about a newer version. The notice is an XML document whose root carries
 * versionCode, url (where the new version is) and optionally beta="true". A failed fetch, or a
 * version not newer than the installed one, shows nothing.
 */
public final class NoticeHelper
{
	static final int NOTIFICATION_ID = 0x4e4f;
	static final String CHANNEL_ID = "update_notice";

	/**
	 * Fetches the notice; call it off the UI thread. Returns whether a notice was shown.
	 */
	public static boolean check(Context context, String noticeUrl)
	{
		Element notice = XmlLoader.loadXml(noticeUrl);
		if (notice == null)
		{
			return false;
		}
		try
		{
			int versionCode = Integer.parseInt(notice.getAttribute("versionCode").trim());
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (versionCode <= info.versionCode)
			{
				return false;
			}
			boolean beta = "true".equals(notice.getAttribute("beta"));
			show(context, notice.getAttribute("url"), beta);
			return true;
		}
		catch (Exception e)
		{
			NoticeLog.error(e.getMessage());
			return false;
		}
	}

	private static void show(Context context, String url, boolean beta)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String text = context.getString(beta ? StringResIds.update_notic_updateapk_beta : StringResIds.update_notic_update_available);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, text, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		}
		else
		{
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(DrawableResources.ic_update)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(text)
				.setAutoCancel(true);
		if (url != null && url.length() > 0)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
