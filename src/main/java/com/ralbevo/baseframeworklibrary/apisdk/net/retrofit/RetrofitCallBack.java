/*
 * Adapts Retrofit's Callback into three hooks: onTaskDone for a 2xx response, onTaskError for a
 * server status carried in a failure message, and onTaskFailed for everything else. onResponse and
 * onFailure are final, so subclasses only implement the hooks. isErrorDispatch can be overridden
 * to suppress the hooks on failure, but failures are still reported to BugReportManager with the
 * URL and request body.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.bugreport.BugReportManager;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallBack<T> implements Callback<T> {
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        TraceLog.i(String.valueOf(response.code()));
        if (response.isSuccessful()) { // 解析正确性回调http onResponse

            onTaskDone(call, response);
        } else {
            // A non-2xx reply yields a Throwable such as "response.code:500" and goes to
            // onTaskFailed, never to onTaskError.
            Throwable t = new Throwable("response.code:" + response.code());
            onTaskFailed(call, t);
            BugReportManager.getsInstance().reportIssue(call.request().url().toString(), getBodyString(call), t);
        }
    }


    @Override
    public final void onFailure(Call<T> call, Throwable t) {

        TraceLog.i(t.getMessage());

        // A cancelled call is only logged: no hook runs and nothing is reported.
        if (call.isCanceled()) {
            TraceLog.d("call isCanceled");
        } else {

            try {
                Gson gson = new Gson();
                // The message is the Status JSON thrown by ConverterCheckData. A null message
                // makes fromJson return null, and plain text such as "timeout" throws
                // JsonSyntaxException; both cases end in onTaskFailed.
                Entry.Status status = gson.fromJson(t.getMessage(), Entry.Status.class);
                if (isErrorDispatch()) {
                    // A failure without a status message is a failure, not a server error
                    if (status != null) {
                        onTaskError(call, status);
                    } else {
                        onTaskFailed(call, t);
                    }
                }
            } catch (JsonSyntaxException ex) {
                t.printStackTrace();
                ex.printStackTrace();
                if (isErrorDispatch()) {
                    onTaskFailed(call, t);
                }
            }

            BugReportManager.getsInstance().reportIssue(call.request().url().toString(), getBodyString(call), t);

        }
    }

    /**
     * Copies the request body into a buffer and decodes it as UTF-8. Returns "" when there is no
     * body and null if writing it fails.
     */
    private String getBodyString(Call<T> call) {
        try {
            final RequestBody requestBody = call.request().body();

            String body = "";

            if (requestBody == null) {
                TraceLog.i("body is null");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                body = buffer.readString(charset);
            }
            return body;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    public boolean isErrorDispatch() {
        return true;
    }


    public abstract void onTaskDone(Call<T> call, Response<T> response);

    public boolean isHandleToken(){
        return false;
    }
    public abstract void onTaskError(Call<T> call, Entry.Status status);

    public abstract void onTaskFailed(Call<T> call, Throwable t);


}
