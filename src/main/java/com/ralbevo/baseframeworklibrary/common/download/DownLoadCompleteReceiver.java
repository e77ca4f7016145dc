/*
 * Receives DownloadManager completion broadcasts and passes on only the one whose id matches the
 * stored download id, calling a weakly held listener. UpgradeAppManager sets the id and the
 * listener before it registers the receiver.
 */
package com.ralbevo.baseframeworklibrary.common.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.lang.ref.WeakReference;

/**
 * 下载完成广播监听器
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver{

    /**
     * The id this receiver waits for. A completion broadcast that carries any other id is ignored.
     */
    private long downloadId;

    /**
     * Held weakly, so if the listener has been collected, a matching completion is silently
     * dropped.
     */
    public WeakReference<DownloadListener> downloadListenerWeakReference;

    public void setDownloadId(long downloadId){
        this.downloadId = downloadId;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListenerWeakReference = new WeakReference<DownloadListener>(listener);
    }

    public interface DownloadListener {
        void downloadComplete(Context context, long downLoadId);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        TraceLog.d();
        long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
        String action = intent.getAction();
        // The broadcast id falls back to -1 when the extra is missing. The id check filters out
        // completions of any other download.
        if(completeId == downloadId && action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            TraceLog.i(" onReceive download finish downloadId = " + downloadId);
            if(downloadListenerWeakReference.get() != null){
                downloadListenerWeakReference.get().downloadComplete(context,downloadId);
            }
        }
    }
}
