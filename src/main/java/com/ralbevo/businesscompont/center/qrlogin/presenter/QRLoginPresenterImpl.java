/*
 * Drives a QR-code login screen: it asks the model for a login GUID and URL, renders the URL as a
 * QR bitmap, then polls the GUID's login status on a background HandlerThread. The model reports
 * back through the QRLoginTask callbacks, and the stored call ids let the failure callbacks tell a
 * GUID, poll or contract request apart. A successful scan cancels the queued poll and the expiry
 * alarm, fetches the contract and tells the view login succeeded. An AlarmManager broadcast set to
 * the server's expiry time stops polling and shows the expired state. onCreate must run before any
 * poll is queued, onStart and onStop pair the receiver registration, and onDestroy quits the
 * thread and cancels the alarm.
 */
package com.ralbevo.businesscompont.center.qrlogin.presenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.zxing.ZXingManager;
import com.ralbevo.businesscompont.base.BaseActivity;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.base.ZXingManagerProxy;
import com.ralbevo.businesscompont.center.qrlogin.model.QRLoginModel;
import com.ralbevo.businesscompont.center.qrlogin.view.IQRLoginView;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.QRUserLoginStatusData;
import com.ralbevo.businesscompont.databean.UserLoginGuidData;

public class QRLoginPresenterImpl extends BasePresenter implements QRLoginModel.QRLoginTask {
    /**
     * MSG_GET_LOGIN is the what-code of a queued poll message; DELAY_TIME is the 5000 ms wait
     * before each poll runs.
     */
    public static final int MSG_GET_LOGIN = 17;
    public static final long DELAY_TIME = 5000L;

    IQRLoginView view;
    BaseActivity context;
    QRLoginModel qrLoginModel;
    AlarmReceiver alarmReceiver;//定时关闭对话框

    /**
     * Replaced by every GUID response, and null if that response carried no data;
     * loopGetLoginStatus and the alarm delay read it at the moment they run.
     */
    UserLoginGuidData.DataBean dataBean;//存放服务器返回的数据

    /**
     * PendingIntent of the last scheduled expiry alarm, kept so cancelAlarm can cancel it; null
     * until startAlarm first runs.
     */
    PendingIntent sender;

    /**
     * Its handler is created only in onLooperPrepared, so transfer and remove depend on start()
     * having run in onCreate.
     */
    DelayHandlerThread delayHandlerThread;

    public QRLoginPresenterImpl(IQRLoginView view, BaseActivity context) {
        this.view = view;
        this.context = context;
        // The model receives this presenter as its callback, so results arrive through the
        // QRLoginTask methods below.
        qrLoginModel = new QRLoginModel(this, view.getAppInstance());
        delayHandlerThread = new DelayHandlerThread("delayhandler");
        alarmReceiver = new AlarmReceiver();
    }

    public void onCreate() {
        delayHandlerThread.start();
    }

    @Override
    public void onStart() {
        registerReceiver();
    }

    public void onStop() {
        unRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        delayHandlerThread.quit();
        cancelAlarm();
    }

    /**
     * Id of the latest request of each kind, compared in onTaskFailed and onTaskError to route a
     * failure; each is 0 until its first request.
     */
    long getGuidCallId = 0;
    long getLoginStatusCallId = 0;
    long getContractId = 0;

    private void getBitmap(String url, final ZXingManager.ZXingListener listener) {
        ZXingManagerProxy.generateQRCode(context, url
                , view.getQRWidthRadio()
                , view.getQRHeightRadio()
                , view.getLogoId()
                , listener);
    }

