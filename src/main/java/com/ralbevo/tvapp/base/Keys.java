/*
 * Intent extra keys, each prefixed with Keys. so they share one namespace.
 */
package com.ralbevo.tvapp.base;

public class Keys {

    public static final String KEY_CATEGORY_ID = "Keys.KEY_CATEGORY_ID";

    public static final String KEY_CATEGORY_NAME = "Keys.KEY_CATEGORY_NAME";

    public static final String KEY_VIDEO_ID = "Keys.KEY_VIDEO_ID";
}
