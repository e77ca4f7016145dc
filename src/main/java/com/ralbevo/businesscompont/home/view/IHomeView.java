/*
 * Callbacks for the home screen. They cover navigation to a category, video player, web page or
 * video detail, and updates to the member, time, contact text, video list, categories and banner
 * visibility.
 */
package com.ralbevo.businesscompont.home.view;

import com.ralbevo.businesscompont.base.IBaseView;
import com.ralbevo.businesscompont.databean.MainPageInfoData;
import com.ralbevo.businesscompont.databean.VideoData;

import java.util.List;

/**
 * Description: 首页伪视图
 */
public interface IHomeView extends IBaseView {
    void navigateToCategory(int categoryId);
    void navigateToVideoPlayer(VideoData videoData);
    void navigateToH5(String url);
    void navigateToVideoDetail(int videoID );
    void updateMember(String user);
    void updateTime(String time);
    void updateCallus(String callus);
    void showVideoList(List<VideoData> videoDataList);
    void navigateToVideoPlayer(String url);
    void showCategory(List<MainPageInfoData.DataBean.VideoCategoryBean> categoryBeanArrayList);
    void onShowBanner(boolean visibility, List<String> bannerList);
}
