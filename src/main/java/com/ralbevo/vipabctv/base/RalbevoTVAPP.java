/*
 * Feeds this build's BuildConfig values into the shared TVApp and BaseApp startup and exposes
 * RalbevoGainInfo as the IGainInfo. init() returns the build settings and getBrandId() returns the
 * build's brand id. The gain-info object exists only after initApplication() has run.
 */
package com.ralbevo.vipabctv.base;

import com.ralbevo.businesscompont.base.BaseApp;
import com.ralbevo.businesscompont.base.IGainInfo;
import com.ralbevo.tvapp.base.TVApp;
import com.ralbevo.vipabctv.BuildConfig;

public class RalbevoTVAPP extends TVApp {

    /**
     * Stays null until initApplication(), so getGainInfo() returns null if it is called earlier.
     */
    RalbevoGainInfo ralbevoGainInfo = null;

    @Override
    public BaseApp.AppInitInfo init() {
        BaseApp.AppInitInfo appInitInfo = new BaseApp.AppInitInfo();
        appInitInfo.APPLICATION_ID = BuildConfig.APPLICATION_ID;
        appInitInfo.apiHostEnv = BuildConfig.apiHostEnv;
        appInitInfo.buglyId = BuildConfig.buglyId;
        appInitInfo.fromWhere = BuildConfig.fromwhere;
        return appInitInfo;
    }

    @Override
    protected void initApplication() {
        // super runs first, so the base startup finishes before the gain-info object is created.
        super.initApplication();
        ralbevoGainInfo = new RalbevoGainInfo();
    }

    @Override
    public IGainInfo getGainInfo() {
        return ralbevoGainInfo;
    }

    @Override
    public String getBrandId() {
        return BuildConfig.brandId;
    }

}
