/*
 * Runs the home screen: a banner gallery, a category row and a video row inside a horizontally
 * scrolling view, plus member, call-us and clock areas. onCreate builds the presenter and two
 * TVRecycleViewManager instances, one forwarding clicks as category positions and one as video
 * positions. It then binds the views and starts loading. The presenter reaches this class through
 * the show and navigate methods to fill the rows and banner or open other screens. The member area
 * and call-us text are refreshed on every resume and after the token-expiry dialog is cancelled,
 * so they follow the current login state.
 */
package com.ralbevo.tvapp.business.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.common.download.DownloadConfig;
import com.ralbevo.baseframeworklibrary.common.download.UpgradeAppManager;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.CalendarUtils;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.tvwidget.bridge.MainUpView;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.SmoothVorizontalScrollView;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.TvRecyclerView;
import com.ralbevo.baseframeworklibrary.widget.TimeTextView;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.MainPageInfoData;
import com.ralbevo.businesscompont.databean.VideoData;
import com.ralbevo.businesscompont.home.presenter.HomePresenterImpl;
import com.ralbevo.businesscompont.home.presenter.IHomePresenter;
import com.ralbevo.businesscompont.home.view.IHomeView;
import com.ralbevo.businesscompont.media.VideoKeys;
import com.ralbevo.businesscompont.tvbanner.GalleryView;
import com.ralbevo.businesscompont.tvrecycleview.RecycleData;
import com.ralbevo.businesscompont.webview.InnerBrowserActivity;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.base.BaseTVActivity;
import com.ralbevo.tvapp.business.center.qrlogin.MemberCenterManager;
import com.ralbevo.tvapp.business.media.VideoPlayerActivity;
import com.ralbevo.tvapp.business.subject.SubjectActivity;
import com.ralbevo.tvapp.business.videodetail.VideoDetailActivity;
import com.ralbevo.tvapp.utils.AppTools;

import java.util.List;

public class BaseMainActivity extends BaseTVActivity implements View.OnClickListener, IHomeView, GalleryViewManager.GalleryListener {

    SmoothVorizontalScrollView scrollView;
    TextView memberStatusView;
    View member;
    TextView callUsView;
    TextView memberName;
    ImageView head;
    TvRecyclerView tvRecycleView = null;
    TvRecyclerView tvrecycleview_cp = null;
    /**
     * Drives the category row: its clicks go to the presenter as category positions, and focusing
     * it scrolls the page back to its start.
     */
    TVRecycleViewManager tvRecycleViewManager = null;
    /**
     * Drives the video row; its clicks go to the presenter as video positions.
     */
    TVRecycleViewManager tvRecycleViewManager2 = null;
    TextView cp_title;
    TimeTextView timeTextView;
    GalleryView galleryView;
    IHomePresenter iHomePresenter;
    /**
     * Built in initViews; the category row's focus listener and onBannerVisible both use it, so it
     * must exist before either fires.
     */
    ScrollManager scrollManager;
    MainUpView mainUpView;
    GalleryViewManager galleryViewManager;
    /** Kept here: the download's receiver and progress handler hold it only weakly. */
    UpgradeAppManager upgradeAppManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        iHomePresenter = new HomePresenterImpl(this, this);
        galleryView = (GalleryView) findViewById(R.id.banner);
        // Both managers are created before initViews, which attaches them to their views; the
        // listener reads scrollManager only when focus changes, after it has been set.
        tvRecycleViewManager = new TVRecycleViewManager(this, new TVRecycleViewManager.onTVRecycleManagerListener() {
            @Override
            public void onClick(int id, int pos) {
                iHomePresenter.onCategoryClick(pos);
            }

            @Override
            public void onTVRecycleFocusChanged(View view, boolean hasFocus) {
                if (hasFocus) {
                    scrollManager.scrollToBegin();
                }

            }
        });

        tvRecycleViewManager2 = new TVRecycleViewManager(this, new TVRecycleViewManager.onTVRecycleManagerListener() {
            @Override
            public void onClick(int id, int pos) {
                iHomePresenter.onVideoClick(pos);
            }

            @Override
            public void onTVRecycleFocusChanged(View view, boolean hasFocus) {
            }
        });


        galleryViewManager = new GalleryViewManager(galleryView, this, this);


