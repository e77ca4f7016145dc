/*
 * Loads one video's details from the server each time the screen resumes and pushes them into the
 * view. onResume shows a loading dialog and enqueues the request; the callback stores the result
 * in videoDetail and otherVideos, which the click handlers later read, so clicks only do anything
 * after a successful load. A failed request or a server error dismisses the dialog and shows an
 * error. For a locked video, the unlock click sends a user who is not logged in to login and
 * everyone else to the player.
 */
package com.ralbevo.businesscompont.videodetail.presenter;

import android.content.Context;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.R;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.VideoData;
import com.ralbevo.businesscompont.databean.VideoDetail;
import com.ralbevo.businesscompont.videodetail.retrofit.RetGetVideoDetail;
import com.ralbevo.businesscompont.videodetail.view.IVideoDetailView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VideoDetailPresenterImpl extends BasePresenter implements IVideoDetailPresenter {
    public static final int STATUS_PLAY = 1;
    public static final int STATUS_UNLOCK = 2;
    int videoId;
    /**
     * Null until the first response arrives, or when the response body held no data.
     */
    VideoDetail.Databean videoDetail;
    // The other videos on screen, which a click picks from
    List<VideoData> otherVideos;
    IVideoDetailView view;
    Context context;

    public VideoDetailPresenterImpl(IVideoDetailView view, int videoId, Context context) {
        this.view = view;
        this.videoId = videoId;
        this.context = context;
        TraceLog.i("videoId:" + videoId);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning to the screen fetches fresh details.
        super.onResume();
        //页面变了
        loadVideoDetail();
    }

    private void loadVideoDetail() {
        TraceLog.i();
        //显示一个进度条
        view.showLoadingDialog();
        getVideoInfo();

    }

    private void updateViews() {
        TraceLog.i();
        //加载数据完毕，消失
        view.dismissLoadingDialog();
        // Either null case ends with the error dialog and leaves the current view content as it
        // was.
        if (videoDetail == null) {
            view.showDefaultErrorDialog();
            return;
        }
        VideoData vd = videoDetail.getVideoDetail();
        if (vd == null) {
            view.showDefaultErrorDialog();
            return;
        }
        //更新视图
        view.showDescription(vd.getDescription());
        view.showLevel(vd.getLevel());
        view.showScore((float) vd.getScore());
        view.showVideoBackground(vd.getVideoBackImgUrl());
        view.showVideoImage(vd.getVideoDetailImgUrl(), vd.isIsLock());
        view.showVideoTitle(vd.getVideoName());
        // otherVideos is only replaced when the new list has items; an empty or null list keeps
        // the previous one and does not refresh the list view.
        if (videoDetail.getOtherVideos() != null && videoDetail.getOtherVideos().size() > 0) {
            otherVideos = videoDetail.getOtherVideos();
            view.showOtherVideoList(otherVideos);
        }
        if (vd.isIsLock())//已加锁
        {
            view.showUnLockButton(context.getString(R.string.videodetail_show_lock));
        } else {
            view.showUnLockButton(context.getString(R.string.videodetail_show_play));
        }
    }


    //获取网络数据
    private void getVideoInfo() {
        // videoId is sent as text in the VideoID query parameter.
        RetrofitCall<VideoDetail> call = RetrofitManager.getInstance().getPackageCall(
                RetrofitManager.getInstance().getGreenDayService(RetGetVideoDetail.class)
                        .getVideoDetail(String.valueOf(videoId)));
        //task管理
        this.addCall(call.callId);

        call.enqueue(new RetrofitCallBack<VideoDetail>() {
            @Override
            public void onTaskDone(Call<VideoDetail> call, Response<VideoDetail> response) {
                // A null body becomes a null videoDetail, which updateViews reports as an error.
                videoDetail = response.body() != null ? response.body().getData() : null;
                updateViews();
            }

            @Override
            public void onTaskFailed(Call<VideoDetail> call, Throwable t) {
                //请求失败
                view.dismissLoadingDialog();
                view.showDefaultErrorDialog();
            }

            @Override
            public void onTaskError(Call<VideoDetail> call, Entry.Status status) {
                //服务器返回错误
                view.dismissLoadingDialog();
                // Passes the server's status on so the view can show the specific error.
                view.showErrorDialog(status);
            }


        });


    }

    @Override
    public void onVideoClick(int pos) {
        // Clicks before a load that returned other videos throw; e.g. pos 3 on a 3-item list
        // throws "out of index".
        if (otherVideos == null) {
            throw new RuntimeException("videoCategory is null, loadDetail first");
        }
        if (otherVideos.size() <= pos) {
            throw new RuntimeException("out of index");
        }
        VideoData vd = otherVideos.get(pos);
        view.navigateToVideoDetail(vd.getVideoID());
    }

    @Override
    public void onUnLockClick() {
        // Ignored until details have loaded.
        if (videoDetail == null || videoDetail.getVideoDetail() == null) {
            return;
        }
        // Only locked videos check login; unlocked videos go straight to the player with the same
        // play url.
        if (videoDetail.getVideoDetail().isIsLock())//已加锁
        {
            //判断是否登录
            if (!DataTransferTool.isLogin()) {
                view.navigateToLogin();
            } else {
                view.navigateToVideoPlayer(videoDetail.getVideoDetail().getVideoPlayUrl());
            }
        } else {
            view.navigateToVideoPlayer(videoDetail.getVideoDetail().getVideoPlayUrl());
        }
    }
}
