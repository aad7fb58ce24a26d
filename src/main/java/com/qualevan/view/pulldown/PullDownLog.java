/*
 * Every logging overload has an empty body, so a call produces no output and costs only the
 * evaluation of its arguments.
 */
package com.qualevan.view.pulldown;

public class PullDownLog {
    private static final boolean DEBUG = false;
    private static final String TAG = "a";

    public static void logVerbose(String msg) {
    }

    public static void logVerbose(String tag, String msg) {
    }

    public static void logVerbose(String msg, int value) {
    }

    public static void logDebug(String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }
}
