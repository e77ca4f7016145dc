/*
 * Gives the process one shared entry point for image loading and forwards each call to an
 * IImageLoader created in initManager. Every forwarding method throws a RuntimeException naming
 * the class until initManager has run, so initManager must come first. The load methods return
 * nothing, so the loader's request id does not reach the caller.
 */
package com.ralbevo.baseframeworklibrary.common.imageutils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageLoadManger {
    /**
     * Created lazily by getsInstance and held in a static field that nothing here resets.
     */
    private static ImageLoadManger sInstance = null;
    private IImageLoader iImageLoader = null;
    /**
     * 获取ImageLoadManger的实例对象
     *
     * @return
     */
    public static synchronized ImageLoadManger getsInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoadManger();
        }
        return sInstance;
    }


    /**
     * 初始化ImageloadManger
     * @param context
     */
    public void initManager(Context context){
        iImageLoader = new FrescoImageLoader();
        iImageLoader.initLoader(context);
    }

    /**
     * @param filePathOrUrl
     * @param view
     * @param width
     * @param height
     */
    public void load(String filePathOrUrl, ImageView view, int width, int height, int placeholderResId) {
        if(iImageLoader == null) {
           throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        }
        iImageLoader.load(filePathOrUrl, view, width, height,placeholderResId);
    }

    /**
     * @param filePathOrUrl
     * @param view
     */
    public void load(String filePathOrUrl, ImageView view, float widthRadio, float heightRadio, int placeholderResId) {
        if(iImageLoader == null){
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        }
        iImageLoader.load(filePathOrUrl, view,widthRadio, heightRadio, placeholderResId);
    }

    public void load(String filePathOrUrl,ImageView view,int placeholderResId){
        if(iImageLoader == null){
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        }
        // Sizes of 0 and 0 mean the loader does no resizing.
        iImageLoader.load(filePathOrUrl,view,0,0,placeholderResId);
    }

    public void load(Uri uri, ImageView view, int width, int height, int placeholderResId) {
        if(iImageLoader == null) {
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        }
        iImageLoader.load(uri, view, width, height,placeholderResId);
    }

    /**
     * @param uri
     * @param view
     */
    public void load(Uri uri, ImageView view, float widthRadio, float heightRadio, int placeholderResId) {
        if(iImageLoader == null) {
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        }
        iImageLoader.load(uri, view,widthRadio, heightRadio, placeholderResId);
    }

    /**
     * 取消加载
     * @param id
     */
    public void cancelLoader(long id) {
        if(iImageLoader == null){
            throw new RuntimeException(this.getClass().getSimpleName() + " has not been init");
        }
        iImageLoader.cancelLoader(id);
    }
}
