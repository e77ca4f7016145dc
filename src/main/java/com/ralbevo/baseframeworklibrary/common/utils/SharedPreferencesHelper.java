package com.ralbevo.baseframeworklibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * One preferences file for the app; beans are kept as Gson JSON. init must run first.
 */
public class SharedPreferencesHelper {

    private static SharedPreferences mSharedPreferences;
    // One editor for all callers: a commit writes every pending change
    private static SharedPreferences.Editor mEdit;

    public static void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SharedPreferencesHelper.class.getName(),
                Context.MODE_PRIVATE);
        mEdit = mSharedPreferences.edit();
    }

    public static SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public static SharedPreferences.Editor getSharedPreferencesEdit() {
        return mEdit;
    }

    /**
     * A null object is stored as "null", which reads back as null.
     */
    public static void saveObject(String key, Object obj) {
        mEdit.putString(key, new Gson().toJson(obj)).commit();
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        return new Gson().fromJson(mSharedPreferences.getString(key, null), clazz);
    }
}
