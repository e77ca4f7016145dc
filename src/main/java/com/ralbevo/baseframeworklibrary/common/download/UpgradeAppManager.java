/*
 * Runs an in-app upgrade: decides from a DownloadConfig whether to prompt, downloads the APK
 * through DownloadManager, and installs it once its package name and signatures match the running
 * app. initUpdateDialog must supply the Application and the dialog before checkUpgrade can show
 * anything. Accepting a prompt calls downloadApk, which enqueues the request and registers
 * DownLoadCompleteReceiver on the Application. The forced path also starts a
 * DownloadProcessHandler that feeds a ProgressDialog. downloadId doubles as a busy flag: it is
 * non-zero while the receiver is registered and is reset to 0 by installApk.
 */
package com.ralbevo.baseframeworklibrary.common.download;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;

import com.ralbevo.baseframeworklibrary.R;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 版本升级管理
 */
public class UpgradeAppManager {

    private static final String TAG = UpgradeAppManager.class.getSimpleName();

    private static final String FILE_END = ".apk";
    private static final String FILE_NAME = "viptv";
    private DownloadDialog downloadDialog;

    private Application app;

    private DownloadManager downloadManager;
    /**
     * 0 means no download is pending. Set from enqueue and reset after the completion is handled.
     */
    private long downloadId = 0;
    private DownLoadCompleteReceiver downLoadCompleteReceiver;
    /**
     * Replaced on each checkUpgrade call. Read by the progress dialog and by the forced-decline
     * path.
     */
    private WeakReference<Context> contextWeakReference;
    private ProgressDialog progressDialog;
    private DownloadProcessHandler downloadProcessHandler;

    public void initUpdateDialog(Application application,DownloadDialog downloadDialog){
        this.app = application;
        this.downloadDialog = downloadDialog;
    }

    /**
     * 根据升级状态判断是否需要升级，需要时弹出升级对话框
     * @param context
     * @param downloadConfig 下载的配置信息
     * @return 是否弹出了升级对话框
     */
    public boolean checkUpgrade(Context context, final DownloadConfig downloadConfig){
        // Returns false for a null config, the normal state, a null or unrecognised state, or a
        // missing dialog or app. For example, state "1" shows the suggest dialog and returns true.
        boolean isDialogShown = false;

        TraceLog.i( " checkUpgrade " );
        if(downloadConfig != null) {
            contextWeakReference = new WeakReference<Context>(context);
            // 根据升级状态判断是否需要升级
            if (!DownloadConfig.UPGRGRADE_STATE_NOMAL.equals(downloadConfig.upgradeState)) {
                if (downloadDialog != null && app != null) {
                    TraceLog.i( " checkUpgrade need upgrade state = " + downloadConfig.upgradeState );
                    if (DownloadConfig.UPGRGRADE_STATE_SUGGEST.equals(downloadConfig.upgradeState)) {
                        // Suggested prompt: OK starts a download without a progress dialog. Any
                        // other choice only dismisses the prompt.
                        downloadDialog.showSuggestUpdateDialog(context, new DownloadDialog.OnClickDialogListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                if (which == OK) {
                                    dialog.dismiss();
                                    // 升级下载
                                    downloadApk(downloadConfig.upgradeUrl,false);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        isDialogShown = true;
                    }else if (DownloadConfig.UPGRGRADE_STATE_COMPEL.equals(downloadConfig.upgradeState)) {
                        // Forced prompt: OK starts a download with progress polling. Any other
                        // choice finishes the Activity, or exits the process if the context has
                        // been collected.
                        downloadDialog.showComplUpdateDialog(context, new DownloadDialog.OnClickDialogListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                if (which == OK) {
                                    // 升级下载
                                    downloadApk(downloadConfig.upgradeUrl,true);
                                } else {
                                    if (contextWeakReference.get() != null) {
                                        // The cast requires the context given to checkUpgrade to
                                        // be an Activity.
                                        Activity activity = (Activity) (contextWeakReference.get());
                                        activity.finish();
                                    } else {
                                        System.exit(0);
                                    }
                                }
                            }
                        });
                        isDialogShown = true;
                    }
                }else {
                    TraceLog.w( " downloadDialog is null!!! " );
                }
            }
        }

        return isDialogShown;
    }

    /**
     * 注销下载广播并停止进度查询
     */
    public void destory() {
        TraceLog.i();
        // 注销升级广播
        if (downloadId != 0) {
            // Guarded by downloadId, so a receiver that installApk has already unregistered is not
            // unregistered again.
            app.unregisterReceiver(downLoadCompleteReceiver);
        }
        if(downloadProcessHandler != null){
            downloadProcessHandler.removeMessages(DownloadProcessHandler.QUERY);
        }
    }

