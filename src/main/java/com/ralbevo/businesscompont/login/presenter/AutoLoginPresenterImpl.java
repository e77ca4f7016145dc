/*
 * Logs in again with the saved account and password, then fetches the effective contract.
 * autoLogin reads the stored UserInfo into a field and passes its credentials to login, which
 * enqueues a form POST. When the reply carries user data, the reply is saved, session values go to
 * UserInfoUtils and the bug reporter, and only then does getContract run. No view is attached, so
 * failures end quietly and leave the saved state as it was.
 */
package com.ralbevo.businesscompont.login.presenter;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.bugreport.BugReportManager;
import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.businesscompont.login.retrofit.RetEffectiveContract;
import com.ralbevo.businesscompont.login.retrofit.RetLogin;

import retrofit2.Call;
import retrofit2.Response;

public class AutoLoginPresenterImpl extends BasePresenter {
    /**
     * Holds the stored user loaded by autoLogin. The callback declares its own local info that
     * shadows this field, so a fresh reply never overwrites it.
     */
    UserInfo info = null;

    public void autoLogin() {
        info = DataTransferTool.getUserInfo();
        // Reuses the saved account and password unchanged as the login credentials.
        login(info.getData().getAccount(), info.getData().getPassword());
    }
    public void login(String AccountName, String Pwd) {
        TraceLog.i();
        // Wraps the Retrofit call in the package's RetrofitCall. The device id, the package name
        // and a fixed zh-cn language are sent along with the credentials.
        RetrofitCall<UserInfo> call = RetrofitManager.getInstance().getPackageCall(
                RetrofitManager.getInstance().getService(RetLogin.class).login(AccountName, Pwd, DeviceInfo.DeviceID, DeviceInfo.PackageName, "zh-cn"));

        call.enqueue(new RetrofitCallBack<UserInfo>() {
            @Override
            public void onTaskDone(Call<UserInfo> call, Response<UserInfo> response) {
                UserInfo info = response.body();
                // An answer without a user keeps the saved one
                if (info == null || info.getData() == null) {
                    return;
                }
                // Saves the whole reply under the UserInfo class name, replacing the previous
                // record.
                SharedPreferencesHelper.saveObject(UserInfo.class.getName(), info);
                BugReportManager.getsInstance().setUserId(info.getData().getAccount());
                UserInfoUtils.setClientSn(info.getData().getClientSn());
                UserInfoUtils.setGreendayClientSn(info.getData().getPlaintClientSn());
                UserInfoUtils.setToken(info.getData().getToken());
                UserInfoUtils.setsBrandId(info.getData().getBrandId());
                // The contract request is chained here so that it starts only after the new
                // session values are set.
                getContract();
            }

            // Transport failures and server error statuses are ignored here; nothing is retried
            // and nothing is cleared.
            @Override
            public void onTaskFailed(Call<UserInfo> call, Throwable t) {
            }

            @Override
            public void onTaskError(Call<UserInfo> call, Entry.Status status) {
            }
        });
    }
    private void getContract() {
        RetrofitCall<EffectiveContractData> call = RetrofitManager.getInstance().getPackageCall(
                RetrofitManager.getInstance().getService(RetEffectiveContract.class)
                        .getEffectiveContract());

        call.enqueue(new RetrofitCallBack<EffectiveContractData>() {
            @Override
            public void onTaskDone(Call<EffectiveContractData> call, Response<EffectiveContractData> response) {
                EffectiveContractData effectiveContractData = response.body();
                // Stores the body under the EffectiveContractData class name as it was returned.
                SharedPreferencesHelper.saveObject(EffectiveContractData.class.getName(), effectiveContractData);
            }

            @Override
            public void onTaskFailed(Call<EffectiveContractData> call, Throwable t) {

            }

            @Override
            public void onTaskError(Call<EffectiveContractData> call, Entry.Status status) {

            }
        });
    }
}
