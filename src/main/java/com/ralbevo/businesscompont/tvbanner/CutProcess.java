package com.ralbevo.businesscompont.tvbanner;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Crops a loaded image to a part of it, given as fractions of its size: the left and top of the
 * part, then its width and height.
 */
public class CutProcess extends BasePostprocessor {

    private float left;
    private float top;
    private float width;
    private float height;

    public CutProcess(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        int x = (int) (sourceBitmap.getWidth() * left);
        int y = (int) (sourceBitmap.getHeight() * top);
        int w = Math.max(1, Math.min((int) (sourceBitmap.getWidth() * width), sourceBitmap.getWidth() - x));
        int h = Math.max(1, Math.min((int) (sourceBitmap.getHeight() * height), sourceBitmap.getHeight() - y));
        return bitmapFactory.createBitmap(sourceBitmap, x, y, w, h);
    }

    /**
     * Loads url into the view, showing only the part that cutProcess keeps.
     */
    public static void cutPic(SimpleDraweeView view, CutProcess cutProcess, String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(cutProcess)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
