/*
 * Shows a QR code for logging in, with a QRLoginPresenterImpl doing the work. onCreate binds the
 * views, starts the presenter and requests a guid from the server. The presenter then calls
 * showQRBitmap with the image, showExpired when the code lapses and onQRLoginSuccess once login
 * completes. The activity forwards its start, stop and destroy lifecycle calls to the presenter.
 */
package com.ralbevo.tvapp.business.center.qrlogin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.center.qrlogin.presenter.QRLoginPresenterImpl;
import com.ralbevo.businesscompont.center.qrlogin.view.IQRLoginView;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.base.BaseTVActivity;
import com.ralbevo.tvapp.utils.AppTools;

public class QRLoginActivity extends BaseTVActivity implements IQRLoginView {
    ImageView img_qr_code;
    Button btn_check;
    TextView callUsView;
    View view_qr_over;
    QRLoginPresenterImpl qrLoginPersenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrlogin);
        img_qr_code = (ImageView) this.findViewById(R.id.img_qr_code);
        view_qr_over = this.findViewById(R.id.view_qr_over);
        btn_check = (Button) this.findViewById(R.id.btn_check);
        callUsView = (TextView) this.findViewById(R.id.callus);
        // The presenter's onCreate runs before the first guid request, and the check button later
        // asks the presenter for a fresh guid.
        qrLoginPersenter = new QRLoginPresenterImpl(this, this);
        qrLoginPersenter.onCreate();
        qrLoginPersenter.getGuidFromServer();
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrLoginPersenter.refreshGuidFromServer();
            }
        });
        callUsView.setText(AppTools.getCallUs());

    }


    @Override
    protected void onStart() {
        super.onStart();
        qrLoginPersenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        qrLoginPersenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        qrLoginPersenter.onDestroy();
    }

    /**
     * 显示二维码图片
     *
     * @param bitmap Bitmap
     */
    @Override
    public void showQRBitmap(Bitmap bitmap) {
        // A new code hides the expired overlay and the refresh button, which showExpired shows
        // again.
        img_qr_code.setImageBitmap(bitmap);
        view_qr_over.setVisibility(View.GONE);
        btn_check.setVisibility(View.GONE);

    }


    @Override
    public float getQRWidthRadio() {
        // Fixed fractions handed to the presenter through the view interface; this activity does
        // not use them itself.
        return 0.238f;
    }

    @Override
    public float getQRHeightRadio() {
        return 0.419f;
    }

    @Override
    public int getLogoId() {
        return R.drawable.viptv_qrcode;
    }

    @Override
    public void onQRLoginSuccess() {
        // getCallUs yields a string resource id here, which is resolved and passed as the format
        // argument of the success text; finish then returns to the screen that opened this one.
        showToast(getString(R.string.member_qrlogin_success, getString(AppTools.getCallUs())), Gravity.CENTER);
        finish();
    }

    @Override
    public void showExpired() {
        TraceLog.i();
        view_qr_over.setVisibility(View.VISIBLE);
        btn_check.setVisibility(View.VISIBLE);
        // Focus moves to the button so the remote can trigger a refresh at once.
        btn_check.requestFocus();
    }

}
