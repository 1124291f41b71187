/*
 * log has an empty body; error and debug forward to it.
 */
package com.peldevia.launcher3d.plugin.crop;

public class DebugLog {
    public static void log(String s){
    }

    public static void error(String s){
        log(s);
    }

    public static void debug(String s){
        log(s);
    }
}
