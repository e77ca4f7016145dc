/*
 * Holds the upgrade decision: a state code (normal, suggested or forced) and the APK URL that
 * downloadApk parses and enqueues.
 */
package com.ralbevo.baseframeworklibrary.common.download;

/**
 * 升级配置
 */
public class DownloadConfig {
    public static final String UPGRGRADE_STATE_NOMAL = "0";
    public static final String UPGRGRADE_STATE_SUGGEST = "1";
    public static final String UPGRGRADE_STATE_COMPEL = "2";

    public String upgradeState = UPGRGRADE_STATE_NOMAL;
    public String upgradeUrl = null;
}
