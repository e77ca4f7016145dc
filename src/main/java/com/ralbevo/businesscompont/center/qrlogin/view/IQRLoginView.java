/*
 * Screen contract for QR login: it supplies the QR size ratios and logo resource and displays the
 * code, expiry and success.
 */
package com.ralbevo.businesscompont.center.qrlogin.view;

import android.graphics.Bitmap;

import com.ralbevo.businesscompont.base.IBaseView;

public interface IQRLoginView extends IBaseView{
    int getLogoId();

    float getQRWidthRadio();

    float getQRHeightRadio();

    void showQRBitmap(Bitmap bitmap);

    void onQRLoginSuccess();

    void showExpired();
}
