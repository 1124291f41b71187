/*
 * Offers static logging entry points whose work all ends in empty method bodies, so a call
 * produces no output and changes no state. The short forms log and debug only forward to logInfo
 * and logDebug. The caller still evaluates the arguments before each call, so building a message
 * string costs the same as it would with real logging.
 */
package com.peldevia.launcher3d.plugin.themepicker;

// Logging calls are no-ops.
public class Logger {

    /**
     * A null tag or message causes no error here, because no method in this class reads its
     * arguments.
     */
    public static void logInfo(String tag, String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logWarning(String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logDebug(String message) {
    }

    public static void log(String message) {
        logInfo(message);
    }

    public static void log(String tag, String message) {
        logInfo(tag, message);
    }

    public static void debug(String message) {
        logDebug(message);
    }

}
