/*
 * Shows one video's detail screen: a poster with a lock or play badge, a background, the title,
 * optional score and level rows, a description, an unlock button and a list of other videos. A
 * presenter built from the intent's video id fills these views through the show methods. It also
 * decides what a click leads to: the login screen, the player, or another detail screen. Clicks on
 * the poster frame and on the unlock button share one listener, which calls onUnLockClick. The
 * category name from the intent is kept so it can be carried into the player keys and into the
 * next detail screen.
 */
package com.ralbevo.tvapp.business.videodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.tvwidget.bridge.MainUpView;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.TvRecyclerView;
import com.ralbevo.baseframeworklibrary.widget.RatingFloatBar;
import com.ralbevo.businesscompont.databean.VideoData;
import com.ralbevo.businesscompont.media.VideoKeys;
import com.ralbevo.businesscompont.tvrecycleview.RecycleData;
import com.ralbevo.businesscompont.videodetail.presenter.IVideoDetailPresenter;
import com.ralbevo.businesscompont.videodetail.presenter.VideoDetailPresenterImpl;
import com.ralbevo.businesscompont.videodetail.view.IVideoDetailView;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.base.BaseTVActivity;
import com.ralbevo.tvapp.base.Keys;
import com.ralbevo.tvapp.business.center.qrlogin.MemberCenterManager;
import com.ralbevo.tvapp.business.home.TVRecycleViewManager;
import com.ralbevo.tvapp.business.media.VideoPlayerActivity;

import java.util.List;

public class VideoDetailActivity extends BaseTVActivity implements IVideoDetailView, TVRecycleViewManager.onTVRecycleManagerListener {

    IVideoDetailPresenter videoDetailPresenter;

    SimpleDraweeView bgView;
    PercentFrameLayout bigFl;
    SimpleDraweeView bigIconView;
    ImageView bigIconFocusView;
    ImageView lockView;
    TextView titleView;
    RatingFloatBar ratingBarView;
    TextView scoreTextView;
    TextView levelTextView;
    TextView detailView;
    Button unlockBtn;
    MainUpView upviewView;
    TvRecyclerView otherRecycleView;
    LinearLayout scoreLn;
    LinearLayout levelLn;

    /**
     * Read from the intent in initPresenter and forwarded unchanged; it is null when the launcher
     * passed no category.
     */
    private String categoryName;


