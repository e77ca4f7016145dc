/*
 * Appends the app's H5 suffix to a URL before delegating QR generation to ZXingManager, in either
 * fixed-size or ratio-sized form.
 */
package com.ralbevo.businesscompont.base;

import com.ralbevo.baseframeworklibrary.common.zxing.ZXingManager;

public class ZXingManagerProxy {
    public static void generateQRCode(BaseActivity context, String url, int width, int height, int logoResId, ZXingManager.ZXingListener listener) {
        // An empty URL comes back as null from BaseTools and is passed on to ZXingManager as null.
        url = BaseTools.conbindIsJrString(url,context.getAppInstance());
        ZXingManager.generateQRCode(context,url,width,height,logoResId,listener);
    }


    public static void generateQRCode(BaseActivity context, String url, float widthRadio, float heightRadio, int logResId, ZXingManager.ZXingListener listener) {
        url = BaseTools.conbindIsJrString(url,context.getAppInstance());
        ZXingManager.generateQRCode(context,url,widthRadio,heightRadio,logResId,listener);
    }
}
