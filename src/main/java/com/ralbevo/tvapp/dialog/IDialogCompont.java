/*
 * Declares the dialog calls made through an instance: no signal, connection error, generic error,
 * expired token and back confirmation, in addition to what DownloadDialog defines. Each call takes
 * a Context and a listener that receives the button result.
 */
package com.ralbevo.tvapp.dialog;

import android.content.Context;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.download.DownloadDialog;

public abstract class IDialogCompont extends DownloadDialog {
    public abstract void showNoSignalDialog(Context context, OnClickDialogListener
            onClickDialogListener);

    public abstract void showConnectErrorlDialog(Context context, Entry.Status status, OnClickDialogListener
            onClickDialogListener);

    public abstract void showDefaultDialog(Context context, OnClickDialogListener onClickDialogListener);

    public abstract void showTokenExpireDialog(Context context, OnClickDialogListener onClickDialogListener);

    public abstract void showBackConfirmDialog(Context context, OnClickDialogListener onClickDialogListener);
}