    TVRecycleViewManager tvRecycleViewManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail);
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoDetailPresenter is assigned during onCreate, so it is set by the time the activity
        // is destroyed.
        videoDetailPresenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoDetailPresenter.onResume();
    }

    private void initViews() {
        bgView = (SimpleDraweeView) findViewById(R.id.videodetail_bg_id);
        bigIconView = (SimpleDraweeView) findViewById(R.id.videodetail_big_icon);
        lockView = (ImageView) findViewById(R.id.videodetail_lock_id);
        bigIconFocusView = (ImageView) findViewById(R.id.videodetail_big_icon_focus);
        titleView = (TextView) findViewById(R.id.videodetail_title);
        ratingBarView = (RatingFloatBar) findViewById(R.id.videodetail_rating_bar_id);
        scoreTextView = (TextView) findViewById(R.id.videodetail_score_text);
        detailView = (TextView) findViewById(R.id.videodetail_detail_id);
        unlockBtn = (Button) findViewById(R.id.btn_unlock);
        otherRecycleView = (TvRecyclerView) findViewById(R.id.videodetail_recycle_video_list);
        upviewView = (MainUpView) findViewById(R.id.upview_id);
        scoreLn = (LinearLayout) findViewById(R.id.videodetail_score_ln);
        bigFl = (PercentFrameLayout) findViewById(R.id.videodetail_big_fl);
        levelTextView = (TextView) findViewById(R.id.level_text);
        levelLn = (LinearLayout) findViewById(R.id.videodetail_level_ln);

        // The score and level rows start hidden and only appear when the presenter calls showScore
        // or showLevel, so a video without that data leaves no empty rows.
        scoreLn.setVisibility(View.GONE);
        levelLn.setVisibility(View.GONE);


        tvRecycleViewManager = new TVRecycleViewManager(this, this);
        // The list is attached before the presenter is created, so it is already wired if the
        // presenter fills it straight away.
        tvRecycleViewManager.attachView(otherRecycleView, upviewView);

        initPresenter();

        View.OnClickListener unLockClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDetailPresenter.onUnLockClick();
            }
        };

        unlockBtn.setOnClickListener(unLockClick);

        // The whole poster frame is a second unlock trigger, so pressing OK on the focused poster
        // does the same as the button.
        bigFl.setOnClickListener(unLockClick);

        // The focus outline is visible only while the poster frame holds focus, and it is hidden
        // again as soon as focus moves away.
        bigFl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TraceLog.d();
                if (hasFocus) {
                    bigIconFocusView.setVisibility(View.VISIBLE);
                } else {
                    bigIconFocusView.setVisibility(View.GONE);
                }
            }
        });
        // Initial focus goes to the poster frame, so remote navigation starts there and not in the
        // list.
        bigFl.requestFocus();

    }

    private void initPresenter() {
        // The extras written in gotoSelf. A missing video id defaults to 0.
        int videoId = getIntent().getIntExtra(Keys.KEY_VIDEO_ID, 0);
        categoryName = getIntent().getStringExtra(Keys.KEY_CATEGORY_NAME);
        videoDetailPresenter = new VideoDetailPresenterImpl(this, videoId, this);
    }

    @Override
    public void showVideoImage(String url, boolean isLock) {
        bigIconView.setImageURI(url);
        // The badge shows a lock for locked videos and a play icon otherwise. It only becomes
        // visible once the presenter has supplied an image.
        if (isLock) {
            lockView.setImageResource(R.drawable.locked);
        } else {
            lockView.setImageResource(R.drawable.play);
        }
        lockView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideoBackground(String url) {
        bgView.setImageURI(url);
    }

    @Override
    public void showVideoTitle(String title) {
        titleView.setText(title);

    }

    @Override
    public void showScore(float point) {
        scoreLn.setVisibility(View.VISIBLE);
        // The text shows the point as given, and the bar gets half of it; for example, a point of
        // 8.6 is formatted through subject_score_text and sets the bar to 4.3.
        scoreTextView.setText(getString(R.string.subject_score_text, point));
        ratingBarView.setRating(point / 2);
        TraceLog.i("point/2:" + point / 2);
    }

    @Override
    public void showLevel(String level) {
        levelLn.setVisibility(View.VISIBLE);
        levelTextView.setText(level);
    }

    @Override
    public void showDescription(String detail) {
        detailView.setText(detail);
    }

    @Override
    public void showUnLockButton(String text) {
        // The button is made visible here, with text chosen by the presenter.
        unlockBtn.setVisibility(View.VISIBLE);
        unlockBtn.setText(text);
    }


    @Override
    public void showOtherVideoList(List<VideoData> others) {
        TraceLog.d();
        tvRecycleViewManager.updateRecyclerViewLinerLayout(RecycleData.transferVideoDataList(others));
    }

    @Override
    public void navigateToLogin() {
        MemberCenterManager.gotoLoginActivity(this);
        TrackUtils.getsInstance().onEvent(this, "VideoDetailActivity", "action", "login");

    }

    @Override
    public void navigateToPay() {

    }

    @Override
    public void navigateToVideoPlayer(String path) {
        // The player keys describe a single play: no looping and no image title. server_type
        // carries the category name, which may be null.
        VideoKeys videoKeys = new VideoKeys();
        videoKeys.video_url = path;
        videoKeys.is_loop = false;
        videoKeys.show_img_title = false;
        videoKeys.server_type = categoryName;
        VideoPlayerActivity.gotoSelf(this, videoKeys);
        TrackUtils.getsInstance().onEvent(this, "VideoDetailActivity", "path", path);
    }

    @Override
    public void navigateToVideoDetail(int id) {
        // A related video opens a fresh detail screen with the same category, and this one
        // finishes, so the back stack does not grow with each related video viewed.
        gotoSelf(this, id, categoryName);
        finish();
    }

    @Override
    public void onClick(int id, int pos) {
        // As on the category screen, only the list position reaches the presenter; the id argument
        // is ignored.
        videoDetailPresenter.onVideoClick(pos);
    }

    @Override
    public void onTVRecycleFocusChanged(View view, boolean hasFocus) {
    }

    /**
     * Writes the two extras that initPresenter reads back.
     */
    public static void gotoSelf(Context activity, int videoId, String category) {
        TraceLog.i("videoId:" + videoId);
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra(Keys.KEY_VIDEO_ID, videoId);
        intent.putExtra(Keys.KEY_CATEGORY_NAME, category);
        activity.startActivity(intent);

    }
}
