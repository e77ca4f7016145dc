/*
 * Retrofit endpoint that pages through session video records between a start and end date, sending
 * the page number and the number of records per page as query parameters.
 */
package com.ralbevo.businesscompont.center.member.contractDetails.retrofit;

import com.ralbevo.baseframeworklibrary.apisdk.net.NonHandlerError;
import com.ralbevo.businesscompont.databean.SessionHistoryData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetRecentSession {
	@GET("session/1/getVideoRecords")
	@NonHandlerError(true)
	Call<SessionHistoryData> getRecent(
			@Query("startDate") long startDate,
			@Query("endDate") long endDate,
			@Query("page") int page,
			@Query("recordCount") int recordCount);
}
