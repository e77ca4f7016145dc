/*
 * Drives a looping image banner in a GalleryView. updateBannerView installs an endless adapter
 * over a list of image URLs, and bindView fills each page with its centre image plus cropped
 * slices of the previous and next images. Focus on a centre image toggles its highlight, reports
 * to the GalleryListener and, through a main-looper Handler, schedules a change to automatic
 * switching 2.5 seconds later. mBannerImgs is shared by bindView and getItemUrl, so
 * updateBannerView must set it before any page binds. stopBannerAnim cancels any pending scheduled
 * change before it stops switching, so a delayed start cannot undo the stop.
 */
package com.ralbevo.tvapp.business.home;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BaseActivity;
import com.ralbevo.businesscompont.tvbanner.CusLayoutAdapter;
import com.ralbevo.businesscompont.tvbanner.CutProcess;
import com.ralbevo.businesscompont.tvbanner.GalleryView;
import com.ralbevo.businesscompont.tvbanner.OnBuildViewAction;
import com.ralbevo.tvapp.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewManager {

    GalleryView galleryView;
    BaseActivity activity;
    /**
     * May be null; each callback checks it before calling it.
     */
    GalleryListener listener;

    public GalleryViewManager(GalleryView galleryView, BaseActivity activity, GalleryListener listener) {
        this.galleryView = galleryView;
        this.activity = activity;
        this.listener = listener;
    }

    public interface GalleryListener {
        void onBannerClick(int pos);

        void onGalleryFocusChange(boolean hasFocus);

        void onBannerVisible(boolean visible);

    }

    /**
     * Removes the pending delayed message first; otherwise a start queued by an earlier focus loss
     * could restart switching after this stop.
     */
    public void stopBannerAnim() {
        mHandler.removeMessages(MSG_START_AUTO_SWITCH);
        galleryView.setIsAutoSwitch(false);
        galleryView.stopSwitch();
    }


    static final float NormalScreenWidth = 1280;
    static final float NormalScreenHeight = 720;
    /**
     * Delay in milliseconds passed to setScrollSwitchDelay in updateBannerView.
     */
    static final int BANNER_TIME = 5000;


    //**********************************BANNER变量begin**********************************
    // Banner图片路径列表
    List<String> mBannerImgs = new ArrayList<>();

    //**********************************BANNER变量end**********************************

    //**********************************消息****************************************
    static final int MSG_START_AUTO_SWITCH = 1;


    /**
     * 更新banner的展示
     *
     * @param imgs 图片路径
     */
    public void updateBannerView(List<String> imgs) {
        TraceLog.i();
        // Two or fewer images hide the gallery and return, leaving mBannerImgs and the current
        // adapter as they were; for example, a list of 2 URLs returns here with nothing bound.
        if (imgs == null || imgs.size() <= 2) {
            galleryView.setVisibility(View.GONE);
            return;
        }
        // Keeps the caller's list by reference; bindView and getItemUrl index into it whenever
        // pages bind.
        mBannerImgs = imgs;
        galleryView.setVisibility(View.VISIBLE);
        CusLayoutAdapter cusLayoutAdapter = new CusLayoutAdapter(activity, imgs, R.layout.layout_image_viewpager_item);
        cusLayoutAdapter.setEndless(true);//设置画廊头尾相连
        cusLayoutAdapter.setAction(new OnBuildViewAction() {

            @Override
            public void onBindData(View view, int datastep, int position) {
                // Page content and listeners are set at bind time, because onInitView below is
                // left empty.
                bindView(view, datastep, position);
            }

            @Override
            public void onInitView(View view, int datastep, int position) {

            }
        });

        // Switching starts off; only the delayed message sent after a focus loss turns it on.
        galleryView.setIsAutoSwitch(false);
        galleryView.setDataAdapter(cusLayoutAdapter);
        galleryView.setScrollSwitchDelay(BANNER_TIME);
        galleryView.requestFocus();

    }

    /**
     * 绑定自定义条目的View
     */
    private void bindView(View view, int datastep, int position) {
        // Side slices are sized from the window; on a 1280x720 window this gives 0.203125 * 1280 =
        // 260 by 0.26666668 * 720 = 192 pixels.
        final int cutImageWidth = (int) (0.203125f * CommonUtils.getWindowWidth(activity));
        int cutImageHeight = (int) (0.26666668f * CommonUtils.getWindowHeight(activity));


        // Numerator over 720 for the crop fractions: 325 / 720 is about 0.451.
        final int cutBitmapWidth = 325;

        final SimpleDraweeView imageViewMiddle = (SimpleDraweeView) view.findViewById(R.id.ui_photo_iv);
        final ImageView focus_img = (ImageView) view.findViewById(R.id.ui_focus_bg);
        // Index into mBannerImgs for the centre image; with position 3 and datastep 1 it is 3. The
        // same value is reported by onBannerClick.
        final int current = position * datastep;
        String url = mBannerImgs.get(current);
        imageViewMiddle.setImageURI(Uri.parse(url));
        // Focus on the centre image shows the focus overlay, reschedules auto-switching and then
        // informs the listener.
        imageViewMiddle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TraceLog.d("imageViewMiddle hasFocus:" + hasFocus);
                if (hasFocus) {
                    focus_img.setVisibility(View.VISIBLE);
                } else {
                    focus_img.setVisibility(View.GONE);
                }
                handlerAutoSwitch(hasFocus);

                if (listener != null) {
                    listener.onGalleryFocusChange(hasFocus);
                }
            }
        });
        imageViewMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceLog.i("imageViewMiddle onClick: current " + current);
                if (listener != null) {
                    listener.onBannerClick(current);
                }

            }
        });
        // 左边等比例截图
        SimpleDraweeView imageViewLeft = (SimpleDraweeView) view.findViewById(R.id.ui_photo_iv0);
        // One before the centre; at index 0 this is -1, which getItemUrl wraps to the last URL.
        int left = current - 1;
        String urlLeft = getItemUrl(left);

        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(cutImageWidth, cutImageHeight);
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageViewLeft.setLayoutParams(leftLayoutParams);

        // The left slice gets first argument 1 - 325/720, about 0.549, and third argument 325/720;
        // the right slice below uses 0 as its first argument with the same third argument.
        CutProcess leftCutProcess = new CutProcess(1f - cutBitmapWidth / 720f, 0, cutBitmapWidth / 720f, 1f);
        CutProcess.cutPic(imageViewLeft, leftCutProcess, urlLeft);


        //右边等比例截图
        SimpleDraweeView imageViewRight = (SimpleDraweeView) view.findViewById(R.id.ui_photo_iv2);
        // One after the centre; at the last index this equals the list size, which getItemUrl
        // wraps to index 0.
        int right = current + 1;
        String urlRight = getItemUrl(right);

        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(cutImageWidth, cutImageHeight);
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageViewRight.setLayoutParams(rightLayoutParams);
        CutProcess rightCutProcess = new CutProcess(0, 0, cutBitmapWidth / 720f, 1f);
        CutProcess.cutPic(imageViewRight, rightCutProcess, urlRight);

    }

    /**
     * 根据角标返回Url,越界时首尾相接
     */
    private String getItemUrl(int pos) {
        // Wraps only one step past either end: with 5 URLs, -1 maps to index 4 and 5 maps to index
        // 0, while in-range indexes return directly.
        return pos >= 0 && pos <= mBannerImgs.size() - 1 ? mBannerImgs.get(pos) : pos < 0 ? mBannerImgs.get(mBannerImgs.size() - 1) : pos > mBannerImgs.size() - 1 ? mBannerImgs.get(0) : mBannerImgs.get(pos);
    }


    /**
     * 延时处理是否开启banner的自动轮播
     *
     * @param hasFocus 是否banner获取焦点
     */
    void handlerAutoSwitch(boolean hasFocus) {
        // Dropping the queued message means only the latest focus state takes effect, so quick
        // focus moves between pages do not toggle switching several times.
        mHandler.removeMessages(MSG_START_AUTO_SWITCH);
        Message msg = mHandler.obtainMessage(MSG_START_AUTO_SWITCH);
        // arg1 carries the focus flag to handleMessage: 1 for focused, 0 otherwise.
        msg.arg1 = hasFocus ? 1 : 0;
        // Takes effect 2500 ms later, so switching starts or stops only after focus has settled.
        mHandler.sendMessageDelayed(msg, 2500);
    }

    /**
     * Bound to the main looper, so autoSwitch touches the GalleryView on the UI thread whichever
     * thread sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_AUTO_SWITCH) {
                autoSwitch(msg.arg1 == 1);
            }
        }
    };

    /**
     * 控制banner轮播
     *
     * @param hasFocus 是否banner获取焦点
     */
    private void autoSwitch(boolean hasFocus) {
        // Losing focus turns automatic switching on and gaining focus turns it off, so the banner
        // holds still while the user is on it.
        if (!hasFocus) {
            galleryView.setIsAutoSwitch(true);
            galleryView.autoSwitch();

        } else {
            galleryView.setIsAutoSwitch(false);
            galleryView.stopSwitch();
        }
    }

    public void requestFocus() {
        galleryView.requestFocus();
    }

    public void setVisiable(int visible) {
        galleryView.setVisibility(visible);
    }
}