        // initLoadingData runs after initViews because updateViews writes to the views bound
        // there.
        initViews();
        initLoadingData();

    }


    private void initViews() {
        member = findViewById(R.id.member_center_id);
        member.setOnClickListener(this);
        callUsView = (TextView) findViewById(R.id.callus);
        // Placeholder text; updateViews replaces it with AppTools.getCallUs() during startup and
        // on every resume.
        callUsView.setText(R.string.call_us_no_contract);

        timeTextView = (TimeTextView) findViewById(R.id.time_text);
        timeTextView.setText(CalendarUtils.getHHmm());

        initMemberChange();

        tvRecycleView = (TvRecyclerView) findViewById(R.id.tvrecycleview_jc);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView1);
        tvRecycleViewManager.attachView(tvRecycleView, mainUpView);


        tvrecycleview_cp = (TvRecyclerView) findViewById(R.id.tvrecycleview_cp);
        // Both rows attach to the same MainUpView.
        tvRecycleViewManager2.attachView(tvrecycleview_cp, mainUpView);

        mainUpView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TraceLog.i("hasFocus:" + hasFocus);

            }
        });

        cp_title = (TextView) findViewById(R.id.cp_title);
        // The video heading stays hidden until showVideoList receives a non-empty list.
        cp_title.setVisibility(View.INVISIBLE);

        scrollView = (SmoothVorizontalScrollView) findViewById(R.id.scroll_view);
        scrollManager = new ScrollManager(scrollView);

    }

    /**
     * Sets the logged-out look as the default until updateMemberChange runs.
     */
    private void initMemberChange() {
        memberStatusView = (TextView) findViewById(R.id.clientstatus_text);
        head = (ImageView) findViewById(R.id.head_icon);
        memberName = (TextView) findViewById(R.id.member_name);
        head.setImageResource(R.drawable.home_user);
        memberName.setText(R.string.main_member_login);

    }

    /**
     * Every view is set in both branches because this runs on each resume, so switching between
     * logged in and logged out leaves nothing from the previous state.
     */
    private void updateMemberChange() {
        if (!DataTransferTool.isLogin()) {
            head.setImageResource(R.drawable.home_user);
            memberName.setText(R.string.main_member_login);
            memberStatusView.setVisibility(View.GONE);
        } else {
            head.setImageResource(R.drawable.home_avatar_small);
            memberName.setText(DataTransferTool.getUserInfo().getData().getUsername());
            memberStatusView.setVisibility(View.VISIBLE);
            memberStatusView.setText(R.string.main_member);
        }
    }

    public void updateViews() {
        callUsView.setText(AppTools.getCallUs());
        updateMemberChange();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The clock view is started here and stopped in onStop, pairing it with the visible part
        // of the lifecycle.
        if (timeTextView != null)
            timeTextView.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up a login made on the QR screen when the user comes back.
        updateViews();
        // onPause stopped the banner; it switches again unless it has the focus.
        galleryViewManager.handlerAutoSwitch(galleryView.hasFocus());
    }

    @Override
    protected void onPause() {
        super.onPause();
        galleryViewManager.stopBannerAnim();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timeTextView != null)
            timeTextView.onStop(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs a tracking event, then opens either the member screen or the QR login screen
            // depending on login state.
            case R.id.member_center_id: {
                TrackUtils.getsInstance().onEvent(getApplicationContext(), "gotoMember");
                MemberCenterManager.gotoMemberActivity(this);
            }
            break;
            default:
                break;
        }
    }



    @Override
    public void showLoadingDialog() {
        // Always asks the base class for the loading dialog with true.
        super.showLoadingDialog(true);
    }

    public void initLoadingData() {
        // The upgrade check runs only when a DownloadConfig was saved in shared preferences;
        // without one, startup skips it, refreshes the member area and requests the home page
        // data.
        DownloadConfig downloadConfig = SharedPreferencesHelper
                .getObject(DownloadConfig.class.getName(), DownloadConfig.class);
        if (downloadConfig != null) {
            upgradeAppManager = new UpgradeAppManager();
            upgradeAppManager.initUpdateDialog(getAppInstance(), getDialogCompont());
            upgradeAppManager.checkUpgrade(this, downloadConfig);
        }
        updateViews();
        iHomePresenter.loadingMainPageData();
    }

    /**
     * 显示分类  title
     *
     * @param categoryBeanArrayList List<MainPageInfoData.DataBean.VideoCategoryBean>
     */
    @Override
    public void showCategory(List<MainPageInfoData.DataBean.VideoCategoryBean> categoryBeanArrayList) {
        // A null or empty list is ignored, leaving the row as it was.
        if (categoryBeanArrayList != null && categoryBeanArrayList.size() > 0) {
            if (tvRecycleViewManager != null) {
                tvRecycleViewManager.updateRecyclerViewLinerLayout(RecycleData.transferMainCategoryDataList(categoryBeanArrayList));
            }
        }
    }

    /**
     * 刷新视频列表
     *
     * @param videoDataList List<VideoData>
     */
    @Override
    public void showVideoList(List<VideoData> videoDataList) {

        // Same guard as showCategory; only a non-empty list fills the row and reveals its heading.
        if (videoDataList != null && videoDataList.size() > 0) {
            if (tvRecycleViewManager2 != null) {
                tvRecycleViewManager2.updateRecyclerViewLinerLayout(RecycleData.transferVideoDataList(videoDataList));
                cp_title.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 更新用户信息
     *
     * @param user String
     */
    @Override
    public void updateMember(String user) {

    }


    /**
     * 更新时间
     *
     * @param time String
     */
    @Override
    public void updateTime(String time) {

    }

    /**
     * 更新选课信息
     *
     * @param callus String
     */
    @Override
    public void updateCallus(String callus) {

    }

    /**
     * 显示图片轮播
     *
     * @param isVisible  boolean
     * @param bannerList List<String>
     */
    @Override
    public void onShowBanner(boolean isVisible, List<String> bannerList) {
        // isVisible is only logged; the banner list is passed on whatever its value.
        TraceLog.i("isShow:" + isVisible);
        galleryViewManager.updateBannerView(bannerList);
    }




    /**
     * 分类
     *
     * @param categoryId int
     */
    @Override
    public void navigateToCategory(int categoryId) {
        SubjectActivity.gotoSelf(this, categoryId);
    }

    /**
     * 播放器
     *
     * @param videoData VideoData
     */
    @Override
    public void navigateToVideoPlayer(VideoData videoData) {
        // Builds non-looping player keys without an image title from the video's play URL, tagged
        // with a fixed server type.
        VideoKeys videoKeys = new VideoKeys();
        videoKeys.show_img_title = false;
        videoKeys.video_url = videoData.getVideoPlayUrl();
        videoKeys.is_loop = false;
        videoKeys.server_type = "HomeAdvertisement";
        VideoPlayerActivity.gotoSelf(this, videoKeys);
    }

    /**
     * video title页面
     *
     * @param videoId int
     */
    @Override
    public void navigateToVideoDetail(int videoId) {
        // Opens the detail screen with the source tag "banner".
        VideoDetailActivity.gotoSelf(this, videoId, "banner");
    }

    /**
     * 广告
     *
     * @param adv String
     */
    @Override
    public void navigateToVideoPlayer(String adv) {
        // Same keys as the VideoData overload, but with the URL passed in directly.
        VideoKeys videoKeys = new VideoKeys();
        videoKeys.show_img_title = false;
        videoKeys.video_url = adv;
        videoKeys.is_loop = false;
        videoKeys.server_type = "HomeAdvertisement";
        VideoPlayerActivity.gotoSelf(this, videoKeys);
    }


    /**
     * 跳h5
     *
     * @param url String
     */
    @Override
    public void navigateToH5(String url) {
        InnerBrowserActivity.goToInnerBrowser(this, url);
    }



    @Override
    public void onGalleryFocusChange(boolean hasFocus) {
        TraceLog.d("hasFocus:"+hasFocus);
    }


    @Override
    public void onBannerVisible(boolean visible) {
        // A change in banner visibility scrolls the page back to its start.
        scrollManager.scrollToBegin();
    }

    @Override
    public void onBannerClick(int pos) {
        // Passes the clicked position and a fixed string to the presenter.
        iHomePresenter.onBannerClick(pos, "vipabctv");
    }


    @Override
    public void navigateToLoginActivity() {
        // Runs the base handling first, then opens the QR login screen.
        super.navigateToLoginActivity();
        MemberCenterManager.gotoLoginActivity(this);
    }

    @Override
    public void onCancelTokenExpireDialog() {
        super.onCancelTokenExpireDialog();
        // Refreshes the member area and call-us text after the dialog is dismissed.
        updateViews();
    }

}
