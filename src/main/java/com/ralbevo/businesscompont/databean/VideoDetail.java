/*
 * Models a video-detail response built on GreenDayEntry. Its Data holds one VideoData as the main
 * video and a list of further VideoData entries.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.apisdk.http.GreenDayEntry;

import java.util.List;

public class VideoDetail extends GreenDayEntry {

    private Databean Data;

    public Databean getData() {
        return Data;
    }

    public void setData(Databean Data) {
        this.Data = Data;
    }

    /**
     * Inside Databean, the name VideoDetail in an expression refers to the field, not the
     * enclosing class. Both fields stay null until set, so callers must check them before use.
     */
    public static class Databean {

        private VideoData VideoDetail;
        private List<VideoData> OtherVideos;

        public VideoData getVideoDetail() {
            return VideoDetail;
        }

        public void setVideoDetail(VideoData videoDetail) {
            VideoDetail = videoDetail;
        }

        public List<VideoData> getOtherVideos() {
            return OtherVideos;
        }

        public void setOtherVideos(List<VideoData> otherVideos) {
            OtherVideos = otherVideos;
        }

    }
}
