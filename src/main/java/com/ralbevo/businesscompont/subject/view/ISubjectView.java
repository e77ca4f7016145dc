package com.ralbevo.businesscompont.subject.view;

import com.ralbevo.businesscompont.base.IBaseView;
import com.ralbevo.businesscompont.databean.VideoData;

import java.util.List;

/**
 * The category screen.
 */
public interface ISubjectView extends IBaseView {

    void showCategoryBackground(String path);

    void showCategoryDetail(String detail);

    void showCategoryTitle(String title);

    void showVideoList(List<VideoData> videoDataList);

    void navigateToVideoDetail(int videoId, String categoryName);
}
