/*
 * Shows one category: its background image, title, description and a focusable list of its videos.
 * A presenter built from the category id in the launch intent supplies this data through the show
 * methods. A list click is forwarded to the presenter by position. The presenter answers with
 * navigateToVideoDetail, which opens the detail screen and records a tracking event.
 */
package com.ralbevo.tvapp.business.subject;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.tvwidget.bridge.MainUpView;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.TvRecyclerView;
import com.ralbevo.businesscompont.databean.VideoData;
import com.ralbevo.businesscompont.subject.presenter.ISubjectPresenter;
import com.ralbevo.businesscompont.subject.presenter.SubjectPresenter;
import com.ralbevo.businesscompont.subject.view.ISubjectView;
import com.ralbevo.businesscompont.tvrecycleview.RecycleData;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.base.BaseTVActivity;
import com.ralbevo.tvapp.base.Keys;
import com.ralbevo.tvapp.business.home.TVRecycleViewManager;
import com.ralbevo.tvapp.business.videodetail.VideoDetailActivity;

import java.util.List;

/**
 * 分类模块
 */
public class SubjectActivity extends BaseTVActivity implements ISubjectView, TVRecycleViewManager.onTVRecycleManagerListener {
    ISubjectPresenter subjectPresenter;

    SimpleDraweeView bgImageView;
    TextView titleView;
    TextView detailView;
    TvRecyclerView videoRecycle;
    MainUpView upView;

    /**
     * Binds videoRecycle and upView together, and sends its click and focus callbacks back to this
     * activity through onClick and onTVRecycleFocusChanged.
     */
    TVRecycleViewManager tvRecycleViewManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        bgImageView = (SimpleDraweeView) findViewById(R.id.subject_bg_id);
        titleView = (TextView) findViewById(R.id.subject_title);
        detailView = (TextView) findViewById(R.id.subject_detail_id);
        videoRecycle = (TvRecyclerView) findViewById(R.id.subject_recycle_video_list);
        upView = (MainUpView) findViewById(R.id.upview_id);
        tvRecycleViewManager = new TVRecycleViewManager(this, this);
        // The presenter is created before the list is attached, and both happen in onCreate, so
        // subjectPresenter is already set when onResume and the list callbacks use it.
        initPresenter();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is notified every time the screen comes back to the front, including the
        // first time after onCreate.
        subjectPresenter.onResume();
    }

    private void initViews() {
        tvRecycleViewManager.attachView(videoRecycle, upView);
    }


    private void initPresenter() {
        // If the extra is missing, the id defaults to 0 and the presenter is built with category
        // 0.
        int categoryId = getIntent().getIntExtra(Keys.KEY_CATEGORY_ID, 0);
        subjectPresenter = new SubjectPresenter(this, categoryId);
    }

    @Override
    public void showCategoryBackground(String path) {
        // The path is parsed as a Uri for the drawee view, so the presenter must pass a full image
        // location.
        bgImageView.setImageURI(Uri.parse(path));
    }

    @Override
    public void showCategoryDetail(String detail) {
        detailView.setText(detail);
    }

    @Override
    public void showCategoryTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showVideoList(List<VideoData> videoDataList) {
        tvRecycleViewManager.updateRecyclerViewLinerLayout(RecycleData.transferVideoDataList(videoDataList));
        // Focus can only land on items that have been laid out, so the request waits for the next
        // global layout after the adapter update. The listener removes itself first, so each
        // showVideoList call requests focus exactly once and not on every later layout.
        videoRecycle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoRecycle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                videoRecycle.requestFocus();
            }
        });
    }

    @Override
    public void navigateToVideoDetail(int videoId, String categoryName) {
        TraceLog.i(categoryName + " videoId:" + videoId);
        // The category name is passed through to the detail screen, which keeps it and later uses
        // it as the player's server type.
        VideoDetailActivity.gotoSelf(this, videoId, categoryName);
        // The tracking event records the clicked video id as a string under this screen's name.
        TrackUtils.getsInstance().onEvent(this, "SubjectActivity", "videoInfo", String.valueOf(videoId));
    }

    public static void gotoSelf(Context activity, int categoryId) {
        Intent intent = new Intent(activity, SubjectActivity.class);
        intent.putExtra(Keys.KEY_CATEGORY_ID, categoryId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(int id, int pos) {
        // Only the position is used, and the presenter maps it to a video; the id argument is
        // ignored.
        subjectPresenter.onVideoClick(pos);
    }

    @Override
    public void onTVRecycleFocusChanged(View view, boolean hasFocus) {

    }


}
