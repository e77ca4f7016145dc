/*
 * Retrofit declaration of the home page request: a POST to TV/Common/GetMainPageInfo with a
 * GreenDayBody as the body, returning MainPageInfoData.
 */
package com.ralbevo.businesscompont.home.retrofit;

import com.ralbevo.businesscompont.databean.MainPageInfoData;
import com.ralbevo.businesscompont.databody.GreenDayBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetGetMainPageInfo {
    @POST("TV/Common/GetMainPageInfo")
    Call<MainPageInfoData> getMainPageInfo(@Body GreenDayBody body);
}
