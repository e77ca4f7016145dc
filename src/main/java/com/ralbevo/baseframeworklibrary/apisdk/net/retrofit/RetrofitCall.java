/*
 * Pairs a Retrofit Call with a numeric id used in logging. enqueue hands the callback straight to
 * the Call, and cancel and isCanceled are open only within this package.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import retrofit2.Call;

/**
 * Describe: 适配retrofit call
 */

public final class RetrofitCall<T> {
    private Call<T> call;
    public long callId = -1;

    public RetrofitCall(Call<T> call, long id) {
        this.call = call;
        this.callId = id;
        if (null == call) {
            throw new RuntimeException("call must be nonnull");
        }
    }

    public void enqueue(RetrofitCallBack<T> callback) {
        TraceLog.i("id:" + callId);
        call.enqueue(callback);
    }

    boolean isCanceled() {
        return call.isCanceled();
    }

    void cancel() {
        call.cancel();
    }
}
