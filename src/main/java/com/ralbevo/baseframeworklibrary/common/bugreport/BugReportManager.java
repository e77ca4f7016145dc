/*
 * Process-wide facade that forwards bug reports to an IBugReport backend, which initBugReport
 * creates as a BuglyReport. initBugReport must be called first: until then, every other method
 * throws a RuntimeException that names the class.
 */
package com.ralbevo.baseframeworklibrary.common.bugreport;

import android.content.Context;

public class BugReportManager
{

    private static BugReportManager sInstance = null;
    private IBugReport iBugReport = null;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public synchronized static BugReportManager getsInstance()
    {
        if (sInstance == null)
        {
            sInstance = new BugReportManager();
        }
        return sInstance;
    }

    public void initBugReport(Context appCtx, String appID, String streamSDKVersion)
    {
        // Each call builds a new backend and replaces the previous one, so calling it again runs
        // Bugly initialization again.
        iBugReport = new BuglyReport();

        iBugReport.initBugReport(appCtx, appID, streamSDKVersion);
    }

    public void setUserId(String id)
    {
        // Only the backend's presence is checked; arguments pass through unchanged, so password
        // masking and formatting happen in the backend.
        if (iBugReport == null)
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");

        iBugReport.setUserId(id);
    }

    public void postCatchedException(Throwable throwable, Thread thread)
    {
        if (iBugReport == null)
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        iBugReport.postCatchedException(throwable, thread);
    }

    public void reportIssue(String msg)
    {
        if (iBugReport == null)
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        iBugReport.reportIssue(msg);
    }

    public void reportIssue(Throwable ex)
    {
        if (iBugReport == null)
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        iBugReport.reportIssue(ex);
    }

    public void reportIssue(String path, String body, Throwable ex)
    {
        if (iBugReport == null)
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        iBugReport.reportIssue(path, body, ex);
    }

    public void i(String tag, String args)
    {
        if (iBugReport == null)
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        iBugReport.i(tag, args);
    }

}
