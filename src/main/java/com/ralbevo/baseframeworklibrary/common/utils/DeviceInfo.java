/*
 * Holds process-wide device and package facts in public static mutable fields. init reads the
 * package name, its version name and the Settings.Secure ANDROID_ID. DeviceID is set only through
 * setDeviceID, and GreenDayInterceptor sends it with every request. AppCHANNEL, Imei and MAC stay
 * empty unless other code assigns them.
 */
package com.ralbevo.baseframeworklibrary.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device facts that requests carry; init fills them at start, the device id comes later.
 */
public class DeviceInfo {

    public static String AppCHANNEL = "";
    public static String DeviceID = "";
    public static String Imei = "";
    public static String MAC = "";
    public static String PackageName = "";
    public static String UniqueId = "";
    public static String VersionName = "";

    public static void init(Context context) {
        PackageName = context.getPackageName();
        try {
            // If the lookup fails, VersionName keeps its previous value (empty on a first run) and
            // init still goes on to read the Android ID.
            VersionName = context.getPackageManager().getPackageInfo(PackageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            TraceLog.e("no package info", e);
        }
        UniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sets the id for this run only; it is not saved.
     */
    public static void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public static DisplayMetrics getScreenDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a new DisplayMetrics on each call from the activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
