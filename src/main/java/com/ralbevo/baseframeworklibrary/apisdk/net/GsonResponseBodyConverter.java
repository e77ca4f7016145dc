/*
 * Converts a response body into T with a Gson TypeAdapter. It can first pass the text through
 * ConverterCheckData.check, so an error status becomes a thrown RuntimeException. The setters set
 * that choice and the exempt codes, so they must be called before convert runs, and the body is
 * closed in every outcome.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import com.google.gson.TypeAdapter;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Describe: 默认请求response 转 json数据处理
 * 无论成功还是失败都调用
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    private boolean isNotHanlderToken;
    private boolean isNotHanlderError;
    private int[] exceptHanderCodes;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
//catch is error  http onFail is called ,the code come here ,
//the try is succes , http onResponse is called , the code come here
        TraceLog.i();
        try {
            // string() reads and consumes the whole body, so the same text is reused for both the
            // check and the parse.
            String json = value.string();
            TraceLog.i("convert json " + json);

            T retobj = null;
            if (isNotHanlderError) {
                retobj = adapter.fromJson(json);
            } else {
                String checkedJson = ConverterCheckData.check(json, exceptHanderCodes);
                retobj = adapter.fromJson(checkedJson);
            }
            return retobj;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Rethrown so Retrofit treats the call as failed and passes this exception to the
            // callback's onFailure.
            throw ex;
        } finally {
            value.close();
        }

    }

    public void setIsNotHanlderToken(boolean isNotHanlderToken) {
        this.isNotHanlderToken = isNotHanlderToken;
    }

    public void setNotHanlderError(boolean notHanlderError) {
        this.isNotHanlderError = notHanlderError;
    }

    public void setExceptHanderCode(int[] exceptHanderCode) {
        this.exceptHanderCodes = exceptHanderCode;
    }
}
