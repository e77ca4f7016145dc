/*
 * Drives a QR login with three requests. getGuidFromServer fetches a guid, getUserLoginStatus
 * queries the login state for that guid, and getContract fetches effective contracts. Each method
 * enqueues an asynchronous Retrofit call, returns its callId at once, and later reports through
 * the QRLoginTask given at construction. A status response that converts to user info is saved and
 * pushed into UserInfoUtils and the bug reporter. The contract response is cached in shared
 * preferences.
 */
package com.ralbevo.businesscompont.center.qrlogin.model;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.bugreport.BugReportManager;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.base.BaseApp;
import com.ralbevo.businesscompont.center.qrlogin.retrofit.RetGetQRLoginStatus;
import com.ralbevo.businesscompont.center.qrlogin.retrofit.RetUserLoginGuid;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.QRUserLoginStatusData;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.businesscompont.databean.UserLoginGuidData;
import com.ralbevo.businesscompont.databody.QRLoginBody;
import com.ralbevo.businesscompont.login.retrofit.RetEffectiveContract;

import retrofit2.Call;
import retrofit2.Response;

public class QRLoginModel {
	BaseApp app;
	/**
	 * Receives every result, and the constructor rejects null, so no callback checks it.
	 */
	QRLoginTask qrLoginTask;

	public QRLoginModel(QRLoginTask qrLoginTask, BaseApp app) {
		this.app = app;
		this.qrLoginTask = qrLoginTask;
		// The fields are assigned before this check, but the exception aborts construction, so no
		// model exists with a null task.
		if (qrLoginTask == null) {
			throw new RuntimeException("qrLoginTask must be set");
		}
	}


	/**
	 * 从服务端获取guid
	 *
	 * @return 请求的callId
	 */
	public long getGuidFromServer() {
		RetUserLoginGuid retUserLoginGuid =
				RetrofitManager.getInstance().getGreenDayService(RetUserLoginGuid.class);
		// The guid request sends a freshly built QRLoginBody through the green-day service.
		final RetrofitCall<UserLoginGuidData> retrofitCall = RetrofitManager.getInstance().getPackageCall(retUserLoginGuid.getUserLoginGuid(new QRLoginBody()));
		retrofitCall.enqueue(new RetrofitCallBack<UserLoginGuidData>() {
			@Override
			public void onTaskDone(Call<UserLoginGuidData> call, Response<UserLoginGuidData> response) {
				qrLoginTask.onGetGuidSuccess(response.body());
			}

			@Override
			public void onTaskFailed(Call<UserLoginGuidData> call, Throwable throwable) {
				// A failure reports the callId of this same call, matching the value
				// getGuidFromServer returned.
				qrLoginTask.onTaskFailed(throwable, retrofitCall.callId);
			}

			@Override
			public void onTaskError(Call<UserLoginGuidData> call, Entry.Status status) {
				qrLoginTask.onTaskError(status, retrofitCall.callId);
			}
		});
		// The id is known right after enqueue, before any callback runs, so callers can store it
		// and match later failure reports against it.
		return retrofitCall.callId;
	}

	/**
	 * 根据guid获取登陆状态,通过回调返回登陆状态实体，获得用户信息时保存数据
	 *
	 * @param guid 用户guid
	 * @return 请求的callId
	 */
	public long getUserLoginStatus(String guid) {
		RetGetQRLoginStatus retGetQRLoginStatus = RetrofitManager.getInstance().getGreenDayService(RetGetQRLoginStatus
				                    .class);
		final RetrofitCall<QRUserLoginStatusData> retrofitCall = RetrofitManager.getInstance().getPackageCall
				                                                                                      (retGetQRLoginStatus
						                                                                      .getUserLoginStatus(guid));
		retrofitCall.enqueue(new RetrofitCallBack<QRUserLoginStatusData>() {
			@Override
			public void onTaskDone(Call<QRUserLoginStatusData> call, Response<QRUserLoginStatusData> response) {
				// Only a non-null UserInfo is persisted, so a status that yields no user leaves
				// the stored state untouched.
				UserInfo userInfo = app.getGainInfo().transferUserInfoStatus(response.body());
				TraceLog.i(" transferUserInfoStatus userInfo != null: " + (userInfo != null));
				if (userInfo != null) {
					SharedPreferencesHelper.saveObject(UserInfo.class.getName(), userInfo);
					BugReportManager.getsInstance().setUserId(userInfo.getData().getAccount());
					UserInfoUtils.setClientSn(userInfo.getData().getClientSn());
					// The green-day client serial is set from the plain client serial, separate
					// from the client serial above.
					UserInfoUtils.setGreendayClientSn(userInfo.getData().getPlaintClientSn());
					UserInfoUtils.setToken(userInfo.getData().getToken());
					UserInfoUtils.setsBrandId(userInfo.getData().getBrandId());
				}
				// The raw body is forwarded whether or not user info was produced, so the task
				// must read the status itself to see if login finished.
				qrLoginTask.onGetLoginStatusSuccess(response.body());

			}

			@Override
			public void onTaskFailed(Call<QRUserLoginStatusData> call, Throwable throwable) {
				qrLoginTask.onTaskFailed(throwable, retrofitCall.callId);
			}

			@Override
			public void onTaskError(Call<QRUserLoginStatusData> call, Entry.Status status) {
				qrLoginTask.onTaskError(status, retrofitCall.callId);
			}
		});
		return retrofitCall.callId;
	}

	/**
	 * 获取合同列表
	 *
	 * @return 请求的callId
	 */
	public long getContract() {
		TraceLog.i();
		// Uses the regular service, not the green-day service used by the two login requests.
		RetEffectiveContract retEffectiveContract = RetrofitManager.getInstance().getService
				                                            (RetEffectiveContract.class);
		final RetrofitCall<EffectiveContractData> retrofitCall = RetrofitManager.getInstance().getPackageCall(retEffectiveContract.getEffectiveContract());
		retrofitCall.enqueue(new RetrofitCallBack<EffectiveContractData>() {
			@Override
			public void onTaskDone(Call<EffectiveContractData> call, Response<EffectiveContractData> response) {
				TraceLog.d("getContract");
				EffectiveContractData body = response.body();
				// The body is stored under the key that MemberContractPresenterImpl.getContracts
				// reads.
				SharedPreferencesHelper.saveObject(EffectiveContractData.class.getName(), body);
				qrLoginTask.onGetContractSuccess(body);
			}

			@Override
			public void onTaskFailed(Call<EffectiveContractData> call, Throwable throwable) {
				qrLoginTask.onTaskFailed(throwable, retrofitCall.callId);
			}

			@Override
			public void onTaskError(Call<EffectiveContractData> call, Entry.Status status) {
				qrLoginTask.onTaskError(status,retrofitCall.callId);
			}
		});
		return retrofitCall.callId;
	}

	/**
	 * Success callbacks carry the response body. onTaskFailed (thrown error) and onTaskError
	 * (framework status) carry the callId that the request method returned.
	 */
	public interface QRLoginTask {

		public void onGetGuidSuccess(UserLoginGuidData userLoginGuidData);

		public void onGetLoginStatusSuccess(QRUserLoginStatusData loginStatusData);

		public void onGetContractSuccess(EffectiveContractData effectiveContractData);

		public void onTaskFailed(Throwable throwable,long callId);

		public void onTaskError(Entry.Status status,long callId);

	}

}
