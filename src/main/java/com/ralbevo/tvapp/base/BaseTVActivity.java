/*
 * Base activity for the TV screens that adds dialog handling on top of BaseActivity. onCreate
 * builds one DialogCompontImpl, and every show method routes through it with a listener that
 * decides what each button does. Button index 0 is the confirming choice: it leads to
 * navigateToLoginActivity for an expired token and to finish for the back prompt. Subclasses
 * override the empty hooks navigateToLoginActivity and onCancelTokenExpireDialog to act on the
 * token dialog's answer.
 */
package com.ralbevo.tvapp.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.download.DownloadDialog;
import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BaseActivity;
import com.ralbevo.tvapp.dialog.DialogCompontImpl;
import com.ralbevo.tvapp.dialog.IDialogCompont;

public abstract class BaseTVActivity extends BaseActivity {


    /**
     * Set only in onCreate. The dialog methods and getDialogCompont depend on it, so calling them
     * before onCreate throws a NullPointerException.
     */
    IDialogCompont iDialogCompont;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iDialogCompont=new DialogCompontImpl();
        // Logs the screen metrics from DeviceInfo under the tag BaseTVActivity each time an
        // activity is created.
        Log.d("BaseTVActivity", DeviceInfo.getScreenDisplay(this).toString());
    }

    @Override
    public void showErrorDialog(Entry.Status status) {
        super.showErrorDialog(status);
    }

    @Override
    public void showNormalErrorDialog(Entry.Status status) {
        super.showNormalErrorDialog(status);
        // The base handling runs first, then the connect-error dialog opens; its button only
        // dismisses it.
        iDialogCompont.showConnectErrorlDialog(this, status, new DownloadDialog.OnClickDialogListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showTokenExpireDialog() {
        super.showTokenExpireDialog();
        iDialogCompont.showTokenExpireDialog(this, new DownloadDialog.OnClickDialogListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK goes to the login hook; any other index, not only CANCEL, counts as cancel.
                if (which == OK) {
                    navigateToLoginActivity();
                } else {
                    onCancelTokenExpireDialog();
                }
            }
        });

    }

    @Override
    public void showDefaultErrorDialog() {
        super.showDefaultErrorDialog();
        iDialogCompont.showDefaultDialog(this, new DownloadDialog.OnClickDialogListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                TraceLog.i();
                dialog.dismiss();
            }
        });
    }
    public void showNoSignalDialog(){
        iDialogCompont.showNoSignalDialog(this, new DownloadDialog.OnClickDialogListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * token Dialog 未点击ok
     */
    public void onCancelTokenExpireDialog() {

    }

    /**
     * Empty hook, reached when the token dialog returns button 0; subclasses fill it in.
     */
    public void navigateToLoginActivity() {
    }

    /**
     * 获取弹出层接口
     * @return
     */
    public IDialogCompont getDialogCompont(){
        return iDialogCompont;
    }
    /**
     * 是否返回确认窗口
     *
     * @return
     */
    public boolean showBackConfirmDialog() {
        iDialogCompont.showBackConfirmDialog(this, new DownloadDialog.OnClickDialogListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                // OK closes both the dialog and the activity, CANCEL closes only the dialog, and
                // any other index leaves the dialog open.
                if (which == OK) {
                    dialog.dismiss();
                    finish();
                }else if(which == CANCEL){
                    dialog.dismiss();
                }
            }
        });
        // Always returns true once the dialog is requested, whatever the user picks later.
        return true;
    }
}
