package com.ralbevo.businesscompont.home.view;

import com.ralbevo.businesscompont.base.IBaseView;
import com.ralbevo.businesscompont.databean.MainPageInfoData;
import com.ralbevo.businesscompont.databean.VideoData;

import java.util.List;

/**
 * Description: 首页伪视图
 */
public interface IHomeView extends IBaseView {
    void navigateToCategory(int value);
    void navigateToVideoPlayer(VideoData VideoData);
    void navigateToH5(String url);
    void navigateToVideoDetail(int videoID );
    void updateMember(String value);
    void updateTime(String value);
    void updateCallus(String value);
    void showVideoList(List<VideoData> value);
    void navigateToVideoPlayer(String value); // server_type
    void showCategory(List<MainPageInfoData.DataBean.VideoCategoryBean> value);
    void onShowBanner(boolean visibility, List<String> value);
}
