/*
 * Retrofit endpoint that posts a login GUID as a query parameter and returns that GUID's current
 * login status.
 */
package com.ralbevo.businesscompont.center.qrlogin.retrofit;

import com.ralbevo.businesscompont.databean.QRUserLoginStatusData;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetGetQRLoginStatus {
    @POST("TV/User/GetUserLoginStatus")
    Call<QRUserLoginStatusData> getUserLoginStatus(@Query("LoginGuid") String LoginGuid);
}
