/*
 * A lazily created singleton that forwards analytics calls (events, pause and resume) to a
 * TrackRecorder. init creates and initialises that recorder. Until init has run the field is null,
 * so any forwarding call throws a NullPointerException.
 */
package com.ralbevo.baseframeworklibrary.common.tracktool;

import android.content.Context;

import com.ralbevo.stubs.analytics.TrackRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * Facade over one ITrackInterface; init must run before the other calls.
 */
public class TrackUtils {

    private static TrackUtils sInstance = null;
    private ITrackInterface iTrackInterface = null;

    /**
     * Synchronized so that two threads racing here can't each create an instance.
     */
    public synchronized static TrackUtils getsInstance() {
        if (sInstance == null) {
            sInstance = new TrackUtils();
        }
        return sInstance;
    }

    public void init(Context appCtx) {
        // Calling init again discards the current recorder and initialises a fresh one.
        iTrackInterface = new TrackRecorder();
        iTrackInterface.initTrack(appCtx);
    }

    public void onEvent(Context context, String key) {
        iTrackInterface.onEvent(context, key);
    }

    /**
     * Sends the event with one attribute, key -> value.
     */
    public void onEvent(Context context, String event, String key, String value) {
        // A new single-entry map on each call; a null key or value is allowed by HashMap.
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        iTrackInterface.onEvent(context, event, map);
    }

    public void onPause(Context context) {
        iTrackInterface.onPause(context);
    }

    public void onResume(Context context) {
        iTrackInterface.onResume(context);
    }

    /**
     * For example 12 and "Kids" give "12_Kids".
     */
    public static String combindIdAndName(int id, String name) {
        return id + "_" + name;
    }
}
