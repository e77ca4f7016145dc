/*
 * Runs the app start-up chain and reports its progress to a StartListener. checkNetwork leads to
 * getDeviceId, which picks newId or touchId; a good or a failed result both go on to trackStart.
 * trackStart saves the returned data and sets the request host, then trackStartEnd fires getConfig
 * and getGreenDayAppConfig together. getConfig leads through autoLogin, getPersonInfo and
 * getContract to onComplete or onError, while getGreenDayAppConfig runs on its own and never calls
 * the listener. The steps share state through static DeviceInfo and UserInfoUtils fields and
 * through shared preferences keyed by class name.
 */
package com.ralbevo.businesscompont.deviceutils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.HostManager;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.bugreport.BugReportManager;
import com.ralbevo.baseframeworklibrary.common.download.DownloadConfig;
import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;
import com.ralbevo.baseframeworklibrary.common.utils.NetworkUtils;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.center.member.retrofit.RetUserPersonInfo;
import com.ralbevo.businesscompont.databean.AppConfigData;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.TutorConfig;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.businesscompont.databean.UserPersonInfo;
import com.ralbevo.businesscompont.databody.AppConfigBody;
import com.ralbevo.businesscompont.login.retrofit.RetEffectiveContract;

import retrofit2.Call;
import retrofit2.Response;

public class StartUtils
{
	/**
	 * Device ID that getDeviceId reads from preferences; touchId sends this value, so getDeviceId
	 * must run first.
	 */
	private String deviceId = "";
	/**
	 * Latest track-start data; trackStart sets it from the response, and trackStartEnd replaces it
	 * with the copy read back from preferences.
	 */
	private TrackStartData.Data trackData = null;

	/**
	 * Progress callbacks for the start chain; after onBegin, a run ends in onNetWorkError, onError
	 * or onComplete.
	 */
	public interface StartListener
	{
		void onBegin();

		/**
		 * Receives the server status from onTaskError, or a JSON-parser-error status when a
		 * request failed or getConfig returned no data.
		 */
		void onError(Entry.Status satus);

		/**
		 * Called only from checkNetwork when no network is available; no request is started in
		 * that case.
		 */
		void onNetWorkError();

		/**
		 * Reached after getContract succeeds, and also when auto-login fails, so a start that ends
		 * logged out still counts as finished.
		 */
		void onComplete();
	}

	/**
	 * May be null; every callback site checks it, so the chain also runs without a listener.
	 */
	private StartListener listener = null;

	public StartUtils(StartListener listener){
		this.listener = listener;
	}

	/**
	 * Starts the chain on a new instance that is not returned; the enqueued request callbacks keep
	 * using that instance.
	 */
	public static void init(StartListener listener, Context context){
		StartUtils logic = new StartUtils(listener);
		logic.checkNetwork(context);
	}

	/**
	 * Builds the name sent as modifierId. Manufacturer "xyz" with model "M1" gives "Xyz M1", while
	 * model "xyz M1", which already starts with the manufacturer, gives "Xyz M1" without repeating
	 * it. The prefix test is case-sensitive.
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}
	/**
	 * Upper-cases only the first character and keeps the rest: "xyz" gives "Xyz", "Xyz" comes back
	 * unchanged, and null or empty gives "".
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Calls onBegin, then either reports onNetWorkError and stops, or goes on to getDeviceId,
	 * which calls onBegin a second time.
	 */
	public void checkNetwork(Context context){
		if(listener != null){
			listener.onBegin();
		}
		if(!NetworkUtils.checkNetAvailable(context)){
			if(listener != null){
				listener.onNetWorkError();
			}
		}
		else {
			getDeviceId();
		}
	}

	/**
	 * Chooses the device ID request: newId when no usable ID is stored, touchId to renew a stored
	 * one. The stored value is copied into DeviceInfo.DeviceID before either request is sent.
	 */
	public void getDeviceId(){
		TraceLog.i();
		if(listener != null){
			listener.onBegin();
		}
		DeviceInfo.DeviceID = SharedPreferencesHelper.getSharedPreferences().getString("DeviceInfo.DeviceID", "");
		deviceId = DeviceInfo.DeviceID ;

		if(TextUtils.isEmpty(deviceId)){
			newId();
		}else if(deviceId.equals("275DA89A24A04074A0D4977F314C5B28") || deviceId.equals("21F988AA65B74FC197AF0024DE591749")) {// 已知的错误默认设备id，需重新获取
			TraceLog.d("get error device id, newId");
			newId();
		}
		else{
			// An ID made only of spaces passes isEmpty but trims to length 0, so it also gets a
			// new ID.
			if (deviceId.trim().length() > 0) {
				touchId();
			}else {
				newId();
			}
		}
	}

