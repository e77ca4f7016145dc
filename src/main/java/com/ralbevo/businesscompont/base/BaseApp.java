package com.ralbevo.businesscompont.base;

import android.app.Application;

import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.bugreport.BugReportManager;
import com.ralbevo.baseframeworklibrary.common.imageutils.ImageLoadManger;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.databean.DataTransferTool;

/**
 * Application base: sets up the shared parts from the brand's init values.
 */
public abstract class BaseApp extends Application {

    /**
     * Build values the brand app hands to the shared code.
     */
    public static class AppInitInfo {
        public String APPLICATION_ID;
        public int apiHostEnv;
        public String buglyId;
        public String fromWhere;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
    }

    protected void initApplication() {
        AppInitInfo appInitInfo = init();
        TraceLog.i(appInitInfo.APPLICATION_ID);
        // Preferences first: the other parts read and write through them
        SharedPreferencesHelper.init(this);
        UserInfoUtils.init(this);
        DeviceInfo.init(this);
        RetrofitManager.getInstance().initManager(this, appInitInfo.apiHostEnv);
        BugReportManager.getsInstance().initBugReport(this, appInitInfo.buglyId, DeviceInfo.VersionName);
        ImageLoadManger.getsInstance().initManager(this);
        TrackUtils.getsInstance().init(this);

        // The channel goes to the H5 links and, as market, to track start
        DataTransferTool.setFromWhere(appInitInfo.fromWhere);
        DeviceInfo.AppCHANNEL = appInitInfo.fromWhere;

        UserInfoUtils.setsBrandId(getBrandId());
        SharedPreferencesHelper.getSharedPreferencesEdit().putString(DataTransferTool.KEY_BRANDID, getBrandId()).commit();
    }

    public abstract AppInitInfo init();

    public abstract IGainInfo getGainInfo();

    public abstract String getBrandId();
}
