/*
 * Loads images into ImageView instances through the Fresco image pipeline and returns a numeric id
 * for each request, which can later cancel it. Every load overload ends in the Uri-and-pixel-size
 * version. That version shows the placeholder, builds a request that may be resized, subscribes a
 * bitmap callback and records the DataSource under a fresh id. The id counter and the
 * id-to-DataSource map are shared by load and cancelLoader. initLoader must run before any load,
 * because it starts Fresco and stores the Context that the ratio overloads need.
 */
package com.ralbevo.baseframeworklibrary.common.imageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralbevo.baseframeworklibrary.ThreadPoolManager;
import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.util.HashMap;
import java.util.Iterator;

public class FrescoImageLoader implements IImageLoader {

    /**
     * Set by initLoader; the ratio overloads read the window size through it, so they need
     * initLoader to have run first.
     */
    Context context;
    /**
     * Last id handed out; ids start at 1, so 0 never names a tracked request.
     */
    private long sessionCallId = 0;
    /**
     * Live requests by id; entries leave through cancelLoader or through the pruning pass in load.
     */
    HashMap<Long, DataSource<?>> dataSourceHashMap = new HashMap<Long, DataSource<?>>();

    /**
     * Clearing the map drops ids from an earlier session without closing their data sources.
     */
    @Override
    public void initLoader(Context context) {
        Fresco.initialize(context);
        this.context = context;
        dataSourceHashMap.clear();
    }

    /**
     * Throws on a null view; an empty or null path only shows the placeholder on the main thread
     * and returns 0, which cancelLoader treats as an unknown id.
     */
    @Override
    public long load(String filePathOrUrl, final ImageView view, int width, int height, final int placeholderResId) {
        if(view == null){
             throw new RuntimeException("view is null");
        }else {
            if(TextUtils.isEmpty(filePathOrUrl)){
                ThreadPoolManager.UpdateInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageResource(placeholderResId);
                    }
                });
                return 0;
            }else {

                Uri uri = Uri.parse(filePathOrUrl);
                return load(uri, view, width, height, placeholderResId);
            }
        }
    }
    /**
     * Sizes are fractions of the window, truncated to int: a 1080-pixel-wide window with
     * widthRadio 0.5 gives 540 pixels, and a ratio of 0 turns off resizing.
     */
    @Override
    public long load(String filePathOrUrl, final ImageView view, float widthRadio, float heightRadio, int placeholderResId) {
        int width = (int) (CommonUtils.getWindowWidth(context)*widthRadio);
        int height = (int) (CommonUtils.getWindowHeight(context)*heightRadio);
        return load(filePathOrUrl,view, width, height,placeholderResId);

    }
    /**
     * Passes 0 for both sizes, so the image decodes at full size.
     */
    @Override
    public long load(final String filePathOrUrl, final ImageView view, final int placeholderResId){
       return load(filePathOrUrl,view,0,0,placeholderResId);
    }
    /**
     * A null view throws; a null uri shows only the placeholder and returns 0 without contacting
     * Fresco.
     */
    @Override
    public long load(final Uri uri, final ImageView view, int width, int height, final int placeholderResId) {
        if (view == null){
            throw new RuntimeException("view is null or uri is null");
        }else {
            if(uri == null){
                ThreadPoolManager.UpdateInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageResource(placeholderResId);
                    }
                });
                return 0;
            }
            // The placeholder shows until the image arrives, not the view's previous image.
            ThreadPoolManager.UpdateInMainThread(new Runnable() {
                @Override
                public void run() {
                    view.setImageResource(placeholderResId);
                }
            });
            /**
             * 根据需要控制图片的大小
             */
            ImageRequest imageRequest = null;
            // A zero in either dimension skips ResizeOptions, so width 300 with height 0 still
            // decodes at full size.
            if (width == 0 || height == 0) {
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
            } else {
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            }
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The loader itself is passed as the caller context for the request.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
            DataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap result) {
                    // Fresco releases its bitmap when this returns: the view gets a copy
                    TraceLog.i(" onNewResultImpl ");
                    // The copy is immutable (false) and keeps the source config; a null result
                    // leaves the placeholder in the view.
                    final Bitmap bitmap = result == null ? null : result.copy(result.getConfig(), false);
                    ThreadPoolManager.UpdateInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null){
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                // On failure the placeholder set earlier stays in the view.
                @Override
                public void onFailureImpl(DataSource dataSource) {
                    //No cleanup required here
                }
            };
            // CallerThreadExecutor runs the callbacks on whichever thread delivers the result,
            // which is why view updates are posted to the main thread.
            dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
            long id = generateCallId();
            // Ids are kept until cancelLoader removes them or the request has finished.
            Iterator<DataSource<?>> iterator = dataSourceHashMap.values().iterator();
            // Pruning happens only here, so finished requests stay in the map until the next load
            // call.
            while (iterator.hasNext()) {
                if (iterator.next().isFinished()) {
                    iterator.remove();
                }
            }
            // The new source is added after pruning, so a request that has already finished is
            // still recorded under its id.
            dataSourceHashMap.put(id,dataSource);
            return id;
        }
    }

    @Override
    public long load(Uri uri, final ImageView view, float widthRadio, float heightRadio, int placeholderResId) {
        int width = (int) (CommonUtils.getWindowWidth(context)*widthRadio);
        int height = (int) (CommonUtils.getWindowHeight(context)*heightRadio);
        return load(uri, view, width, height,placeholderResId);
    }
    /**
     * 取消请求
     * @param id
     */
    @Override
    public void cancelLoader(long id) {
        // An unknown id yields null and only the remove runs, so cancelling twice or cancelling 0
        // has no effect.
        DataSource<?> dataSource =  dataSourceHashMap.get(id);
        if(dataSource != null){
            // Closing cancels the pipeline fetch; a source that is already closed is skipped.
            if(!dataSource.isClosed()){
                dataSource.close();
            }
        }
        dataSourceHashMap.remove(id);
    }
    /**
     * 获取一个唯一的事件id
     * @return
     */
    private long generateCallId() {
        // The counter stops at Long.MAX_VALUE instead of wrapping to negative values.
        if (sessionCallId < Long.MAX_VALUE) {
            sessionCallId++;
        }
        return sessionCallId;
    }


}
