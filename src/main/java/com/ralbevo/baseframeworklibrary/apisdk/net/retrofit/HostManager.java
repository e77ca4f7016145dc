/*
 * Chooses the base URL for each API kind from an environment id and an optional override.
 * host_type starts at HOST_STAGE and selects a row of the RetrofitConfig table. A mobapi host set
 * through setHost is kept in memory and also persisted in SharedPreferences under HOST_KEY, so it
 * outlives the process. Callers share one lazily created instance.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

public class HostManager {
    protected final static Object object = new Object();
    private static HostManager sInstance = null;
    private int host_type = RetrofitConfig.HOST_STAGE;
    private String mobileApiHost = null;
    public static final String HOST_KEY = "HostManager.HOST_KEY";
    private HostManager() {
    }


    /**
     * Both creation and lookup run under the shared lock, so concurrent first calls still get a
     * single instance.
     */
    public static HostManager getInstance() {
        synchronized (object) {
            if (sInstance == null) {
                sInstance = new HostManager();
            }
            return sInstance;
        }
    }

    public void setHost_type(int host_type) {
        this.host_type = host_type;
        TraceLog.i("host_type:" + host_type);
    }

    /**
     * Returns null for any pair not listed, such as the green-day kind with HOST_MOBRESOURCE_TEST
     * (4) or an unknown kind.
     */
    private static String getDefaultApiHost(int host_type, int type) {
        String url = null;
        switch (type) {
            case RetrofitConfig.HOST_BASE_MOBAPI_TYPE:
                switch (host_type) {
                    case RetrofitConfig.HOST_ONLINE:
                        url = RetrofitConfig.API_HOST_VIP_PRODUCTION;
                        break;
                    case RetrofitConfig.HOST_MOBRESOURCE:
                        url = RetrofitConfig.API_HOST_VIP_MOBRESOURCE;
                        break;
                    case RetrofitConfig.HOST_STAGE:
                        url = RetrofitConfig.API_HOST_VIP_STAGE;
                        break;
                    case RetrofitConfig.HOST_MOBRESOURCE_TEST:
                        url = RetrofitConfig.API_HOST_VIP_MOBRESOURCE_TEST;
                        break;
                }
                break;
            case RetrofitConfig.HOST_BASE_GREENDAY_TYPE:
                switch (host_type) {
                    case RetrofitConfig.HOST_ONLINE:
                        url = RetrofitConfig.API_HOST_GREEN_DAY_PRODUCTION;
                        break;
                    case RetrofitConfig.HOST_MOBRESOURCE:
                        url = RetrofitConfig.API_HOST_GREEN_DAY_MOBRESOURCE;
                        break;
                    case RetrofitConfig.HOST_STAGE:
                        url = RetrofitConfig.API_HOST_GREEN_DAY_STAGE_V2;
                        break;
                }
                break;
        }
        TraceLog.i(url);
        return url;
    }

    /**
     * Ignores any override and always answers from the environment table.
     */
    public String getHostApiHost(int type) {
        return getDefaultApiHost(host_type, type);
    }

    public void setHost(String host) {
        TraceLog.i("host:" + host);
        mobileApiHost = host;
        if (!TextUtils.isEmpty(mobileApiHost)) {
            SharedPreferencesHelper.getSharedPreferencesEdit().putString(HOST_KEY , mobileApiHost).commit();
        }
    }

    /**
     * For the mobapi kind the lookup order is memory, then the persisted value (copied into memory
     * when read), then the environment table. Every other kind uses only the table.
     */
    public String getApiHost(int type) {
        TraceLog.i("host_type:" + host_type);
        String url = null;
        switch (type) {
            case RetrofitConfig.HOST_BASE_MOBAPI_TYPE:
                if (!TextUtils.isEmpty(mobileApiHost)) {
                    url = mobileApiHost;
                } else {
                    mobileApiHost = SharedPreferencesHelper.getSharedPreferences().getString(HOST_KEY , "");
                    if(!TextUtils.isEmpty(mobileApiHost)){
                        url = mobileApiHost;
                    }else {
                        url = getDefaultApiHost(host_type, type);
                    }
                }
                break;
            case RetrofitConfig.HOST_BASE_GREENDAY_TYPE:
                url = getDefaultApiHost(host_type, type);
                break;
            default:
                url = getDefaultApiHost(host_type, type);
                break;
        }
        return url;
    }
}
