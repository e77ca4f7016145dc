/*
 * Loads the last year of session history and hands it to the view. getContractDetails builds the
 * service call through the RetrofitManager singleton, records its id with addCall so it belongs to
 * this presenter, then enqueues it. On success the response body goes to displayDetails; on
 * failure or a server error displayDetails receives null, so the view has to treat null as no
 * data.
 */
package com.ralbevo.businesscompont.center.member.contractDetails.presenter;

import android.text.format.DateUtils;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.center.member.contractDetails.retrofit.RetRecentSession;
import com.ralbevo.businesscompont.center.member.contractDetails.view.IContractDetailsView;
import com.ralbevo.businesscompont.databean.SessionHistoryData;

import retrofit2.Call;
import retrofit2.Response;

public class ContractDetailsPresenterImpl extends BasePresenter implements IContractDetailsPresenter {

    private static final int DAY = 14 ;

    private IContractDetailsView contractDetailsView;

    public ContractDetailsPresenterImpl(IContractDetailsView contractDetailsView) {
        this.contractDetailsView = contractDetailsView;
    }

    @Override
    public void getContractDetails() {
        TraceLog.i();
        long nowTime = System.currentTimeMillis();
        // 查询最近一年的记录
        long startTime = System.currentTimeMillis() - (DateUtils.DAY_IN_MILLIS * 365);

        RetrofitCall<SessionHistoryData> call = RetrofitManager.getInstance().
                getPackageCall(RetrofitManager
                        .getInstance().getService(RetRecentSession.class).getRecent(startTime, nowTime,1,30));
        addCall(call.callId);
        call.enqueue(new RetrofitCallBack<SessionHistoryData>() {
            @Override
            public void onTaskDone(Call<SessionHistoryData> call, Response<SessionHistoryData> response) {
                TraceLog.i();
                // The view is checked because the presenter may outlive it; the body is passed
                // through without a null check of its own.
                if(contractDetailsView != null){
                    contractDetailsView.displayDetails(response.body());
                }

            }

            @Override
            public void onTaskFailed(Call<SessionHistoryData> call, Throwable t) {
                TraceLog.i();
                // Null here, as in onTaskError, tells the view the load did not produce data.
                contractDetailsView.displayDetails(null);

            }

            @Override
            public void onTaskError(Call<SessionHistoryData> call, Entry.Status status) {
                TraceLog.i();
                contractDetailsView.displayDetails(null);
            }
        });
    }
}
