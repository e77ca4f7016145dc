/*
 * Builds a QR code bitmap for a string, optionally with a logo decoded from a drawable resource,
 * and passes the result to a caller's callback. The ratio overload turns screen fractions into
 * pixel sizes and delegates to the pixel overload, which hands everything to QRCodeGenerate.encode
 * and forwards its bitmap to the listener when one was given.
 */
package com.ralbevo.baseframeworklibrary.common.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;

public class ZXingManager {
    public interface ZXingListener{
        void onQRTaskComplete(Bitmap bitmap);
    }

    // 根据宽度比例生成二维码
    // 例如，0.4
    public static void generateQRCode(Context context, final String url, final float widthRadio,
                                      final float heightRadio, int LogoResId, final ZXingListener listener) {
        // For example, a 1080 px wide window with widthRadio 0.4 gives 432 px; the int cast drops
        // any fraction.
        int widthPx = (int) (CommonUtils.getWindowWidth(context) * widthRadio);
        int heightPx = (int) (CommonUtils.getWindowHeight(context) * heightRadio);
        generateQRCode(context, url, widthPx, heightPx, LogoResId, listener);
    }

    // 生成二维码
    public static void generateQRCode(Context context, String url, int widthPx, int heightPx,
                                      int LogoResId, final ZXingListener listener) {

        Bitmap logoBitmap = null;
        // Only positive resource ids are decoded; zero or a negative id leaves the logo null.
        if (LogoResId > 0){
            Resources res = context.getResources();
            logoBitmap = BitmapFactory.decodeResource(res, LogoResId);
        }

        QRCodeGenerate.encode(url, widthPx, heightPx, logoBitmap, new QRCodeGenerate.EncodeResult() {
            @Override
            public void onEncodeResult(Bitmap bitmap) {
                // A null listener is allowed; the encoded bitmap is then simply dropped.
                if (listener != null){
                    listener.onQRTaskComplete(bitmap);
                }
            }
        });
    }
}
