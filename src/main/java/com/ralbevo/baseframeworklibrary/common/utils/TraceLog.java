/*
 * Each log level has two forms. The varargs form concatenates its parts. The other logs one
 * message plus a throwable. Both forms build the tag by inspecting the current stack.
 */
package com.ralbevo.baseframeworklibrary.common.utils;

import android.util.Log;

/**
 * Logs through android.util.Log; the tag is the calling class and method.
 */
public class TraceLog {

    public static void d(String... msgs) {
        Log.d(tag(), join(msgs));
    }

    public static void d(String msg, Throwable tr) {
        Log.d(tag(), msg, tr);
    }

    public static void e(String... msgs) {
        Log.e(tag(), join(msgs));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(tag(), msg, tr);
    }

    public static void i(String... msgs) {
        Log.i(tag(), join(msgs));
    }

    public static void i(String msg, Throwable tr) {
        Log.i(tag(), msg, tr);
    }

    public static void v(String... msgs) {
        Log.v(tag(), join(msgs));
    }

    public static void v(String msg, Throwable tr) {
        Log.v(tag(), msg, tr);
    }

    public static void w(String... msgs) {
        Log.w(tag(), join(msgs));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(tag(), msg, tr);
    }

    // [0] is tag(), [1] the TraceLog method, [2] its caller
    private static String tag() {
        // The index assumes tag() is called directly from a public TraceLog method; an extra
        // helper in between would shift the caller by one frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        // For example, com.app.ui.MainActivity in onCreate gives MainActivity.onCreate, and an
        // anonymous class keeps its suffix, as in MainActivity$1.run.
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }

    /**
     * Parts are joined with no separator, a null part appends the text null, and no parts give an
     * empty message.
     */
    private static String join(String... msgs) {
        StringBuilder builder = new StringBuilder();
        for (String msg : msgs) {
            builder.append(msg);
        }
        return builder.toString();
    }
}
