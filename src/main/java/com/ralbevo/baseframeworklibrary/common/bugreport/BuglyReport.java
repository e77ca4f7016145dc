/*
 * Sends caught exceptions, issue messages and breadcrumb logs to Bugly through its CrashReport and
 * BuglyLog APIs, tagging reports with the stream SDK version given at init. Messages and request
 * bodies that carry passwords are masked by replacePwd before upload.
 */
package com.ralbevo.baseframeworklibrary.common.bugreport;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuglyReport implements IBugReport {

    /**
     * Matching is case-sensitive, so only the lowercase word triggers masking.
     */
    private static String PASSWORD_KEY = "password";
    /**
     * stream SDK 版本号
     */
    private String sdkVersion = null;

    public BuglyReport() {
    }

    /**
     * 初始化bugReport工具，并记录流视频的版本号
     *
     * @param appCtx           context
     * @param appID            appid
     * @param streamSDKVersion 流视频版本号
     */
    @Override
    public void initBugReport(Context appCtx, String appID, String streamSDKVersion) {
        TraceLog.i("BuildConfig.DEBUG:false");
        this.sdkVersion = streamSDKVersion;

        //bugly初始化， 连接crash
        CrashReport.initCrashReport(appCtx, appID, false);
        Bugly.init(appCtx, appID, false);

        //初始化崩溃模块
        CrashModule.getInstance().init(appCtx, true, null);

        //记录stream sdk版本号
        CrashReport.putUserData(appCtx, "StreamSdk", sdkVersion);
    }

    @Override
    public void setUserId(String id) {
        // With a non-empty version, id "u1" and version "v" become "u1 skd:v"; otherwise the id is
        // sent as it is.
        String userId = id;
        // 把用户id 和 StreamSkdVersion 拼接起来
        if (!TextUtils.isEmpty(sdkVersion))
            userId = String.format("%s skd:%s", id, sdkVersion);

        CrashReport.setUserId(userId);
    }

    @Override
    public void postCatchedException(Throwable throwable, Thread thread) {
        CrashReport.postCatchedException(throwable, thread);
    }

    @Override
    public void reportIssue(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains(PASSWORD_KEY))
            msg = replacePwd(msg);

        // The message is wrapped in a new Throwable so it can go through postCatchedException; its
        // stack trace points here, not at the caller.
        Throwable throwable = new Throwable(msg);
        CrashReport.postCatchedException(throwable);
    }

    /**
     * 上传catch 到的exception
     *
     * @param ex Exception
     */
    @Override
    public void reportIssue(Throwable ex) {
        CrashReport.postCatchedException(ex);
    }

    @Override
    public void reportIssue(String path, String body, Throwable ex) {
        // The body always passes through replacePwd, which turns a null or empty body into an
        // empty string; ex must not be null, since its message is read.
        String errorMsg = String.format(" path = %s  body = %s  msg = %s", path, replacePwd(body), ex.getMessage());
        Throwable throwable = new Throwable(errorMsg);
        CrashReport.postCatchedException(throwable);
    }


    @Override
    public void i(String tag, String args) {
        BuglyLog.i(tag, args);
    }

    private static String replacePwd(String msg) {

        if (TextUtils.isEmpty(msg)) {
            msg = "";
        } else if (msg.contains(PASSWORD_KEY)) {
            // The match covers the key as well as the value, so "a=1&password=s&b=2" becomes
            // "a=1&******&b=2".
            String reg = "password=([^&]+)";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(msg);
            if (matcher.find()) {
                // Every password= value is masked, an old and a new password alike.
                msg = matcher.replaceAll("******");
            } else {
                // Fallback for a password without the password= form: everything from the first
                // "password" to the end is replaced, so "x password:s y" becomes "x **".
                msg = msg.replace(msg.substring(msg.indexOf(PASSWORD_KEY), msg.length()), "**");
            }
        }
        return msg;
    }
}
