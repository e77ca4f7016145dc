// Stand-in for the analytics service that can't be had: it only records what it is sent.
package com.ralbevo.stubs.analytics;

import android.content.Context;

import com.ralbevo.baseframeworklibrary.common.tracktool.ITrackInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each page and event as a line, e.g. "resume:MemberActivity", "event:logout",
 * "event:Home_Video {VideoInfo=3_Intro}".
 */
public class TrackRecorder implements ITrackInterface {

    public static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void initTrack(Context context) {
        RECORDS.add("init:" + context.getPackageName());
    }

    @Override
    public void onPageStart(String pageName) {
        RECORDS.add("pageStart:" + pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        RECORDS.add("pageEnd:" + pageName);
    }

    @Override
    public void onResume(Context context) {
        RECORDS.add("resume:" + context.getClass().getSimpleName());
    }

    @Override
    public void onPause(Context context) {
        RECORDS.add("pause:" + context.getClass().getSimpleName());
    }

    @Override
    public void onEvent(Context context, String key) {
        RECORDS.add("event:" + key);
    }

    @Override
    public void onEvent(Context context, String key, Map<String, String> map) {
        RECORDS.add("event:" + key + " " + map);
    }
}
