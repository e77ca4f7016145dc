/*
 * encode starts one new thread per call. That thread runs createQRCode and hands its bitmap to the
 * callback. createQRCode asks ZXing for a UTF-8 bit matrix with a one-module margin, maps set
 * modules to black and the rest to white in an ARGB bitmap, and draws any given logo into a box
 * centred on the code.
 */
package com.ralbevo.baseframeworklibrary.common.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Encodes a QR code on a worker thread; the result (null on failure) arrives on that thread.
 */
public class QRCodeGenerate {

    // The logo covers at most a fifth of the code's side
    private static final int LOGO_SCALE = 5;

    /**
     * The callback runs off the main thread, so callers must post back, for example with
     * ThreadPoolManager.UpdateInMainThread, before touching views.
     */
    public interface EncodeResult {
        void onEncodeResult(Bitmap bitmap);
    }

    public static void encode(final String text, final int width, final int height, final Bitmap logo,
                              final EncodeResult result) {
        // Threads are neither pooled nor reused, and nothing stops an earlier encode from
        // finishing after a later one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                result.onEncodeResult(createQRCode(text, width, height, logo));
            }
        }).start();
    }

    private static Bitmap createQRCode(String text, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // The highest level keeps the code readable under the logo
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (Exception e) {
            TraceLog.e("encode failed: " + text, e);
            return null;
        }
        // One int per pixel: a 400 x 400 code needs 160,000 ints, about 640 KB, plus the bitmap
        // itself.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: pixel (x, y) is stored at y * width + x, which matches the
                // stride passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // Integer division: a 400 x 400 code gets an 80 x 80 logo box, with left and top at
            // (400 - 80) / 2 = 160.
            int logoWidth = width / LOGO_SCALE;
            int logoHeight = height / LOGO_SCALE;
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            // A null source rect draws the whole logo, stretched into the box whatever its aspect
            // ratio.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
