/*
 * generateQRCode builds a 400 by 400 QR bitmap of a URL with a logo drawable and hands it to the
 * listener, possibly on another thread. The test waits for it on a one-slot queue and decodes it
 * back with Tv.scan. A match shows that the logo leaves the code readable.
 */
package com.ralbevo.baseframeworklibrary.common.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(TvTestRunner.class)
public class QRCodeGenerateTest {

    @Test
    public void theQrBitmapWithLogoDecodesBackToItsText() throws Exception {
        String url = "http://open-api.example/qrlogin?guid=5f0c2d7e-9a41-4f7b-8d3e-2b6c1a9e7f10";
        // Capacity one: a second callback would make add throw instead of being dropped without
        // notice.
        final BlockingQueue<Bitmap> result = new ArrayBlockingQueue<>(1);
        // As the QR login screen asks for it: with the brand's logo.
        ZXingManager.generateQRCode(RuntimeEnvironment.getApplication(), url, 400, 400, R.drawable.viptv_qrcode,
                new ZXingManager.ZXingListener() {
                    @Override
                    public void onQRTaskComplete(Bitmap bitmap) {
                        result.add(bitmap);
                    }
                });
        // poll returns null after 20 s without a bitmap, and the next line then fails on that
        // null.
        Bitmap bitmap = result.poll(20, TimeUnit.SECONDS);
        assertTrue(bitmap.getWidth() == 400 && bitmap.getHeight() == 400);
        // The decoded text must equal the whole URL, query included.
        assertEquals(url, Tv.scan(bitmap));
    }
}
