/*
 * Fetches the home page data. getHomeData posts a GreenDayBody to the RetGetMainPageInfo endpoint
 * through a call wrapped by RetrofitManager, enqueues it, and returns the call id at once. The
 * outcome arrives later through the HomeDataTask given to the constructor, which must not be null.
 * Success passes the response body. Failure and error pass the same call id that was returned, so
 * a caller can match each result to its request.
 */
package com.ralbevo.businesscompont.home.model;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BaseApp;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.MainPageInfoData;
import com.ralbevo.businesscompont.databody.GreenDayBody;
import com.ralbevo.businesscompont.home.retrofit.RetGetMainPageInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeModel {

    public interface HomeDataTask {
        void onGetHomeDataSuccess(MainPageInfoData result);

        void onTaskFailed(Throwable t, long callId);

        void onTaskError(Entry.Status status, long callId);
    }

    HomeDataTask task;
    BaseApp app;

    public HomeModel(HomeDataTask task, BaseApp baseApp) {
        this.app = baseApp;
        this.task = task;
        // A null task fails here at construction, because every callback below uses it without a
        // check.
        if (this.task == null) {
            throw new RuntimeException("task must be set");
        }

    }

    public long getHomeData() {
        TraceLog.i();
        final RetrofitCall<MainPageInfoData> retrofitCall;
        List<String> tvCategoryIDs = new ArrayList<>();
        tvCategoryIDs.add(DataTransferTool.getBrandID());
        retrofitCall = RetrofitManager.getInstance().getPackageCall(RetrofitManager.getInstance().getGreenDayService(RetGetMainPageInfo.class).
                getMainPageInfo(GreenDayBody.create()));
        retrofitCall.enqueue(new RetrofitCallBack<MainPageInfoData>() {
            @Override
            public void onTaskDone(Call<MainPageInfoData> call, Response<MainPageInfoData> response) {
                TraceLog.d();
                // The body is passed on as received and may be null; HomePresenterImpl checks for
                // that before using it.
                task.onGetHomeDataSuccess(response.body());
            }

            @Override
            public void onTaskFailed(Call<MainPageInfoData> call, Throwable t) {
                TraceLog.d();
                task.onTaskFailed(t, retrofitCall.callId);
            }

            @Override
            public void onTaskError(Call<MainPageInfoData> call, Entry.Status status) {
                TraceLog.d();
                task.onTaskError(status, retrofitCall.callId);
            }
        });
        // The id is returned before any callback can run, so the caller can record it while the
        // request is still pending.
        return retrofitCall.callId;
    }
}
