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

/**
 * Adds the green-day API's common query parameters, named as that API names its own.
 */
public class GreenDayInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        String apiToken = UserInfoUtils.getApiToken();
        String clientSn = UserInfoUtils.getGreenDayClientSn();
        // addQueryParameter encodes the value and appends it, so a parameter already in the URL
        // gets a second copy instead of being replaced.
        HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                .newBuilder()
                .addQueryParameter("DeviceID", DeviceInfo.DeviceID);
        if (!TextUtils.isEmpty(apiToken)) {
            authorizedUrlBuilder.addQueryParameter("APIToken", apiToken);
        }
        if (!TextUtils.isEmpty(clientSn)) {
            authorizedUrlBuilder.addQueryParameter("ClientSn", clientSn);
        }
        if (!TextUtils.isEmpty(UserInfoUtils.getsBrandId())) {
            authorizedUrlBuilder.addQueryParameter("BrandID", UserInfoUtils.getsBrandId());
        }
        if (!TextUtils.isEmpty(UserInfoUtils.getLang())) {
            authorizedUrlBuilder.addQueryParameter("Lang", UserInfoUtils.getLang());
        }
        if (!TextUtils.isEmpty(UserInfoUtils.getsPlatForm())) {
            authorizedUrlBuilder.addQueryParameter("Platform", UserInfoUtils.getsPlatForm());
        } else {
            // The request is still sent, just without Platform.
            TraceLog.e("platform is empty but for greenday's api it is necessary");
        }

        Request newRequest = oldRequest.newBuilder()
                .url(authorizedUrlBuilder.build())
                .build();
        Response response = chain.proceed(newRequest);
        return response.newBuilder()
                .removeHeader("Pragma")
                .build();
    }
}
