/*
 * Posts runnables to the main looper so they run on the UI thread.
 */
package com.ralbevo.baseframeworklibrary;

import android.os.Handler;
import android.os.Looper;

public class ThreadPoolManager {

    public static void UpdateInMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
