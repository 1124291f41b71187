/*
 * A Callable that carries its arguments in the params array.
 */
package com.peldevia.launcher3d.preview.flip;

import java.util.concurrent.Callable;

abstract class TaskBase implements Callable{
	Object[] params;
}