    /**
     * Forwards each percent from the handler to the progress dialog.
     */
    private DownloadProcessHandler.DownLoadProcessListener downLoadProcessListener = new DownloadProcessHandler.DownLoadProcessListener(){

        @Override
        public void onChange(int process) {
            showProcessDialog(process);
        }
    };

    /**
     * Builds the ProgressDialog once, on the first report, from the checkUpgrade context, and
     * afterwards only updates its value. Reports that arrive after that context is collected are
     * ignored.
     */
    private void showProcessDialog(int process) {
        if(contextWeakReference.get() != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(contextWeakReference.get());
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle(contextWeakReference.get().getString(R.string.upgrade_desc));

                progressDialog.show();
            }
            progressDialog.setProgress(process);

            // Dismisses at 95 and above, where the handler stops sending.
            if(progressDialog.isShowing() && process >= 95){
                progressDialog.dismiss();

                if(downloadProcessHandler != null) {
                    downloadProcessHandler.removeMessages(DownloadProcessHandler.QUERY);
                }

            }
        }
    }

    private void downloadApk(String url,boolean isCancelable) {

        TraceLog.i( " downloadApk " );
        // Accepting again while a download is pending only logs, so at most one request and one
        // receiver exist at a time.
        if(downloadId != 0){
            TraceLog.i( " DownloadApk has downloading " );
        }else {

            // 执行下载命令
            downloadManager = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // 在下载管理界面中显示
            request.setVisibleInDownloadsUi(true);
            // 下载过程中在通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setDescription(app.getString(R.string.upgrade_desc));
            request.setTitle(app.getString(R.string.upgrade_title));
            // The current millis between "viptv" and ".apk" gives each download its own file name.
            String fileName = FILE_NAME + System.currentTimeMillis() + FILE_END;
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadId = downloadManager.enqueue(request);
            // 注册广播接收者，监听下载状态
            downLoadCompleteReceiver = new DownLoadCompleteReceiver();
            downLoadCompleteReceiver.setDownloadListener(downloadListener);
            downLoadCompleteReceiver.setDownloadId(downloadId);

            // Registered on the Application rather than the prompt's context. installApk or
            // destory unregisters it.
            app.registerReceiver(downLoadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            TraceLog.i( " downloadApk doing downloadId " + downloadId );
            // Only the forced path (true) polls progress. The path is rebuilt from the same
            // fileName, so the handler measures the file the request writes to.
            if(isCancelable){
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
                downloadProcessHandler = new DownloadProcessHandler(downloadManager, downloadId,filePath, downLoadProcessListener);
                Message message = new Message();
                message.what = DownloadProcessHandler.QUERY;
                // This first QUERY runs when the main loop reaches it; the handler schedules the
                // later ones itself.
                downloadProcessHandler.sendMessage(message);
            }
        }


    }


    /**
     * APP下载完成监听
     */
    private DownLoadCompleteReceiver.DownloadListener downloadListener = new DownLoadCompleteReceiver.DownloadListener() {

        @Override
        public void downloadComplete(Context context, long downLoadId) {
            TraceLog.i( " downloadComplete " );
            if(downloadManager != null) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downLoadId);
                Cursor cursor = null;
                // Any failure during the lookup or install is logged and swallowed. The finally
                // block closes the cursor either way.
                try {
                    cursor = downloadManager.query(query);
                    if (cursor != null) {
                        // An empty cursor gives no file, which installApk refuses and resets.
                        String filePath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)) : null;
                        TraceLog.i( " downloadComplete filePath " + filePath );
                        installApk(context, filePath);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }

    };

    private void installApk(Context context, String filePath) {

        TraceLog.i( " installApk filePath " + filePath );

        // A missing file or a package or signature mismatch skips the install, but still
        // unregisters and resets so that a later download can start.
        if (filePath == null || !isSameSignedPackage(context, filePath)) {
            TraceLog.w( " installApk package or signature mismatch " + filePath );
            // 注销下载广播
            app.unregisterReceiver(downLoadCompleteReceiver);
            downloadId = 0;
            return;
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        // Opens the file with the package-archive MIME type. NEW_TASK is required because the
        // context comes from the receiver, not from an Activity.
        install.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
        // 注销下载广播
        app.unregisterReceiver(downLoadCompleteReceiver);
        downloadId = 0;
    }

    /**
     * The archive must parse, declare this app's package name, and carry a non-empty signature
     * array that Arrays.equals finds equal to the installed app's. For example, an APK signed with
     * another key fails.
     */
    private boolean isSameSignedPackage(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the running app's own package cannot be found, that also counts as a mismatch.
            return false;
        }
    }

}
