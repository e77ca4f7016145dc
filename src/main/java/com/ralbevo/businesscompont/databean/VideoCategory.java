package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.GreenDayEntry;

import java.util.List;

/**
 * One category with its videos. Field names are the server's keys.
 */
public class VideoCategory extends GreenDayEntry {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private int CategoryID;
        private String CategoryName;
        private String CategoryImgUrl;
        private String CategoryBackImgUrl;
        private String Description;
        private List<VideoData> VideoList;

        public int getCategoryID() {
            return CategoryID;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getCategoryImgUrl() {
            return CategoryImgUrl;
        }

        public String getCategoryBackImgUrl() {
            return CategoryBackImgUrl;
        }

        public String getDescription() {
            return Description;
        }

        public List<VideoData> getVideoList() {
            return VideoList;
        }
    }
}