	/**
	 * Sends the stored ID with brand, MAC, IMEI, device name and SDK level through the service
	 * without interceptors. Every outcome leads on to trackStart, through setSuccessDeviceId or
	 * setErrorDeviceId.
	 */
	private void touchId(){
		TraceLog.i();
		RetrofitCall<DeviceData> call = RetrofitManager.getInstance().getPackageCall(
				RetrofitManager.getInstance().getNoInterceptorService(RetDeviceId.class)
						.touchId(
								UserInfoUtils.getsBrandId(),
								deviceId,
								DeviceInfo.MAC,
								DeviceInfo.Imei,
								getDeviceName(),
								String.valueOf(Build.VERSION.SDK_INT)
						)
		);

		call.enqueue(new RetrofitCallBack<DeviceData>()
		{

			@Override
			public void onTaskDone(Call<DeviceData> call, Response<DeviceData> response)
			{
				setSuccessDeviceId(response);
			}

			@Override
			public void onTaskFailed(Call<DeviceData> call, Throwable t)
			{
				setErrorDeviceId();
			}

			@Override
			public void onTaskError(Call<DeviceData> call, Entry.Status status)
			{
				setErrorDeviceId();
			}
		});
	}

	/**
	 * Accepts the response only if it holds a non-empty device ID. That ID goes into
	 * DeviceInfo.DeviceID and is persisted under the same key getDeviceId reads, so the next start
	 * takes the touchId path.
	 */
	private void setSuccessDeviceId(Response<DeviceData> response){
		DeviceData body = response.body();
		if(body != null && body.getData() != null && !TextUtils.isEmpty(body.getData().getDeviceId())){

			DeviceInfo.DeviceID = body.getData().getDeviceId();
			SharedPreferencesHelper.getSharedPreferencesEdit().putString("DeviceInfo.DeviceID", DeviceInfo.DeviceID);
			TraceLog.i("DeviceID:" + DeviceInfo.DeviceID);
		}
		else{
			// setErrorDeviceId starts track start itself
			setErrorDeviceId();
			// Without this return, trackStart would run twice: once from setErrorDeviceId and once
			// below.
			return;
		}

		trackStart();
	}

	/**
	 * Works like touchId but sends no stored ID, asking the server to issue one.
	 */
	private void newId()
	{
		TraceLog.i();

		RetrofitCall<DeviceData> call = RetrofitManager.getInstance().getPackageCall(
				RetrofitManager.getInstance().getNoInterceptorService(RetDeviceId.class)
						.newId(
								UserInfoUtils.getsBrandId(),
								DeviceInfo.MAC,
								DeviceInfo.Imei,
								getDeviceName(),
								String.valueOf(Build.VERSION.SDK_INT)
						)
		);
		call.enqueue(new RetrofitCallBack<DeviceData>()
		{

			@Override
			public void onTaskDone(Call<DeviceData> call, Response<DeviceData> response)
			{
				setSuccessDeviceId(response);
			}

			@Override
			public void onTaskFailed(Call<DeviceData> call, Throwable t)
			{
				setErrorDeviceId();
			}

			@Override
			public void onTaskError(Call<DeviceData> call, Entry.Status status)
			{
				setErrorDeviceId();
			}
		});
	}

	/**
	 * Falls back to DeviceInfo.UniqueId, or to a fixed name when that is empty. The chain then
	 * goes on to trackStart even though no device ID came from the server.
	 */
	private void setErrorDeviceId(){
		if(!TextUtils.isEmpty(DeviceInfo.UniqueId)){
			DeviceInfo.setDeviceID(DeviceInfo.UniqueId);
		}
		else{
			DeviceInfo.setDeviceID("androidtvapp");
		}
		trackStart();
	}

	/**
	 * Requests the track-start data through the host service with protocolType 0. Success with
	 * data passes error=false to trackStartEnd; empty data or any failure passes true, so start-up
	 * never stops here.
	 */
	public void trackStart(){
		TraceLog.i();
		String pkgName = DeviceInfo.PackageName;
		String market = DeviceInfo.AppCHANNEL;
		RetrofitCall<TrackStartData> call = RetrofitManager.getInstance().getPackageCall(
				RetrofitManager.getInstance().getHostService(RetTrackStart.class)
						.trackStart(pkgName, market, 0)
		);

		call.enqueue(new RetrofitCallBack<TrackStartData>()
		{
			@Override
			public void onTaskDone(Call<TrackStartData> call, Response<TrackStartData> response)
			{
				TrackStartData body = response.body();
				if(body != null && body.getData() != null)
				{

					if(body.getData().getService() != null  && !TextUtils.isEmpty(body.getData().getService().getApiHost()))
					{
						String host = body.getData().getService().getApiHost();
						// Appends the service path to the returned host: an apiHost value H makes
						// H + "/mobcommon/webapi/" the base for later requests.
						host += "/mobcommon/webapi/";
						HostManager.getInstance().setHost(host);
					}

					// Saved under the Data class name, the key that trackStartEnd reads back and
					// that AppConfigBody reads for tutormeetHost. It therefore has to be saved
					// before trackStartEnd builds that body.
					SharedPreferencesHelper.saveObject(TrackStartData.Data.class.getName(),body.getData());
					trackData = body.getData();
					trackStartEnd(false);
				}
				else
				{
					TraceLog.w("data is null");
					trackStartEnd(true);
				}
			}

			@Override
			public void onTaskFailed(Call<TrackStartData> call, Throwable t)
			{
				TraceLog.w();
				trackStartEnd(true);
			}

			@Override
			public void onTaskError(Call<TrackStartData> call, Entry.Status status)
			{
				TraceLog.w();
				trackStartEnd(true);
			}
		});
	}

