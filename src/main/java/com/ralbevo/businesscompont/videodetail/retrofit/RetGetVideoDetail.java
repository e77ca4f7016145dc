/*
 * Retrofit endpoint for one video's details: a POST whose video ID travels as the VideoID query
 * parameter.
 */
package com.ralbevo.businesscompont.videodetail.retrofit;

import com.ralbevo.businesscompont.databean.VideoDetail;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 获取视频详情
 */

public interface RetGetVideoDetail {
    @POST("TV/Video/GetVideoDetail")
    Call<VideoDetail> getVideoDetail(@Query("VideoID") String videoId);

}
