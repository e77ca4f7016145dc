/*
 * Runs the start-up chain of StartUpActivity against the backend stub and checks what it leaves
 * behind. That is the home screen with its data, a saved device id, API hosts, tutor and app
 * config, and upgrade info; for a saved user it also includes auto-login with person info and
 * contracts. Failure paths cover no network, a config error code, a device id answer without data,
 * and an expired token that either offers QR login or falls back to home logged out. Backend calls
 * are verified through request lines in ShadowLog, so the tests rely on that log text. The last
 * test starts the app with a viptv link extra and expects the linked screen above home.
 */
package com.ralbevo.tvapp.business.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.HostManager;
import com.ralbevo.baseframeworklibrary.common.download.DownloadConfig;
import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.center.qrlogin.presenter.QRLoginPresenterImpl;
import com.ralbevo.businesscompont.databean.AppConfigData;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.TutorConfig;
import com.ralbevo.businesscompont.databean.UserPersonInfo;
import com.ralbevo.businesscompont.login.presenter.LoginPresenterImpl;
import com.ralbevo.businesscompont.login.view.ILoginView;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.backend.BackendStub;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivity;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivityTest;
import com.ralbevo.tvapp.business.home.BaseMainActivity;
import com.ralbevo.tvapp.business.subject.SubjectActivity;
import com.ralbevo.tvapp.business.videodetail.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(TvTestRunner.class)
public class StartUpActivityTest {

