package com.ralbevo.baseframeworklibrary.common.utils;

import android.content.Context;

public class CommonUtils {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Language of the mobcommon API, as the login call sends it.
     */
    public static String getLangForApi() {
        return "zh-cn";
    }
}
