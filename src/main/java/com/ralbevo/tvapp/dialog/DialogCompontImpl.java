/*
 * Builds and shows the app's modal dialogs from layout, string and drawable resources. The
 * override methods pick a message, button labels and an icon, then call one of three static
 * builders. Each builder inflates a layout, fills in its text, icon and buttons, and shows an
 * AlertDialog in the DialogStyle theme. It then resizes the window to a fixed fraction of the
 * window size and moves focus to the OK button. Button clicks go to the caller's
 * OnClickDialogListener as OK or CANCEL along with the dialog, and closing the dialog is left to
 * that listener.
 */
package com.ralbevo.tvapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.download.DownloadDialog;
import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.tvapp.R;

/**
 * The static builders can be called without an instance, while the override methods are the
 * instance entry points.
 */
public class DialogCompontImpl extends IDialogCompont {
    /**
     * The builders multiply this by CommonUtils.getWindowWidth and truncate to int, so a
     * 1920-pixel-wide window gives 734 pixels.
     */
    private static final float DIALOG_WIDTH = 0.38229167f;// 弹出框宽度所占屏幕的百分比
    /**
     * For a 1080-pixel-high window, 1080 * 0.6435 = 694.98, which the int cast truncates to 694.
     */
    private static final float DIALOG_HEIGHT = 0.6435f;// 弹出框高度所占屏幕的百分比

    /**
     * 建议更新提示对话框
     *
     * @param context    context
     * @param onClickDialogListener
     */
    @Override
    public void showSuggestUpdateDialog(Context context, OnClickDialogListener
            onClickDialogListener) {
        // Goes to the two-button builder, so the left button, labeled upgrade_yes, reports OK and
        // the right one, labeled upgrade_no, reports CANCEL.
        showConfirmDialog(context, context.getString(R.string.upgrade_msg_force_tip), context.getString(R.string
                .upgrade_yes), context.getString(R.string.upgrade_no), R.drawable.dailog_upgrad, onClickDialogListener);
    }

    /**
     * 强制更新提示对话框
     *
     * @param context    context
     * @param onClickDialogListener
     */
    @Override
    public void showComplUpdateDialog(Context context, OnClickDialogListener onClickDialogListener) {
        // There is a single button, so the listener only ever receives OK and has no
        // in-dialog way to decline.
        showConfirmDialog(context, context.getString(R.string.upgrade_msg_force_tip), context.getString(R.string
                .upgrade_yes), R.drawable.dailog_upgrad, onClickDialogListener);
    }

    @Override
    public void showNoSignalDialog(Context context, OnClickDialogListener onClickDialogListener) {
        // Single-button dialog with the no-signal icon, so the listener only ever gets OK.
        showConfirmDialog(context, context.getString(R.string.error_no_singal), context.getString(R.string
                .msg_know), R.drawable.dailog_no_signal, onClickDialogListener);
    }

    @Override
    public void showConnectErrorlDialog(Context context, Entry.Status status, OnClickDialogListener onClickDialogListener) {
        // With a status, the message is the error_code string formatted with the status code, so
        // code 401 fills its placeholder with 401. Without a status, the generic error dialog is
        // shown instead.
        if (status != null) {
            // Passing 0 as the icon makes the builder fall back to dialog_net.
            showConfirmDialog(context, context.getString(R.string.error_code, status.getCode())
                    , context.getString(R.string.msg_know), 0, onClickDialogListener);
        } else {
            showDefaultDialog(context, onClickDialogListener);
        }
    }

    @Override
    public void showDefaultDialog(Context context, OnClickDialogListener onClickDialogListener) {
        showConfirmDialog(context, context.getString(R.string.error_default)
                , context.getString(R.string.msg_know), 0, onClickDialogListener);
    }

    @Override
    public void showTokenExpireDialog(Context context, OnClickDialogListener onClickDialogListener) {
        // The left button, labeled msg_login, reports OK and the right one, labeled msg_cancel,
        // reports CANCEL.
        showConfirmDialog(context, context.getString(R.string.error_token_expire),
                context.getString(R.string.msg_login), context.getString(R.string.msg_cancel), 0, onClickDialogListener);
    }

