/*
 * Abstract application base that first runs BaseApp's initApplication setup and then sets the
 * platform value in UserInfoUtils to "1".
 */
package com.ralbevo.tvapp.base;

import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.base.BaseApp;

public abstract class TVApp extends BaseApp {


    @Override
    public void onCreate() {
        super.onCreate();



    }

    @Override
    protected void initApplication() {
        super.initApplication();
        UserInfoUtils.setsPlatForm("1");
    }
}
