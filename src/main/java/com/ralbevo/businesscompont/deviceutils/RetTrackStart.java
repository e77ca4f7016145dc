/*
 * Retrofit GET for the track-start data, sent by StartUtils with the package name, the channel and
 * protocolType 0.
 */
package com.ralbevo.businesscompont.deviceutils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetTrackStart
{
	int PLATFORM=1;

	/** 启动信息上传
	 * GET:/track/2/start?
	 */
	@GET("track/2/start")
	Call<TrackStartData> trackStart(@Query("pkgName") String pkgName, @Query("market") String market, @Query("protocolType") int protocolType);
}
