/*
 * Polls DownloadManager on the main thread and reports download progress as a percentage. Each
 * QUERY message reads the total size from DownloadManager and the bytes so far from the
 * destination file's length, then reports the percent to a weakly held listener. It re-queues
 * itself every 100 ms until the percent reaches 95 or the total is 0. Polling starts when the
 * caller sends one QUERY message. It stops early if the DownloadManager has been collected or the
 * query finds no row.
 */
package com.ralbevo.baseframeworklibrary.common.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadProcessHandler extends Handler {

    public static final int QUERY = 819;
    private WeakReference<DownloadManager> downloadManagerReference;

    private WeakReference<DownLoadProcessListener> listenerReference;
    private long downloadId;
    private String filePath;
    /**
     * Created lazily on the first row seen. Its length is read from disk on each poll, so a file
     * that does not exist yet reports 0 bytes.
     */
    private File downFile;

    private DownloadManager.Query query;

    public DownloadProcessHandler(DownloadManager manager,long downLoadId,String filePath,DownLoadProcessListener listener){
        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // constructs the handler.
        super(Looper.getMainLooper());
        this.downloadManagerReference = new WeakReference<DownloadManager>(manager);

        this.query = new DownloadManager.Query();
        query.setFilterById(downLoadId);
        this.downloadId = downLoadId;
        this.filePath = filePath;

        this.listenerReference = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message message){

        switch (message.what){
            case QUERY:
                if(downloadManagerReference.get() != null){
                    DownloadManager downloadManger = downloadManagerReference.get();
                    Cursor cursor = downloadManger.query(query);
                    if(cursor != null && cursor.moveToFirst()){
                        if(downFile == null){
                            downFile = new File(filePath);
                        }

                        // 文件总大小
                        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        cursor.close();

                        // 已下载大小
                        long downLoaded = downFile.length();
                        TraceLog.i( " downloaded size: " + downLoaded );
                        TraceLog.i( " total size: " + total );
                        // Multiplying in long before the int cast avoids overflow. For example,
                        // 47,000,000 of 100,000,000 bytes gives 4,700,000,000 / 100,000,000 = 47.
                        int downLoadedPercent = total != 0? (int)((downLoaded*100)/total) : 100;
                        // A total of 0 is reported as 100 and ends polling.
                        if(total == 0){
                            if(listenerReference.get() != null){
                                listenerReference.get().onChange(100);
                            }
                            removeMessages(QUERY);

                        }else {

                            TraceLog.i( " downloaded size percent: " + downLoadedPercent );
                            if(listenerReference.get() != null){
                                listenerReference.get().onChange(downLoadedPercent);
                            }
                            // Below 95, another query is queued 100 ms later. At 95 or above,
                            // pending queries are cleared and no new one is sent.
                            if (downLoadedPercent < 95) {
                                Message msg = new Message();
                                msg.what = QUERY;
                                this.sendMessageDelayed(msg, 100);
                            } else {
                                this.removeMessages(QUERY);
                            }
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }

            default:
                break;
        }
    }


    public interface DownLoadProcessListener{
        void onChange(int process);
    }
}
