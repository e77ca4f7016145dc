package com.ralbevo.businesscompont.subject.retrofit;

import com.ralbevo.businesscompont.databean.VideoCategory;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 获取分类详情
 */

public interface RetGetVideoCategory {
    /**
     * The id is sent as the CategoryID query parameter, as RetGetVideoDetail sends VideoID.
     */
    @POST("TV/Video/GetVideoCategory")
    Call<VideoCategory> getVideoCategory(@Query("CategoryID") String categoryId);

}
