/*
 * Abstract hooks for upgrade prompts that the app supplies. UpgradeAppManager starts the download
 * when onClick receives OK and treats any other value as declining.
 */
package com.ralbevo.baseframeworklibrary.common.download;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

public abstract class DownloadDialog {

    public abstract void showSuggestUpdateDialog(Context context, OnClickDialogListener onClick);
    public abstract void showComplUpdateDialog(Context context, OnClickDialogListener onClick);

    public interface OnClickDialogListener{
        int OK = 0;
        int CANCEL = 1;
        void onClick(@NonNull DialogInterface dialog, int which);
    }

}
