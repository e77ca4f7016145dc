/*
 * Retrofit POST of an AppConfigBody to the green-day service, returning app settings that include
 * the API token and upgrade details.
 */
package com.ralbevo.businesscompont.deviceutils;

import com.ralbevo.businesscompont.databean.AppConfigData;
import com.ralbevo.businesscompont.databody.AppConfigBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetAppConfig {
    @POST("System/Config/GetAPPSetting")
    Call<AppConfigData> getAppConfig(@Body AppConfigBody body);
}