	/**
	 * With error set, the host stays as it was before this start; in both cases the two config
	 * requests follow.
	 */
	public void trackStartEnd(boolean error){

		if(!error)
		{
			// Reads back the data trackStart has just saved and applies its apiHost again.
			trackData = SharedPreferencesHelper.getObject(TrackStartData.Data.class.getName(), TrackStartData.Data.class);
			if(trackData != null && trackData.getService() != null  && !TextUtils.isEmpty(trackData.getService().getApiHost())){
				String host = trackData.getService().getApiHost();
				host += "/mobcommon/webapi/";
				HostManager.getInstance().setHost(host);
			}
		}

		// Both requests are enqueued back to back, so their results can arrive in either order;
		// only getConfig's branch reaches the listener.
		getConfig();
		getGreenDayAppConfig();
	}

	/**
	 * Loads the tutor config for a fixed SDK version and the current API language. Saved data
	 * starts autoLogin; anything else ends the chain with onError.
	 */
	private void getConfig(){
		{
			TraceLog.i();
			String sdkVer = "1.0.0";
			String locale = CommonUtils.getLangForApi();
			RetrofitCall<TutorConfig> call = RetrofitManager.getInstance().getPackageCall(
					RetrofitManager.getInstance().getService(RetTutorConfig.class)
							.getConfig(sdkVer, locale)
			);

			call.enqueue(new RetrofitCallBack<TutorConfig>()
			{
				@Override
				public void onTaskDone(Call<TutorConfig> call, Response<TutorConfig> response)
				{
					TutorConfig body = response.body();
					if(body != null && body.getData() != null)
					{
						SharedPreferencesHelper.saveObject(TutorConfig.DataBean.class.getName(), body.getData());
						autoLogin();
					}
					else
					{
                        BugReportManager.getsInstance().reportIssue("getConfig data is empty");
						if(listener != null){
							listener.onError(Entry.Status.createJsonParserError());
						}
					}
				}

				@Override
				public void onTaskFailed(Call<TutorConfig> call, Throwable t)
				{
					if(listener != null){
						listener.onError(Entry.Status.createJsonParserError());
					}
				}

				@Override
				public void onTaskError(Call<TutorConfig> call, Entry.Status status)
				{
					if(listener != null){
						listener.onError(status);
					}
				}
			});
		}

	}

	/**
	 * With a stored login, starts getPersonInfo and copies account, client serials, token and
	 * brand into the bug reporter and UserInfoUtils. Without one, auto-login fails and the chain
	 * completes logged out.
	 */
	private void autoLogin(){
		TraceLog.i("autoLogin:" + DataTransferTool.isLogin());
		if(DataTransferTool.isLogin()){
			getPersonInfo();
			UserInfo userInfo = DataTransferTool.getUserInfo();
				BugReportManager.getsInstance().setUserId(userInfo.getData().getAccount());
				UserInfoUtils.setClientSn(userInfo.getData().getClientSn());
				UserInfoUtils.setGreendayClientSn(userInfo.getData().getPlaintClientSn());
				UserInfoUtils.setToken(userInfo.getData().getToken());
				UserInfoUtils.setsBrandId(userInfo.getData().getBrandId());
		}
		else{
			autoLoginFailed();
		}
	}


