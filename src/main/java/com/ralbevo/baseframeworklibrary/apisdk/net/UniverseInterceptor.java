package com.ralbevo.baseframeworklibrary.apisdk.net;

import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UniverseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        String version = DeviceInfo.VersionName;
        String deviceId = DeviceInfo.DeviceID;
        String clientSn = UserInfoUtils.getClientSn();
        String token = UserInfoUtils.getToken();
        // deviceId and version are appended unconditionally. Scheme and host are set to their own
        // current values, so the address is unchanged. addQueryParameter appends, so a name
        // already present in the URL would appear twice.
        HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                .newBuilder()
                .scheme(oldRequest.url().scheme())
                .host(oldRequest.url().host())
                .addQueryParameter("deviceId", deviceId)
                .addQueryParameter("version", version);
        if (!TextUtils.isEmpty(UserInfoUtils.getsBrandId())) {
            authorizedUrlBuilder.addQueryParameter("brandId", UserInfoUtils.getsBrandId());
        }
        // Optional values are appended only when non-empty, in this order. For example, with only
        // token "abc" set, "/list?page=1" becomes "/list?page=1&deviceId=…&version=…&token=abc".
        if (!TextUtils.isEmpty(token)) {
            authorizedUrlBuilder.addQueryParameter("token", token);
        }
        if (!TextUtils.isEmpty(clientSn)) {
            authorizedUrlBuilder.addQueryParameter("clientSn", clientSn);
        }
        if (!TextUtils.isEmpty(UserInfoUtils.getLang())) {
            authorizedUrlBuilder.addQueryParameter("lang", UserInfoUtils.getLang());
        }
        if (!TextUtils.isEmpty(UserInfoUtils.getsPlatForm())) {
            authorizedUrlBuilder.addQueryParameter("platform", UserInfoUtils.getsPlatForm());
        } else {
            TraceLog.e("platform is empty but for greenday's api it is necessary");
        }

        // Method and body are carried over unchanged, so only the URL differs from the original
        // request.
        Request newRequest = oldRequest.newBuilder()
                .method(oldRequest.method(), oldRequest.body())
                .url(authorizedUrlBuilder.build())
                .build();
        Response response = chain.proceed(newRequest);
        return response.newBuilder().
                removeHeader("Pragma").
                build();
    }
}
