/*
 * Retrofit GET for the tutor config; StartUtils passes a fixed SDK version and the API language.
 */
package com.ralbevo.businesscompont.deviceutils;

import com.ralbevo.businesscompont.databean.TutorConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetTutorConfig {

	@GET("config/1/getConfig")
	Call<TutorConfig> getConfig(@Query("sdkVer") String sdkVer, @Query("locale") String locale);
}
