/*
 * Declares the image loading operations: five load overloads that each return a request id, setup
 * through initLoader, and cancellation by id.
 */
package com.ralbevo.baseframeworklibrary.common.imageutils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface IImageLoader {
    /**
     * @param filePathOrUrl
     * @param view
     * @param width
     * @param height
     */
    public long load(String filePathOrUrl, ImageView view, int width, int height, int placeholderResId);
    /**
     * The float ratio overloads share their parameter order with the int pixel-size ones, so the
     * argument types pick the overload.
     */
    public long load(String filePathOrUrl, ImageView view, float widthRadio, float heightRadio, int placeholderResId);
    public long load(String filePathOrUrl,ImageView view,int placeholderResId);
    public long load(Uri uri,ImageView view,int width,int height,int placeholderResId);
    public long load(Uri uri,ImageView view,float widthRadio,float heightRadio,int placeholderResId);
    /**
     * 初始化ImageLoader
     * @param context
     */
    public void initLoader(Context context);
    /**
     * 取消加载
     * @param id
     */
    public void cancelLoader(long id);
}
