/*
 * Turns a response body into an org.json JSONObject and returns it through an unchecked cast to T,
 * so it fits only calls whose declared type is JSONObject. Unless error handling is switched off,
 * the text first goes through ConverterCheckData.check. Its RuntimeException is not caught here,
 * so it fails the call rather than yielding null.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Describe: response 转 JSONObject，JSON 解析失败时返回 null
 */
final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static String TAG = JsonResponseBodyConverter.class.getSimpleName();
    private boolean isNotHanlderToken;
    private boolean isNotHanlderError;
    private int[] exceptHanderCodes;

    @Override
    public T convert(ResponseBody value) throws IOException {
        String json = null;
        try {
            json = value.string();

            T retobj = null;
            if (isNotHanlderError) {
                retobj = (T)new JSONObject(json);
            } else {

                String checkedJson = ConverterCheckData.check(json, exceptHanderCodes);

                retobj = (T)new JSONObject(checkedJson);
            }
            return retobj;
        } catch (JSONException ex) {
            return null;
        } finally {
            // Closing in finally releases the body whether parsing succeeded, returned null, or
            // threw.
            if (value != null) {
                value.close();
            }
        }
    }

    public void setNotHanlderToken(boolean notHanlderToken) {
        this.isNotHanlderToken = notHanlderToken;
    }


    public void setNotHanlderError(boolean notHanlderError) {
        this.isNotHanlderError = notHanlderError;
    }

    public void setExceptHanderCodes(int[] exceptHanderCodes) {
        this.exceptHanderCodes = exceptHanderCodes;
    }
}
