package com.peldevia.launcher3d.manager.lock;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * Keeps the desktop lock flags, mirrors them to SettingsStore, and builds the dialog once, reusing
 * it on later shows.
 */
public class LockDialog {

	AlertDialog dialog;
	Paint paint;
	static Paint outlinePaint;
	static int accentColor;
	private Bitmap iconBitmap;
	
	private boolean skipNextLock = false;
	public boolean locked = false; // by default the desktop is not locked
	
	/**
	 *  Whether the desktop is locked again when {@link #onScreenOn()} runs.
	 */
	boolean relockOnExit = false; 
	
	private boolean unlocked = false;
	
	public LockDialog(){
		// Both flags start from the stored lock setting, so a desktop saved as locked starts with
		// unlocked also true.
		locked = SettingsStore.isLocked();
		unlocked = locked;
		relockOnExit = SettingsStore.isRelockEnabled();
	}
	
	/**
	 * Shows the unlock dialog if the desktop is locked.
	 * @return true when the desktop is not locked
	 */
	public boolean requestLock(){
		if (locked){
			// The dialog is built and shown on the UI thread, so it is posted there; the caller
			// gets false and should not go on.
			EngineState.getListener().runOnUiThread(new LockDialogShowTask (this));
			return false;
		}
		else{
			return true;
		}
	}
	
	public void onUnlockTapped(){
		// Toggles: when locked, lock(true) clears and stores the flag; otherwise unlock() sets and
		// stores it.
		if (locked){
			lock(true);
		}
		else{
			unlock();
		}
	}
	
	public void skipNextLock(){
		this.skipNextLock = true;
	}

	public boolean isDesktopLocked(){
		return locked;
	}

	public void toggleDesktopLock(){
		onUnlockTapped();
	}

	/** Whether an edit may go on; a locked desktop asks to be unlocked first. */
	public boolean isReady(){
		return requestLock();
	}

	public boolean isAvailable(){
		return requestLock();
	}

	/** Leaving for another screen on purpose: the next screen-on does not relock. */
	public void dismiss(){
		skipNextLock();
	}
	
	public boolean isUnlocked(){
		return unlocked;
	}
	
	/**
	 * Handles the checkbox option of relocking the desktop,
	 * unless the next lock was skipped.
	 */
	public void onScreenOn(){
		// A skip covers exactly one screen-on event, then is cleared.
		if (skipNextLock){
			skipNextLock = false;
		}
		else{
			//relock if needed
			if (relockOnExit && unlocked){
				unlock();
			}
		}
	}
	
	public void lock(boolean save){	
		// Clears locked and shows the toast every time; the stored setting and unlocked are
		// cleared only when save is true or relocking is off, so onScreenOn can set the lock again
		// later.
		locked = false;
		Dialogs.showToast(R.string.advanced_setting_screen_unlocked);

		if(save || !relockOnExit){
			//if not keep relocking desktop
			//or called from unlock button
			unlocked = false;
			SettingsStore.setLocked(false);
		}
	}
	
	/**
	 * keep the desktop locked, which means when user go 
	 * to sleep, the will relock automatically next time 
	 */
	public void unlock(){
		// Sets the flag in memory and in SettingsStore.
		locked = true;
		SettingsStore.setLocked(true);
		unlocked = true;
	}
	
	/**
	 * First call builds paints, icon and views; later calls only show the same dialog.
	 */
	final void showDialog(){
		if(dialog == null){
			// accentColor and outlinePaint are static and read in DashLineView and SlidingDotView
			// onDraw, so they must be set before those views are added.
			accentColor = EngineState.getContext().getResources().getColor(android.R.color.tertiary_text_light);
			paint = new Paint();
			paint.setColor(accentColor);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(10);
			
			outlinePaint = new Paint();
			outlinePaint.setColor(accentColor);
			outlinePaint.setAntiAlias(true);
			
			
			Bitmap src = MathUtils.decodeBitmap(EngineState.getContext(), R.drawable.lock_dialog_unlock_icon);
			// Only the source alpha is kept, so the icon is redrawn as a solid accentColor shape;
			// src can be recycled once the alpha is extracted.
			Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
			Bitmap alpha = src.extractAlpha();
			src.recycle();
			Canvas c = new Canvas(bitmap);
			c.drawBitmap(alpha, 0, 0, outlinePaint);
			alpha.recycle();
			iconBitmap = bitmap;
			
			AlertDialog.Builder adb = new AlertDialog.Builder(EngineState.getContext());
			adb.setTitle(R.string.notic_lock_desktop_notic);
			
			adb.setNegativeButton(MathUtils.getString(R.string.public_action_cancel), new LockDialogCancelListener(this));

			LinearLayout content = (LinearLayout) LayoutInflater.from(EngineState.getContext()).inflate(R.layout.screen_lock_dialog, null);
			RelativeLayout slider = (RelativeLayout) content.findViewById(R.id.sliding_layout);
			
			RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(-1, -1);
			// The 40-unit right margin lines up with the slot dot, which SlidingDotView places 40
			// units from its right edge.
			p1.rightMargin = (int) (40 * ScreenLayout.unitOffset);
			p1.leftMargin = (int) (10 * ScreenLayout.unitOffset);
			slider.addView(new DashLineView(EngineState.getContext()), p1);
			
			RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(-1, -1);
			slider.addView(new SlidingDotView(EngineState.getContext()), p2);
			
			// The handle width is a fixed 120 px, not scaled.
			RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(120, -1);
			slider.addView(new SlideHandleView(this, EngineState.getContext()), p3);

			((ImageView)content.findViewById(R.id.unlock_icon)).setImageBitmap(iconBitmap);
			
			CheckBox cb = (CheckBox) content.findViewById(R.id.checkbox);
			// Starts from the stored setting, not from relockOnExit.
			cb.setChecked(SettingsStore.isRelockEnabled());
			
			TextView rlNoticTextView = (TextView) content.findViewById(R.id.relock_notic_text);
			updateRelockText(rlNoticTextView);
			
			cb.setOnCheckedChangeListener(new LockDialogCheckListener(this, rlNoticTextView));
			
			adb.setView(content);
			dialog = adb.create();
			
		}
		dialog.show();
	}
	
	/**
	 * Reads the stored setting, so it must run after setRelockEnabled.
	 */
	public void updateRelockText(TextView relocktext){
		
		if(SettingsStore.isRelockEnabled()){
			relocktext.setText(R.string.mn_lock_relock_summary);
		}
		else{
			relocktext.setText(R.string.mn_lock_no_relock_summary);
		}
	}
}