    private void generateQRBitmap(String url) {
        getBitmap(url, new ZXingManager.ZXingListener() {
            @Override
            public void onQRTaskComplete(final Bitmap bitmap) {
                updateInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showQRBitmap(bitmap);
                    }
                });
                // Polling and the expiry timer start only once the code is rendered; for an expiry
                // of 2 minutes the alarm is set 2 * 60 * 1000 = 120000 ms ahead.
                getNextUserLoginStatus();
                startAlarm(dataBean.getExpireMinute() * 60 * 1000);
            }
        });
    }

    public void getGuidFromServer() {
        view.showLoadingDialog();
        // The stored id lets onTaskFailed and onTaskError show an error dialog for a GUID failure
        // instead of retrying it like a poll.
        getGuidCallId = qrLoginModel.getGuidFromServer();
        addCall(getGuidCallId);
    }

    /**
     * 用户扫描成功后，接下来之前的任务撤销
     */
    private void onUserStatusSuccess() {
        TraceLog.i();
        // Dropping the queued poll and cancelling the alarm stops further status requests and
        // keeps the expired view from appearing after a successful scan.
        delayHandlerThread.remove(MSG_GET_LOGIN);
        cancelAlarm();
        // Its id is kept so a contract failure shows an error dialog; a success reaches the view
        // through onGetContractSuccess.
        getContractId = qrLoginModel.getContract();
    }

    /**
     * 刷新二维码
     */
    public void refreshGuidFromServer() {
        view.showLoadingDialog();
        // Overwrites getGuidCallId, so failures of the new request still take the GUID branch of
        // the failure callbacks.
        getGuidCallId = qrLoginModel.getGuidFromServer();
    }

    private void getNextUserLoginStatus() {
        // Queues one poll 5000 ms from now on the background thread rather than polling at once.
        delayHandlerThread.transfer(MSG_GET_LOGIN);
    }

    private void loopGetLoginStatus() {
        TraceLog.i(dataBean.getLoginGuid());
        // Runs on the delay handler's thread and sends the GUID of the most recent response.
        getLoginStatusCallId = qrLoginModel.getUserLoginStatus(dataBean.getLoginGuid());
    }

    /*************** call back start*************/
    @Override
    public void onGetGuidSuccess(UserLoginGuidData data) {
        view.dismissLoadingDialog();
        dataBean = data.getData();
        // Both values are required: the GUID is what polling sends and the URL is what the QR code
        // encodes.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getLoginGuid()) || TextUtils.isEmpty(dataBean.getLoginUrl())) {
            view.showDefaultErrorDialog();
        } else {
            generateQRBitmap(dataBean.getLoginUrl());
        }
    }

    @Override
    public void onTaskFailed(Throwable t, long id) {
        // The loading dialog is dismissed for every failure, including background polls.
        view.dismissLoadingDialog();
        if (getGuidCallId == id) {
            view.showDefaultErrorDialog();
        } else if (getLoginStatusCallId == id) {
            // A failed poll queues another one, so a network error does not end polling.
            getNextUserLoginStatus();
        } else if (getContractId == id) {
            view.showDefaultErrorDialog();
        }
    }

    @Override
    public void onTaskError(Entry.Status status, long id) {
        view.dismissLoadingDialog();
        if (getGuidCallId == id) {
            view.showErrorDialog(status);
        } else if (getLoginStatusCallId == id) {
            getNextUserLoginStatus();
        } else if (getContractId == id) {
            view.showErrorDialog(status);
        }
    }

    @Override
    public void onGetLoginStatusSuccess(QRUserLoginStatusData qrUserLoginStatusData) {
        TraceLog.i();
        QRUserLoginStatusData.DataBean data = qrUserLoginStatusData.getData();
        if (data != null) {
            // Only LOGIN_SUCCESS ends polling; LOGIN_NONE and LOGIN_FAILED keep waiting, and
            // unknown values fall through the switch and stop polling silently.
            switch (data.getLoginStatus()) {
                case QRUserLoginStatusData.LOGIN_NONE:
                    getNextUserLoginStatus();
                    break;
                case QRUserLoginStatusData.LOGIN_SUCCESS:
                    onUserStatusSuccess();
                    break;
                case QRUserLoginStatusData.LOGIN_FAILED:
                    getNextUserLoginStatus();
                    break;
            }

        } else {
            // A response without data is treated like a pending status and polling continues.
            getNextUserLoginStatus();
        }
    }

    @Override
    public void onGetContractSuccess(EffectiveContractData data) {
        TraceLog.i();
        view.onQRLoginSuccess();
    }
    /*************** call back end*************/

    private void cancelAlarm() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // sender is null when no alarm was ever scheduled, leaving nothing to cancel.
        if (sender != null) {
            am.cancel(sender);
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AlarmReceiver.ACTION);
        // Registered in onStart so expiry broadcasts reach this presenter while the screen is
        // started.
        context.registerReceiver(alarmReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        if (context != null) {
            context.unregisterReceiver(alarmReceiver);
        }
    }

    /**
     * 接受定时关闭对话框事件通知广播
     */
    public class AlarmReceiver extends BroadcastReceiver {
        public static final String ACTION = "air.tutorsmarttv.business.qrcodelogin.alarm";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AlarmReceiver.ACTION.equals(intent.getAction())) {
                onAlarmDone();
            }
        }
    }

    private void onAlarmDone() {
        TraceLog.i();
        // Removing the queued poll stops polling once the code has expired.
        delayHandlerThread.remove(MSG_GET_LOGIN);
        view.showExpired();
    }

    public class DelayHandlerThread extends HandlerThread {
        DelayHandler handler = null;

        public DelayHandlerThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Binding the handler to this thread's looper makes handleMessage, and so each poll
            // request, run on the background thread.
            handler = new DelayHandler(Looper.myLooper());
        }

        public void transfer(int msgId) {
            Message message = handler.obtainMessage(msgId);
            // Each call queues a separate message, so several calls can leave several polls
            // pending.
            handler.sendMessageDelayed(message, DELAY_TIME);
        }

        public void remove(int msgId) {
            handler.removeMessages(msgId);
        }
    }

    /**
     * 延时任务：轮询获取userLoginStatus
     */
    public class DelayHandler extends Handler {
        public DelayHandler() {
        }

        public DelayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (MSG_GET_LOGIN == msg.what) {
                // Clearing the other pending poll messages first collapses duplicates queued by
                // overlapping callbacks into this single request.
                removeMessages(MSG_GET_LOGIN);
                loopGetLoginStatus();
            }
        }
    }

    private void startAlarm(long milliseconds) {
        TraceLog.i();
        Intent intent = new Intent();
        intent.setAction(AlarmReceiver.ACTION);
        // Same request code and action yield the same PendingIntent, so scheduling again replaces
        // the earlier alarm rather than adding a second one.
        sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME measures time since boot, including sleep, and does not wake the device
        // when it fires.
        am.set(AlarmManager.ELAPSED_REALTIME
                , SystemClock.elapsedRealtime() + milliseconds, sender);
    }
}
