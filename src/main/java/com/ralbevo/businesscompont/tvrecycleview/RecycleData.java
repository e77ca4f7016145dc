/*
 * Flattens three kinds of data beans (videos, categories and main-page categories) into one item
 * shape, an id, an image url and a lock flag, that the TV recycler list binds. The static transfer
 * methods map a single bean or a whole list, and equals and hashCode compare all three fields so
 * items can be matched by value.
 */
package com.ralbevo.businesscompont.tvrecycleview;

import com.ralbevo.businesscompont.databean.MainPageInfoData;
import com.ralbevo.businesscompont.databean.VideoCategory;
import com.ralbevo.businesscompont.databean.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体点，可以使用继承或接口
 */

public class RecycleData {
    /**
     * Copied from the source bean's video or category ID.
     */
    public int id;
    /**
     * Image address; the presenter parses it into a Uri for the image view.
     */
    public String url;
    public boolean isLocked = false;//默认，没有锁定图标

    public RecycleData() {
    }

    public RecycleData(int id, String url, boolean isLocked) {
        this.id = id;
        this.url = url;
        this.isLocked = isLocked;
    }

    /**
     * 定制
     *
     * @param data
     * @return
     */
    @Override
    public boolean equals(Object data) {
        // Anything but a RecycleData is unequal; two null urls match.
        if (!(data instanceof RecycleData)) {
            return false;
        }
        RecycleData d = (RecycleData) data;
        // Each check is ANDed in, so any one differing field makes the result false.
        boolean res = true;
        res = res && (isLocked == d.isLocked);
        res = res && (url == null ? d.url == null : url.equals(d.url));
        res = res && (id == d.id);
        return res;
    }

    /**
     * Built from the same three fields as equals, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        // Example: url null, id 5, locked gives (0 * 31 + 5) * 31 + 1 = 156.
        return ((url == null ? 0 : url.hashCode()) * 31 + id) * 31 + (isLocked ? 1 : 0);
    }


    /**
     * 视频数据转换
     *
     * @param data
     * @return
     */
    public static RecycleData transferVideoData(VideoData data) {
        // Keeps the video's own lock flag; data must not be null, since it is read directly.
        return new RecycleData(data.getVideoID(), data.getVideoImgUrl(), data.isIsLock());
    }

    public static RecycleData transferCategoryData(VideoCategory.DataBean data) {
        // Categories carry no lock here, so the flag is fixed to false.
        return new RecycleData(data.getCategoryID(), data.getCategoryImgUrl(), false);
    }

    public static List<RecycleData> transferVideoDataList(List<VideoData> dataList) {
        // Stays null when the input is null or empty, so callers get null rather than an empty
        // list.
        List<RecycleData> recycleDataList = null;
        if (dataList != null && dataList.size() > 0) {
            recycleDataList = new ArrayList();
            for (VideoData data : dataList) {
                recycleDataList.add(transferVideoData(data));
            }
        }
        return recycleDataList;
    }

    public static List<RecycleData> transferCategoryDataList(List<VideoCategory.DataBean> dataList) {
        // Same null-on-empty rule as the video list.
        List<RecycleData> recycleDataList = null;
        if (dataList != null && dataList.size() > 0) {
            recycleDataList = new ArrayList();
            for (VideoCategory.DataBean data : dataList) {
                recycleDataList.add(transferCategoryData(data));
            }
        }

        return recycleDataList;
    }

    //主页面数据转换
    public static List<RecycleData> transferMainCategoryDataList(List<MainPageInfoData.DataBean.VideoCategoryBean> dataList) {
        List<RecycleData> recycleDataList = null;
        if (dataList != null && dataList.size() > 0) {
            recycleDataList = new ArrayList();
            for (MainPageInfoData.DataBean.VideoCategoryBean data : dataList) {
                // Same mapping as transferCategoryData, but for the main-page category bean; lock
                // is always false.
                RecycleData recycleData = new RecycleData(data.getCategoryID(), data.getCategoryImgUrl(), false);
                recycleDataList.add(recycleData);
            }
        }
        return recycleDataList;
    }
}
