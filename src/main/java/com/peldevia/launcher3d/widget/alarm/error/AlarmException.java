/*
 * Checked exception type that declares no fields, constructors or methods.
 */
package com.peldevia.launcher3d.widget.alarm.error;

public class AlarmException extends Exception {
}
