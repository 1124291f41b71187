/*
 * Application entry point. When the process is created, it requests remote app config, starts the
 * bundled native SDK and crash reporter, sets up ACRA crash dialogs, and initializes the shared
 * service binder. The remote config only writes two booleans into the default shared preferences.
 * The binder is unbound again in onTerminate.
 */
package com.peldevia.launcher3d;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nativemob.client.NativeAPI;
import com.nativemob.client.helper.CrashReporter;
import com.peldevia.launcher3d.manager.bind.ServiceBinder;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import utils.act.core.SClientRequest;

@ReportsCrashes(formUri = "http://collector.tracepot.com/YOUR_TRACEPOT_ID",
	mode = ReportingInteractionMode.DIALOG, resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
	resDialogIcon = 0,
	resDialogNegativeButtonText = R.string.crash_no,
	resDialogOkToast = R.string.crash_dialog_ok_toast,
	resDialogPositiveButtonText = R.string.crash_yes,
	resDialogText = R.string.crash_dialog_text, resDialogTitle = R.string.crash_dialog_title)
public class ShellApplication extends Application {

	/**
	 * Copies data.allow_ui and data.is_vn from the response into the default preferences. A failed
	 * request writes true to both flags, while a response that cannot be parsed is only logged and
	 * leaves any earlier values in place.
	 */
	private void initConfig() {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		SClientRequest.get("http://api.config.example/sdk/v1/ck_app?app_id=" + getPackageName(),
			new SClientRequest.OnRequestListener() {
				@Override
				public void onSuccess(Object httpResponse) {
					try {
						String respData = EntityUtils.toString(((HttpResponse) httpResponse).getEntity(),
							"UTF-8");
						JSONObject data = new JSONObject(respData);
						// A missing data object or a non-boolean flag throws before commit and
						// falls into the catch, so neither flag is written.
						JSONObject values = (JSONObject) data.get("data");
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("allow_ui", values.getBoolean("allow_ui"));
						editor.putBoolean("is_vn", values.getBoolean("is_vn"));
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String error) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("allow_ui", true);
					editor.putBoolean("is_vn", true);
					editor.commit();
				}
			});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initConfig();
		initSDK();
		initCrashReporter();
		// The following line triggers the initialization of ACRA
		ACRA.init(this);
		// Applies the same dialog resources as the annotation to the live configuration that
		// exists once init has run.
		ACRAConfiguration conf = ACRA.getConfig();
		conf.setResDialogText(R.string.crash_dialog_text);
		conf.setResDialogTitle(R.string.crash_dialog_title);
		conf.setResDialogCommentPrompt(R.string.crash_dialog_comment_prompt);
		conf.setResDialogOkToast(R.string.crash_dialog_ok_toast);
		conf.setResDialogPositiveButtonText(R.string.crash_yes);
		conf.setResDialogNegativeButtonText(R.string.crash_no);
		// The binder receives the application context through init before the first getInstance
		// call.
		ServiceBinder.init(this);
		ServiceBinder.getInstance();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Releases the binding set up through ServiceBinder during onCreate.
		ServiceBinder.getInstance().unbind();
	}

	protected void initCrashReporter() {
		CrashReporter.report(this);
	}

	protected void initSDK() {
		NativeAPI.setup(this);
		NativeAPI.startSDK(this);
	}
}