    /**
     * The Robolectric application, used for string resources, system services and the launch
     * intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startChainReachesHomeWithTheBackendsData() {
        Tv tv = Tv.launch();

        BaseMainActivity home = (BaseMainActivity) tv.activity();
        // Both home rows are filled from the backend: two categories and five videos.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.tvrecycleview_jc)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.tvrecycleview_cp)).getAdapter().getItemCount());
        // a new device got its id and saved it
        assertFalse(DeviceInfo.DeviceID.isEmpty());
        // The id is saved in shared preferences under the key "DeviceInfo.DeviceID", where later
        // starts find it.
        assertEquals(DeviceInfo.DeviceID, SharedPreferencesHelper.getSharedPreferences().getString("DeviceInfo.DeviceID", ""));
        // track start's ApiHost serves the later mobcommon calls
        assertEquals("http://api-main.example/mobcommon/webapi/", HostManager.getInstance().getApiHost(1));
        // The config request must have gone to the host that track start set.
        assertTrue(logged("--> GET http://api-main.example/mobcommon/webapi/config/1/getConfig"));
        // The tutor config from the backend is saved under its class name, with a max reservation
        // of 3.
        assertEquals(3, SharedPreferencesHelper.getObject(TutorConfig.DataBean.class.getName(), TutorConfig.DataBean.class).getMaxReservation());
        // app config: H5 host, API token, upgrade state
        assertEquals("http://h5.example", SharedPreferencesHelper.getObject(AppConfigData.DataBean.class.getName(), AppConfigData.DataBean.class).getH5Host());
        // The API token comes from the app config answer.
        assertEquals("gd-7f3c9a", UserInfoUtils.getApiToken());
        DownloadConfig upgrade = SharedPreferencesHelper.getObject(DownloadConfig.class.getName(), DownloadConfig.class);
        // The upgrade state and APK URL are saved as a DownloadConfig under its class name.
        assertEquals("0", upgrade.upgradeState);
        assertEquals("http://media.example/app/vipabctv.apk", upgrade.upgradeUrl);
    }

    @Test
    public void laterStartsTouchTheSavedIdAndLogTheSavedUserIn() {
        Tv tv = Tv.launch();
        // Captured after the first start, so that the second start can be compared with it.
        String deviceId = DeviceInfo.DeviceID;
        // a user saved by an account login (user, token, client sn), as QR login saves one
        new LoginPresenterImpl(new ILoginView() {
            public void onLoginSuccess() { }
            public void onLoginFailed() { }
            public void onLoginFailed(int errCode, String errMsg) { }
            public void onUpdateText(String accountName) { }
            public void onAutoLoginSuccess() { }
            public void onAutoLoginFailed() { }
        }).login("amy@example.com", "amy123");
        // settle lets the login finish and save its data before the next launch.
        tv.settle();

        // The second launch shares the same shared preferences, so it takes the later-start path.
        tv = Tv.launch();

        assertTrue(tv.activity() instanceof BaseMainActivity);
        // touchId took the saved id (an unknown one falls back to another id, newId makes a new one)
        assertEquals(deviceId, DeviceInfo.DeviceID);
        // The saved id goes out through touchId, and the request line must appear in the log.
        assertTrue(logged("--> GET http://api-prod.example/mobcommon/webapi/device/1/touchId?"));
        // auto-login: person info of brand 2 from the server, contracts
        assertEquals("艾米", SharedPreferencesHelper.getObject(UserPersonInfo.class.getName(), UserPersonInfo.class).getData().getName());
        assertEquals(3, SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class).getData().getEffectiveContract().size());
        // The auto-logged-in user's name reaches the home screen's texts.
        assertTrue(Tv.texts(tv.activity().getWindow().getDecorView()).contains("艾米"));

        // a saved user whose token the server no longer takes is logged out, and home still opens
        TvHost.backend.expireTokens();
        tv = Tv.launch();
        assertTrue(tv.activity() instanceof BaseMainActivity);
        assertFalse(DataTransferTool.isLogin());
    }

    @Test
    public void anExpiredLoginOnStartLeadsToQrLoginOrToHomeLoggedOut() {
        // A brand-1 user, whose person info is built locally: the contracts call meets the expired token.
        QRLoginActivityTest.logIn("ben@example.com", "ben123");
        TvHost.backend.expireTokens();
        Tv tv = Tv.launch();
        // With the dialog open, the start stays on StartUpActivity instead of going on to home.
        assertTrue(tv.activity() instanceof StartUpActivity);
        assertEquals(Arrays.asList(app.getString(R.string.error_token_expire), "Log in", "Cancel"), Tv.texts(tv.dialog().getWindow().getDecorView()));
        // OK on the dialog's first button opens QR login. Confirming the same account logs in
        // again and reaches home.
        tv.press("OK");
        assertTrue(tv.activity() instanceof QRLoginActivity);
        assertTrue(TvHost.backend.confirm(TvHost.backend.lastGuid(), "ben@example.com", "ben123"));
        tv.waitFor(QRLoginPresenterImpl.DELAY_TIME);
        assertTrue(tv.activity() instanceof BaseMainActivity);
        assertTrue(DataTransferTool.isLogin());

        TvHost.backend.expireTokens();
        // RIGHT moves focus to Cancel. Cancelling still reaches home, now logged out, with the
        // login label in the member area.
        tv = Tv.launch().press("RIGHT").press("OK"); // Cancel
        assertTrue(tv.activity() instanceof BaseMainActivity);
        assertEquals(app.getString(R.string.main_member_login), ((TextView) tv.activity().findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    public void noNetworkShowsTheNoSignalDialog() {
        // A null active network makes the start see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Tv tv = Tv.launch();

        assertTrue(tv.activity() instanceof StartUpActivity);
        assertTrue(Tv.texts(tv.dialog().getWindow().getDecorView()).contains(app.getString(R.string.error_no_singal)));
        // The chain stops before any device id is fetched, so DeviceID stays empty.
        assertEquals("", DeviceInfo.DeviceID);
    }

    @Test
    public void configErrorShowsTheErrorDialogWithItsCode() {
        // failNext answers the next matching call with this code, and the dialog prints it through
        // the error_code format string.
        TvHost.backend.failNext("config/1/getConfig", 100500);

        Tv tv = Tv.launch();

        assertTrue(tv.activity() instanceof StartUpActivity);
        assertTrue(Tv.texts(tv.dialog().getWindow().getDecorView()).contains(app.getString(R.string.error_code, 100500)));
    }

    @Test
    public void aDeviceIdAnswerWithoutAnIdFallsBackAndStartsOnce() {
        // CODE_OK with no data sends the device id step to its fallback.
        TvHost.backend.failNext("device/1/newId", BackendStub.CODE_OK); // success, but no data

        Tv tv = Tv.launch();

        assertTrue(tv.activity() instanceof BaseMainActivity);
        // The fallback id is DeviceInfo.UniqueId, or the fixed app string when that is empty.
        assertEquals(TextUtils.isEmpty(DeviceInfo.UniqueId) ? "androidtvapp" : DeviceInfo.UniqueId, DeviceInfo.DeviceID);
        // Track start is counted over all log lines; the fallback path must not run it a second
        // time.
        int trackStarts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            trackStarts += item.msg.contains("--> GET http://api-prod.example/mobcommon/webapi/track/2/start") ? 1 : 0;
        }
        assertEquals(1, trackStarts);
    }

    @Test
    public void viptvLinkOpensItsScreenAboveHome() {
        // The package's launcher intent, as a launcher would start the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // The URL extra is a banner link: type video_detail with id 3 opens that video's detail
        // screen.
        Tv tv = Tv.start(new Intent(launch).putExtra(StartUpActivity.URL, "viptv://view/banner?id=3&type=video_detail"));
        assertTrue(tv.activity() instanceof VideoDetailActivity);
        assertTrue(Tv.texts(tv.activity().getWindow().getDecorView()).contains("Business E-mail"));
        tv.press("BACK");
        // BACK lands on home, so home sits below the linked screen.
        assertTrue(tv.activity() instanceof BaseMainActivity);

        // A category_detail link with id 2 opens that category's screen.
        tv = Tv.start(new Intent(launch).putExtra(StartUpActivity.URL, "viptv://view/banner?id=2&type=category_detail"));
        assertTrue(tv.activity() instanceof SubjectActivity);
        assertTrue(Tv.texts(tv.activity().getWindow().getDecorView()).contains("Business English"));
    }

    private static boolean logged(String text) {
        // Substring search over every captured log message, so query strings may follow the
        // matched text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
