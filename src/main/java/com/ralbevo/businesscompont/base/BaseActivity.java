/*
 * Base screen implementing the shared view contract: each lifecycle callback logs the concrete
 * subclass name, and resume and pause are also reported to the tracking singleton. It owns a
 * single reusable progress dialog for the loading calls. Server errors arrive through
 * showErrorDialog, which sends the token-expiry code to logout and all other statuses to logging
 * only. Subclasses also get toast helpers and typed access to the application object.
 */
package com.ralbevo.businesscompont.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.R;
import com.ralbevo.businesscompont.databean.DataTransferTool;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Status code that showErrorDialog treats as an expired token, taking the logout path instead
     * of the generic error path.
     */
    public static final int TOKEN_CODE = 100013;


    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        // Logging the runtime class rather than BaseActivity shows which concrete screen passed
        // through each state.
        TraceLog.i(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy () {
        TraceLog.i(getClass().getName());
        // A loading dialog still up would leak its window
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume () {
        TraceLog.i(getClass().getName());
        super.onResume();
        // Tracking is told of resume here and of pause in onPause, so each visible period is
        // reported as a pair.
        TrackUtils.getsInstance().onResume(this);
    }

    @Override
    protected void onStart () {
        TraceLog.i(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop () {
        TraceLog.i(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onPause () {
        TraceLog.i(getClass().getName());
        super.onPause();
        TrackUtils.getsInstance().onPause(this);
    }

    /**
     * One dialog per activity, created on the first show and kept after dismiss, so later calls
     * reuse the same instance.
     */
    ProgressDialog progress =null;
    public boolean isProgressShowing(){
        return progress!=null&&progress.isShowing();
    }
    public void showLoadingDialog() {
         if(progress==null) {
              progress = new ProgressDialog(this, R.style.ProgressDialogTheme);
             // The first show is guarded because the window token may already be gone; without a
             // window the request ends there.
             try{
                 progress.show();
             }catch(WindowManager.BadTokenException e){
                 e.printStackTrace();
                 return;
             }
         }
        progress.setCancelable(false);
        // The custom layout is set after show because the progress dialog installs its default
        // content when first shown, which would replace a layout set earlier; calling show on a
        // dialog already showing just keeps it up.
        progress.setContentView(R.layout.progressdialog);
        progress.show();
    }

    @Override
    public void showLoadingDialog(boolean isCancelable) {
        if(progress==null) {
            progress = new ProgressDialog(this, R.style.ProgressDialogTheme);
            try{
                progress.show();
            }catch(WindowManager.BadTokenException e){
                e.printStackTrace();
                return;
            }
        }
        progress.setCancelable(isCancelable);
        progress.setContentView(R.layout.progressdialog);
        // A transparent background, so only the custom layout is visible.
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.show();
    }
    @Override
    public void dismissLoadingDialog() {
        if(progress!=null)
        progress.dismiss();
    }


    /**
     * 在BaseActivity中控制此方法，其实也可以在此方法还可以添加一些展示错误的其他逻辑
     */
    @Override
    public void showErrorDialog(Entry.Status status) {
        // A null status is ignored: nothing is logged or shown.
        if(status!=null){
            TraceLog.w(status.toString());
            if(status.getCode() == TOKEN_CODE ){
                showTokenExpireDialog();
            } else {
                showNormalErrorDialog(status);
            }
        }

    }


    /**
     * 展示接口错误的Dialog，在此处记录log
     */
    public void showNormalErrorDialog(Entry.Status status) {
        TraceLog.w(status.toString());
    }

    /**
     * token失效时登出当前用户
     */
    public void showTokenExpireDialog() {
        TraceLog.w();
        // On token expiry the session is ended through DataTransferTool.logout; nothing is
        // displayed here.
        DataTransferTool.logout();
    }


    /**
     * 网络错误的弹框
     */
    @Override
    public void showDefaultErrorDialog() {
        TraceLog.w("net work is error");
    }


    /**
     * Toast提示
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg, int gravity) {
        Toast t = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        // Centered or edged by the given gravity with zero x and y offsets, and shown for the long
        // duration, unlike the one-argument overload.
        t.setGravity(gravity, 0, 0);
        t.show();
    }

    public BaseApp getAppInstance() {
        // The cast throws ClassCastException unless the running Application is a BaseApp.
        return (BaseApp) getApplication();
    }
}
