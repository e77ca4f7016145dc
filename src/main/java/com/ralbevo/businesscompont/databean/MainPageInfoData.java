/*
 * Models a main-page response: a DataBean with lists of banners, video categories and videos. Two
 * constants name the TransferType values that send a banner tap to a native screen (1) or an H5
 * page (2). Every member is a plain accessor with no defaults, so each list reads as null until it
 * is set.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.GreenDayEntry;

import java.util.List;

/**
 * The TRANSFERTYPE constants sit on the outer class, but BannersBean stores TransferType as a bare
 * int, and nothing restricts it to 1 or 2.
 */
public class MainPageInfoData extends GreenDayEntry {
    /**
     * Data :
     */
    private DataBean Data;
    /**
     * 跳入Native界面
     */
    public static final int TRANSFERTYPE_NATIVE = 1;
    /**
     * 跳入H5
     */
    public static final int TRANSFERTYPE_H5 = 2;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private List<BannersBean> Banners;
        private List<VideoCategoryBean> VideoCategory;
        private List<VideoData> Videos;

        public List<BannersBean> getBanners() {
            return Banners;
        }

        public void setBanners(List<BannersBean> Banners) {
            this.Banners = Banners;
        }

        public List<VideoCategoryBean> getVideoCategory() {
            return VideoCategory;
        }

        public void setVideoCategory(List<VideoCategoryBean> VideoCategory) {
            this.VideoCategory = VideoCategory;
        }

        public List<VideoData> getVideos() {
            return Videos;
        }

        public void setVideos(List<VideoData> Videos) {
            this.Videos = Videos;
        }

        /**
         * One banner slide. BannerImgUrl and BannerBackImgUrl are stored separately, and each can
         * be null on its own.
         */
        public static class BannersBean {
            /**
             * BannerID : 9
             * BannerImgUrl : imgUrl
             */
            private int BannerID;
            private String BannerImgUrl;
            //banner蒙层图片
            private String BannerBackImgUrl;
            //跳入H5和Native界面标识，1:代表Native,2:代表H5
            private int TransferType;
            /**
             * Used together with TransferType; nothing here checks that the URL fits the chosen
             * type.
             */
            private String TransferUrl;

            public int getBannerID() {
                return BannerID;
            }

            public void setBannerID(int BannerID) {
                this.BannerID = BannerID;
            }

            public String getBannerImgUrl() {
                return BannerImgUrl;
            }

            public void setBannerImgUrl(String BannerImgUrl) {
                this.BannerImgUrl = BannerImgUrl;
            }

            public String getBannerBackImgUrl() {
                return BannerBackImgUrl;
            }

            public void setBannerBackImgUrl(String BannerBackImgUrl) {
                this.BannerBackImgUrl = BannerBackImgUrl;
            }

            public int getTransferType() {
                return TransferType;
            }

            public void setTransferType(int TransferType) {
                this.TransferType = TransferType;
            }

            public String getTransferUrl() {
                return TransferUrl;
            }

            public void setTransferUrl(String transferUrl) {
                TransferUrl = transferUrl;
            }
        }

        /**
         * One category entry with an ID, a display name and an image URL, all passed through
         * unchanged.
         */
        public static class VideoCategoryBean {
            /**
             * CategoryID : 9
             * CategoryName : imgUrl
             */
            private int CategoryID;
            private String CategoryName;
            private String CategoryImgUrl;

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public String getCategoryImgUrl() {
                return CategoryImgUrl;
            }

            public void setCategoryImgUrl(String CategoryImgUrl) {
                this.CategoryImgUrl = CategoryImgUrl;
            }
        }
    }
}
