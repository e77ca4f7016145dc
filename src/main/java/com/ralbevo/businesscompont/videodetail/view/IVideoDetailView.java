/*
 * Screen contract the video detail presenter drives: show methods fill in the fetched details, the
 * other-video list and the unlock button label, while navigate methods open another video, the
 * player, login or payment.
 */
package com.ralbevo.businesscompont.videodetail.view;

import com.ralbevo.businesscompont.base.IBaseView;
import com.ralbevo.businesscompont.databean.VideoData;

import java.util.List;

/**
 * 视频详情显示页面
 *
 */
public interface IVideoDetailView extends IBaseView {
    void showVideoTitle(String name);
    void showVideoBackground(String url);
    /**
     * isLock tells the view whether the main image belongs to a locked video.
     */
    void showVideoImage(String url, boolean isLock);
    /**
     * Receives the label text the presenter picks from string resources by lock state.
     */
    void showUnLockButton(String text);
    void showDescription(String description);
    void showLevel(String level);
    void showScore(float score);
    void showOtherVideoList(List<VideoData> list);
    //跳转
    void navigateToVideoDetail(int videoId);
    void navigateToVideoPlayer(String url);
    void navigateToLogin();
    void navigateToPay();
}
