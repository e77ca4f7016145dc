/*
 * Retrofit login service with one form-encoded POST to user/2/login. It sends account, password,
 * device id, package name and language as form fields and receives UserInfo in reply.
 */
package com.ralbevo.businesscompont.login.retrofit;

import com.ralbevo.businesscompont.databean.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RetLogin {
    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("user/2/login")
    Call<UserInfo> login(@Field("account") String account, @Field("password") String password, @Field("deviceId") String deviceId, @Field("pkgName") String pkgName, @Field("lang") String lang);
}