	/**
	 * Each branch ends in getContract or autoLoginFailed; missing login data counts as a failure.
	 */
	public void getPersonInfo()
	{
		TraceLog.i();
		UserInfo userInfo = DataTransferTool.getUserInfo();

		// Only BRAND_ID_RALBEVO fetches the profile from the server. Other brands build it locally from
		// the stored login data.
		if(userInfo != null && userInfo.getData() != null && UserInfo.BRAND_ID_RALBEVO.equals(userInfo.getData().getBrandId()))
		{
			TraceLog.i(" getPersonInfo ralbevo");
			RetrofitCall<UserPersonInfo> call = RetrofitManager.getInstance().getPackageCall(
					RetrofitManager.getInstance().getService(RetUserPersonInfo.class)
							.getPersonInfo()
			);

			call.enqueue(new RetrofitCallBack<UserPersonInfo>() {
				@Override
				public void onTaskDone(Call<UserPersonInfo> call, Response<UserPersonInfo> response) {
					TraceLog.i();
					UserPersonInfo personInfo = response.body();
					if (personInfo != null && personInfo.getData() != null) {
						// The profile is saved only when it has data, but getContract runs either
						// way, so an empty profile does not stop the login.
						SharedPreferencesHelper.saveObject(UserPersonInfo.class.getName(), personInfo);
					}
					getContract();
				}

				@Override
				public void onTaskFailed(Call<UserPersonInfo> call, Throwable t) {
					TraceLog.i();
					autoLoginFailed();
				}

				@Override
				public void onTaskError(Call<UserPersonInfo> call, Entry.Status status) {
					TraceLog.i();
					autoLoginFailed();
				}
			});
		}
		else
		{
			TraceLog.i(" getPersonInfo ");
			if(userInfo != null && userInfo.getData() != null)
			{
				UserPersonInfo info = new UserPersonInfo();
				info.setData(new UserPersonInfo.DataBean());
				info.getData().setClientSn(userInfo.getData().getClientSn());
				info.getData().setBrandId(userInfo.getData().getBrandId());
				info.getData().setLevel(userInfo.getData().getLevel());
				info.getData().setName(userInfo.getData().getUsername());

				getContract();
			}
			else
			{
				autoLoginFailed();
			}
		}
	}

	/**
	 * Clears the stored login through DataTransferTool, then reports onComplete, so the app
	 * carries on logged out instead of seeing an error.
	 */
	private void autoLoginFailed(){
		logout();
		if(listener != null){
			listener.onComplete();
		}
	}

	void logout()
	{
		DataTransferTool.logout();
	}

	/**
	 * Final step of a logged-in start: the response body is saved as returned under the
	 * EffectiveContractData class name and onComplete is sent. Failures go to onError.
	 */
	private void getContract(){
		TraceLog.i();
        RetrofitCall<EffectiveContractData> call = RetrofitManager.getInstance().getPackageCall(
                RetrofitManager.getInstance().getService(RetEffectiveContract.class)
                        .getEffectiveContract()
        );
        call.enqueue(new RetrofitCallBack<EffectiveContractData>(){
                         @Override
                         public void onTaskDone(Call<EffectiveContractData> call, Response<EffectiveContractData> response) {
                                 TraceLog.d();
								 EffectiveContractData bean = response.body();
								SharedPreferencesHelper.saveObject(EffectiveContractData.class.getName(), bean);
							 if(listener != null){
                                 listener.onComplete();
                             }
                         }
                         @Override
                         public void onTaskFailed(Call<EffectiveContractData> call, Throwable t) {
                                 TraceLog.d();
							 if(listener != null){
                                 listener.onError(Entry.Status.createJsonParserError());
                             }
                         }
                         @Override
                         public void onTaskError(Call<EffectiveContractData> call, Entry.Status status) {
                                 TraceLog.d();
							 if(listener != null){
                                 listener.onError(status);
                             }
                         }
                 }
        );
	}

	/**
	 * Runs alongside getConfig, posting an AppConfigBody whose constructor reads the saved
	 * track-start data. On success it stores the settings, the API token and a DownloadConfig.
	 * Failures are only logged, and the listener is never called.
	 */
	public void getGreenDayAppConfig(){
		TraceLog.i();
		RetrofitCall<AppConfigData> call = RetrofitManager.getInstance().getPackageCall(
				RetrofitManager.getInstance().getGreenDayService(RetAppConfig.class)
						.getAppConfig(new AppConfigBody())
		);
		call.enqueue(new RetrofitCallBack<AppConfigData>()
		{
			@Override
			public void onTaskDone(Call<AppConfigData> call, Response<AppConfigData> response)
			{
				TraceLog.d();
				AppConfigData bean = response.body();
				if (bean != null && bean.getData()!=null)
				{
					SharedPreferencesHelper.saveObject(AppConfigData.DataBean.class.getName(), bean.getData());
					UserInfoUtils.setApiToken(bean.getData().getAPIToken());

					// Copies the upgrade state and URL into a DownloadConfig saved under its own
					// class name, separate from the full settings saved above.
					DownloadConfig config = new DownloadConfig();
					config.upgradeState = bean.getData().getUpgradeState();
					config.upgradeUrl = bean.getData().getUpgradeURL();
					SharedPreferencesHelper.saveObject(DownloadConfig.class.getName(), config);
				}
			}

			@Override
			public void onTaskFailed(Call<AppConfigData> call, Throwable t)
			{
				TraceLog.w();
			}

			@Override
			public void onTaskError(Call<AppConfigData> call, Entry.Status status)
			{
				TraceLog.w();
			}
		});
	}
}
