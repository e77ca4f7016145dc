/*
 * Supplies the member screen with personal info, choosing the source by brand. Users of the
 * Ralbevo brand trigger an asynchronous server request. Any other brand, or a missing user, is
 * answered at once from the locally stored user info. Results and failures go back through the
 * IMemberView passed to the constructor.
 */
package com.ralbevo.businesscompont.center.member.presenter;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.center.member.retrofit.RetUserPersonInfo;
import com.ralbevo.businesscompont.center.member.view.IMemberView;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.businesscompont.databean.UserPersonInfo;

import retrofit2.Call;
import retrofit2.Response;

public class MemberPresenterImpl extends BasePresenter implements IMemberPresenter {
	private IMemberView memberView;

	public MemberPresenterImpl(IMemberView memberView) {
		this.memberView = memberView;
	}

	@Override
	public void getPersonInfo() {
		TraceLog.i();
		UserInfo userInfo = DataTransferTool.getUserInfo();
		// Only BRAND_ID_RALBEVO fetches the info from the server; others build it from the local
		// user info
		if (userInfo == null || userInfo.getData() == null || !UserInfo.BRAND_ID_RALBEVO.equals(userInfo.getData().getBrandId())) {
			TraceLog.i(" getPersonInfo ralbevoJR");
			// A missing user or missing user data sends null to the view, so showUserPersonInfo
			// must accept null.
			if (userInfo != null && userInfo.getData() != null) {
				// Builds person info from local fields only, using the username as the display
				// name.
				UserPersonInfo userPersonInfo = new UserPersonInfo();
				userPersonInfo.setData(new UserPersonInfo.DataBean());
				userPersonInfo.getData().setClientSn(userInfo.getData().getClientSn());
				userPersonInfo.getData().setBrandId(userInfo.getData().getBrandId());
				userPersonInfo.getData().setLevel(userInfo.getData().getLevel());
 				userPersonInfo.getData().setName(userInfo.getData().getUsername());
				memberView.showUserPersonInfo(userPersonInfo);
			}else
				memberView.showUserPersonInfo(null);
		}else{
			TraceLog.i(" getPersonInfo ralbevo");

			// Wraps the service call with getPackageCall so the framework callbacks below receive
			// the result asynchronously.
			RetUserPersonInfo retUserPersonInfo = RetrofitManager.getInstance().getService(RetUserPersonInfo.class);
			RetrofitCall<UserPersonInfo> retrofitCall = RetrofitManager.getInstance().getPackageCall(retUserPersonInfo
					.getPersonInfo());
			retrofitCall.enqueue(new RetrofitCallBack<UserPersonInfo>() {
				@Override
				public void onTaskDone(Call<UserPersonInfo> call, Response<UserPersonInfo> response) {
					TraceLog.i();
					// The body is forwarded without a null check.
					memberView.showUserPersonInfo(response.body());

				}

				@Override
				public void onTaskFailed(Call<UserPersonInfo> call, Throwable throwable) {
					TraceLog.i();
					// A thrown error and a framework error status both end in the same view
					// failure callback.
					memberView.getUserPersonInfoFail();
				}

				@Override
				public void onTaskError(Call<UserPersonInfo> call, Entry.Status status) {
					TraceLog.i();
					memberView.getUserPersonInfoFail();
				}
			});

		}
	}

	@Override
	public void logout() {
		// Delegates entirely to DataTransferTool, and no view callback follows.
		DataTransferTool.logout();
	}
}
