/*
 * Keeps a set of session strings, such as tokens, client serials, language, brand and platform, in
 * a private SharedPreferences file, with an in-memory copy of each. init must run before any
 * getter or setter, because both go through the stored preferences and editor, and release clears
 * them again. Each getter returns its cached value and reads the file only while that value is
 * empty. Each setter updates the cache and commits the value at once.
 */
package com.ralbevo.baseframeworklibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserInfoUtils {

    /**
     * Preference keys, prefixed with the class name.
     */
    public static final String TOKEN_ID = "UserInfoUtils.TOKEN_ID";
    public static final String CLIENT_ID = "UserInfoUtils.CLIENT_ID";
    public static final String LANG_ID = "UserInfoUtils.LANG_ID";
    public static final String BRANDID = "UserInfoUtils.BRANDID";
    public static final String PLATFORM = "UserInfoUtils.PLATFORM";
    public static final String API_TOKEN = "UserInfoUtils.API_TOKEN";
    public static final String GREENDAY_CLIENT_ID = "UserInfoUtils.GREENDAY_CLIENT_ID";


    /**
     * Set by init and cleared by release; release does not clear the cached strings below.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor mEdit;

    /**
     * An empty string means not loaded yet, which makes the getters read the preferences.
     */
    private static String sToken = "";
    private static String sClientSn = "";
    private static String sLang = "";
    private static String sBrandId = "";
    private static String sPlatForm = "";
    private static String sApiToken = "";
    private static Context appContext = null;

    private static String sGreenDayClientSn = "";

    public static void init(Context context) {
        appContext = context;

        // The preferences file is named after this class's fully qualified name.
        mSharedPreferences = appContext
                .getSharedPreferences(UserInfoUtils.class.getName(),
                        Context.MODE_PRIVATE);

        // One editor is kept and reused by every setter.
        mEdit = mSharedPreferences.edit();
    }

    /**
     * Afterwards the getters still return cached non-empty values, but any getter that must read
     * the preferences, and every setter, needs init again.
     */
    public static void release() {
        appContext = null;
        mSharedPreferences = null;
        mEdit = null;
    }

    public static String getToken() {
        // A value stored as empty stays empty in memory, so every call re-reads the preferences.
        if (TextUtils.isEmpty(sToken)) {
            sToken = mSharedPreferences.getString(TOKEN_ID, "");
        }
        return sToken;
    }

    public static void setToken(String token) {
        sToken = token;
        // commit writes synchronously on the calling thread before returning.
        mEdit.putString(TOKEN_ID, token).commit();
    }

    public static String getClientSn() {
        if (TextUtils.isEmpty(sClientSn)) {
            sClientSn = mSharedPreferences.getString(CLIENT_ID, "");
        }
        return sClientSn;
    }

    public static void setClientSn(String clientSn) {
        sClientSn = clientSn;
        mEdit.putString(CLIENT_ID, clientSn).commit();
    }

    public static String getLang() {
        if (TextUtils.isEmpty(sLang)) {
            sLang = mSharedPreferences.getString(LANG_ID, "");
        }
        return sLang;
    }

    public static void setLang(String lang) {
        sLang = lang;
        mEdit.putString(LANG_ID, lang).commit();
    }

    public static String getsBrandId() {
        if (TextUtils.isEmpty(sBrandId)) {
            sBrandId = mSharedPreferences.getString(BRANDID, "");
        }
        return sBrandId;
    }

    public static void setsBrandId(String brandId) {
        sBrandId = brandId;
        mEdit.putString(BRANDID, brandId).commit();
    }


    public static String getsPlatForm() {
        if (TextUtils.isEmpty(sPlatForm)) {
            sPlatForm = mSharedPreferences.getString(PLATFORM, "");
        }
        return sPlatForm;
    }

    public static void setsPlatForm(String platForm) {
        sPlatForm = platForm;
        mEdit.putString(PLATFORM, platForm).commit();
    }

    public static String getApiToken() {
        if (TextUtils.isEmpty(sApiToken)) {
            sApiToken = mSharedPreferences.getString(API_TOKEN, "");
        }
        return sApiToken;
    }

    public static void setApiToken(String apiToken) {
        sApiToken = apiToken;
        mEdit.putString(API_TOKEN, apiToken).commit();
    }

    public static String getGreenDayClientSn() {
        if (TextUtils.isEmpty(sGreenDayClientSn)) {
            sGreenDayClientSn = mSharedPreferences.getString(GREENDAY_CLIENT_ID, "");
        }
        return sGreenDayClientSn;
    }

    public static void setGreendayClientSn(String clientSn) {
        sGreenDayClientSn = clientSn;
        mEdit.putString(GREENDAY_CLIENT_ID, clientSn).commit();
    }
}
