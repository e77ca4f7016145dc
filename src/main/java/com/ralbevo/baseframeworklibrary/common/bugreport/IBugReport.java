/*
 * Contract for a crash-report backend: setup with an app id and stream SDK version, a user id,
 * caught exceptions, issue reports and breadcrumb logs.
 */
package com.ralbevo.baseframeworklibrary.common.bugreport;

import android.content.Context;

public interface IBugReport {
    void initBugReport(Context appCtx, String appID, String streamSDKVersion);

    void setUserId(String id);

    void postCatchedException(Throwable throwable, Thread thread);

    /**
     * 上传异常日志，过滤password
     */
    void reportIssue(String msg);

    void reportIssue(Throwable ex);

    void reportIssue(String path, String body, Throwable ex);

    void i(String tag, String args);

}