    @Override
    public void showBackConfirmDialog(Context context, final OnClickDialogListener listener) {
        // Wraps the caller's listener and passes on every click unchanged, with the same dialog
        // and button code.
        OnClickDialogListener forwardingListener = new OnClickDialogListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int whichButton) {
                listener.onClick(dialog, whichButton);
            }
        };
        // The back dialog puts this text in its title view and falls back to the back_banner icon
        // because 0 is passed.
        showBackDialog(context, context.getString(R.string.dialog_back_title), context.getString(R.string.msg_ok), context.getString(R.string.msg_cancel), 0, forwardingListener);
    }


    /**
     * 展示确认提示框
     *
     * @param context              context
     * @param msg                  提示信息
     * @param okButtonTxt          确定按钮文字
     * @param resId                dialog 图片资源
     * @param onClickDialogListener
     */
    public static void showConfirmDialog(Context context, String msg, @Nullable String okButtonTxt, int resId, OnClickDialogListener onClickDialogListener) {
        // A null context makes the call do nothing: no dialog is shown and the listener is never
        // called.
        if (context == null) {
            return;
        }

        // A null or empty label falls back to the msg_ok string.
        String okText = TextUtils.isEmpty(okButtonTxt) ? context.getResources().getString(R.string.msg_ok) : okButtonTxt;
        // Zero means no icon was chosen and selects dialog_net.
        int iconId = resId == 0 ? R.drawable.dialog_net : resId;

        // create() builds the dialog without showing it, so the inflated view can be attached
        // before show().
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dailog_popup_layout, null);

        Button buttonOk = (Button) layout.findViewById(R.id.btn_ok);
        buttonOk.setText(okText);
        ImageView dailog_icon = (ImageView) layout.findViewById(R.id.dailog_icon);
        dailog_icon.setImageResource(iconId);
        TextView dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        dialog_msg.setText(msg);

        dialog.setView(layout);
        // The back key can close the dialog, and because no cancel listener is set, that close is
        // not reported to onClickDialogListener.
        dialog.setCancelable(true);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceLog.i();
                // Clicking reports OK but does not dismiss the dialog. Closing it is up to
                // the listener.
                if (onClickDialogListener != null) {
                    onClickDialogListener.onClick(dialog, OnClickDialogListener.OK);
                }
            }
        });

        dialog.show();
        // The size is written to the window's attributes only after show() has run, as the
        // DIALOG_WIDTH and DIALOG_HEIGHT fractions of the window size, truncated to int.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (CommonUtils.getWindowWidth(context) * DIALOG_WIDTH);
        params.height = (int) (CommonUtils.getWindowHeight(context) * DIALOG_HEIGHT);
        dialog.getWindow().setAttributes(params);

        // Initial key focus goes to the OK button, so key navigation starts there.
        buttonOk.requestFocus();
    }

    /**
     * 展示确认提示框
     *
     * @param context              context
     * @param msg                  提示信息
     * @param okButtonTxt          确定按钮文字
     * @param cancelButtonText     取消按钮文字
     * @param resId                dialog 图片资源
     * @param onClickDialogListener
     */
    public static void showConfirmDialog(Context context, String msg, @Nullable String okButtonTxt, @Nullable String cancelButtonText, int resId, OnClickDialogListener onClickDialogListener) {
        // Same as the one-button builder: a null context shows nothing.
        if (context == null) {
            return;
        }
        String okText = TextUtils.isEmpty(okButtonTxt) ? context.getResources().getString(R.string.msg_ok) : okButtonTxt;
        // A null or empty cancel label falls back to the msg_cancel string.
        String cancelText = TextUtils.isEmpty(cancelButtonText) ? context.getResources().getString(R.string.msg_cancel) : cancelButtonText;
        int iconId = resId == 0 ? R.drawable.dialog_net : resId;

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Two-button layout, from which btn_left_ok and btn_right_cancel are looked up by id.
        View layout = inflater.inflate(R.layout.dialog_popup_two_layout, null);

        Button buttonOk = (Button) layout.findViewById(R.id.btn_left_ok);
        buttonOk.setText(okText);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_right_cancel);
        btnCancel.setText(cancelText);

        ImageView dailog_icon = (ImageView) layout.findViewById(R.id.dailog_icon);
        dailog_icon.setImageResource(iconId);
        TextView dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        dialog_msg.setText(msg);

        dialog.setView(layout);
        dialog.setCancelable(true);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share one listener and are told apart by view id. The left button
                // reports OK and the right reports CANCEL, and neither closes the dialog.
                if (v.getId() == R.id.btn_left_ok) {
                    if (onClickDialogListener != null) {
                        onClickDialogListener.onClick(dialog, OnClickDialogListener.OK);
                    }
                } else if (v.getId() == R.id.btn_right_cancel) {
                    if (onClickDialogListener != null) {
                        onClickDialogListener.onClick(dialog, OnClickDialogListener.CANCEL);
                    }
                }
            }
        };
        // Putting the one shared listener on both buttons is what lets its id check route each
        // click.
        buttonOk.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (CommonUtils.getWindowWidth(context) * DIALOG_WIDTH);
        params.height = (int) (CommonUtils.getWindowHeight(context) * DIALOG_HEIGHT);
        dialog.getWindow().setAttributes(params);

        // Focus starts on the left OK button, not on cancel.
        buttonOk.requestFocus();
    }

    /**
     * Builds the banner-style back dialog. It follows the two-button confirm flow but uses
     * dialog_popup_banner_layout, writes msg into the title_id view, defaults the icon to
     * back_banner and sizes the window with its own fractions.
     */
    public static void showBackDialog(Context context, String msg, @Nullable String okButtonTxt, @Nullable String cancelButtonText, int resId, OnClickDialogListener onClickDialogListener) {
        if (context == null) {
            return;
        }
        String okText = TextUtils.isEmpty(okButtonTxt) ? context.getResources().getString(R.string.msg_ok) : okButtonTxt;
        String cancelText = TextUtils.isEmpty(cancelButtonText) ? context.getResources().getString(R.string.msg_cancel) : cancelButtonText;
        int iconId = resId == 0 ? R.drawable.back_banner : resId;

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_popup_banner_layout, null);

        Button buttonOk = (Button) layout.findViewById(R.id.btn_left_ok);
        buttonOk.setText(okText);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_right_cancel);
        btnCancel.setText(cancelText);

        ImageView dailog_icon = (ImageView) layout.findViewById(R.id.dailog_icon);
        dailog_icon.setImageResource(iconId);
        TextView title_id = (TextView) layout.findViewById(R.id.title_id);
        title_id.setText(msg);

        dialog.setView(layout);
        dialog.setCancelable(true);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button reports OK and the right one reports CANCEL, and neither closes
                // the dialog.
                if (v.getId() == R.id.btn_left_ok) {
                    if (onClickDialogListener != null) {
                        onClickDialogListener.onClick(dialog, OnClickDialogListener.OK);
                    }
                } else if (v.getId() == R.id.btn_right_cancel) {
                    if (onClickDialogListener != null) {
                        onClickDialogListener.onClick(dialog, OnClickDialogListener.CANCEL);
                    }
                }
            }
        };
        buttonOk.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // These fractions are fixed here rather than taken from the class constants, so a
        // 1920x1080 window gives 900 by 644 pixels (1080 * 0.5963 = 644.004, truncated).
        params.width = (int) (CommonUtils.getWindowWidth(context) * 0.46875);
        params.height = (int) (CommonUtils.getWindowHeight(context) * 0.5963);
        dialog.getWindow().setAttributes(params);

        buttonOk.requestFocus();
    }
}
