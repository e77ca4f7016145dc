/*
 * Checks how the app's Retrofit converters route a response by its status code: to onTaskDone, to
 * onTaskError with the status message, or to the caller whatever the code. Each call is enqueued
 * with a RetrofitCallBack that appends one line per outcome to the shared results list. Because
 * the host's settle runs right after each enqueue, every callback lands before the next call
 * starts, so the list order follows the call order. Each test compares the whole list, so an
 * extra, missing or misrouted callback fails it.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import static org.junit.Assert.assertEquals;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.http.GreenDayEntry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.businesscompont.center.member.contractDetails.retrofit.RetRecentSession;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.businesscompont.login.retrofit.RetLogin;
import com.ralbevo.businesscompont.videodetail.retrofit.RetGetVideoDetail;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The converters' error-code rules, through the app's Retrofit clients against the backend stand-in. */
@RunWith(TvTestRunner.class)
public class GsonBodyConverterFactoryTest {

    /** A service method that takes the wrong-login code as an answer. */
    interface ExceptingLogin {
        /**
         * Lists BackendStub.CODE_WRONG_LOGIN as an accepted code, so the test expects this login
         * with a wrong password to arrive as "done 100101" rather than as an error.
         */
        @FormUrlEncoded
        @POST("user/2/login")
        @ExceptHandlerCodeError({BackendStub.CODE_WRONG_LOGIN})
        Call<UserInfo> login(@Field("account") String account, @Field("password") String password);
    }

    /**
     * One entry per callback, in arrival order; JUnit builds a new instance for each test method,
     * so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void mobcommonStatusCodes() {
        RetLogin login = RetrofitManager.getInstance().getService(RetLogin.class);
        // Right password: expected as "done 100000".
        call(login.login("amy@example.com", "amy123", "d", "p", "en"));
        // Same account, wrong password, through the plain service: expected in onTaskError with
        // the backend's message.
        call(login.login("amy@example.com", "wrong", "d", "p", "en"));
        // Same wrong password, but the annotated method lets the code through to onTaskDone.
        call(RetrofitManager.getInstance().getService(ExceptingLogin.class).login("amy@example.com", "wrong"));
        // @NonHandlerError: the answer goes to the caller whatever its code (here: no token).
        call(RetrofitManager.getInstance().getService(RetRecentSession.class).getRecent(0, 1, 1, 10));
        assertEquals(List.of("done 100000", "error 100101 Wrong account or password", "done 100101", "done 100013"), results);
    }

    @Test
    public void greenDayCodeAndMessage() {
        // This service's bodies are GreenDayEntry objects carrying the code at top level, unlike
        // Entry's nested status.
        RetGetVideoDetail detail = RetrofitManager.getInstance().getGreenDayService(RetGetVideoDetail.class);
        call(detail.getVideoDetail("1"));
        // An id the backend does not know: expected as error 100404 with its message.
        call(detail.getVideoDetail("99"));
        assertEquals(List.of("done 100000", "error 100404 No such video"), results);
    }

    private <T> void call(Call<T> call) {
        call.enqueue(new RetrofitCallBack<T>() {
            @Override
            public void onTaskDone(Call<T> call, Response<T> response) {
                Object body = response.body();
                // Only the two body types are expected here: an Entry gives its status code, and
                // anything else is cast to GreenDayEntry.
                results.add("done " + (body instanceof Entry ? ((Entry) body).getStatus().getCode() : ((GreenDayEntry) body).getCode()));
            }

            @Override
            public void onTaskError(Call<T> call, Entry.Status status) {
                results.add("error " + status.getCode() + " " + status.getMsg());
            }

            @Override
            public void onTaskFailed(Call<T> call, Throwable t) {
                // A transport failure would add a "failed" line and break the expected list.
                results.add("failed " + t);
            }
        });
        // Settles before returning so this call's callback is recorded before the caller makes the
        // next call.
        new Tv().settle();
    }
}
