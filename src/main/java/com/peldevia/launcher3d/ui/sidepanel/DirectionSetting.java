/*
 * A settings entry for the panel direction: it reads the stored direction, keeps it as 0 (top) or
 * 1 (bottom) and shows the matching summary. A click posts a single-choice dialog to the UI
 * thread. The dialog holds the choice in pending, and only OK copies it into current and queues a
 * label refresh on the engine's event queue.
 */
package com.peldevia.launcher3d.ui.sidepanel;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.OnClickListener;
import com.galranor.C3DEngine.ui.widget.SettingItem;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.utils.MathUtils;

public class DirectionSetting extends SettingItem {
	
	/**
	 * Direction shown by this item: 0 gives the "top" summary, anything else "bottom".
	 */
	int current;
	/**
	 * Choice made in the open dialog; it reaches current only through the OK button.
	 */
	int pending;

	public DirectionSetting() {
		this.setTitle(R.string.text_direction);
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick() {
				
				// The dialog is built and shown through runOnUiThread, not directly inside this
				// click callback.
				Runnable typeSwitchTask = new Runnable() {

					@Override
					public void run() {
						showDialog();
					}
					
				};
				EngineState.getListener().runOnUiThread(typeSwitchTask);
				
			}	
			
		});
	}

	@Override
	public void onLoad() {
		current = SettingsStore.getPanelDirection();
		
		// Any stored value other than 0 or 1, for example 5, falls to 0 (top).
		switch( current ) {
		case 0:
			current = 0;
			break;
		case 1:
			current = 1;
			break;
		default:
			current = 0;
			break;
		}
		
		updateLabel();
	}
	
	public int getCurrent() {
		return current;
	}
	
	final void updateLabel() {
		if( current == 0 ) {
			this.setSummary(R.string.text_top);
		} else {
			this.setSummary(R.string.text_bottom);
		}	
	}
	
	public void showDialog() {
		// Starting pending at current means OK without a new pick leaves current unchanged.
		pending = current;
		AlertDialog.Builder builder = new AlertDialog.Builder(EngineState.getContext());
		builder.setTitle(R.string.text_direction);
		builder.setSingleChoiceItems(new String[] {
			MathUtils.getString(R.string.text_top),
			MathUtils.getString(R.string.text_bottom)
		}, current, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pending = which;
			}
			
		});
		builder.setPositiveButton(R.string.public_action_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label changes only on a real change, and its update runs through the
				// engine's queueEvent, not on the dialog's thread.
				if( current != pending ) {
					current = pending;
					Runnable task = new Runnable() {
						
						@Override
						public void run() {
							updateLabel();
						}
						
					};
					EngineState.getListener().queueEvent(task);
				}
			}
			
		});
		builder.setNegativeButton(R.string.public_action_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
			
		});
		builder.create().show();
	}

}
