/*
 * Retrofit endpoint that posts a QRLoginBody as the request body and returns the login GUID data
 * the presenter turns into a QR code.
 */
package com.ralbevo.businesscompont.center.qrlogin.retrofit;

import com.ralbevo.businesscompont.databean.UserLoginGuidData;
import com.ralbevo.businesscompont.databody.QRLoginBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetUserLoginGuid {
    @POST("TV/User/GenerateUserLoginGuid")
    Call<UserLoginGuidData> getUserLoginGuid(@Body QRLoginBody body);
}
