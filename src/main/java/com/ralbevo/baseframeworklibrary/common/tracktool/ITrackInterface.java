package com.ralbevo.baseframeworklibrary.common.tracktool;

import android.content.Context;

import java.util.Map;

/**
 * Usage-tracking hooks; onPause and onResume take the page's context, and onPageStart and
 * onPageEnd take its name.
 */
public interface ITrackInterface {

    /**
     * 初始化统计
     *
     * @param context 上下文
     */
    public void initTrack(Context context);

    public void onPageStart(String pageName);

    public void onPageEnd(String pageName);

    /**
     * 页面显示的时候调用
     *
     * @param context 上下文
     */
    public void onResume(Context context) ;

    /**
     * 页面暂停的时候调用
     *
     * @param context
     */
    public void onPause(Context context);

    /**
     * 事件统计，在一个Activity 起作用
     *
     * @param context 上下文
     * @param key     事件ID
     */
    public void onEvent(Context context, String key);

    /**
     * 事件统计，在一个Activity 起作用
     *
     * @param context 上下文
     * @param key     事件ID
     * @param map     事件的属性
     */
    public void onEvent(Context context, String key, Map<String, String> map);
}
