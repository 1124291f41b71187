/*
 * Builds a new AlarmWidget from the given context and id on every call and returns it as a
 * VObject3d.
 */
package com.peldevia.launcher3d.widget.alarm;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;

public class AlarmWidgetFactory {
	public VObject3d getWidget(Context context, Integer id){
		return new AlarmWidget(context, id);
	}
}
