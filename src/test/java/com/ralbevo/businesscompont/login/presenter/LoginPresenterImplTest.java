/*
 * Tests drive the login presenters against the backend stub and check what reaches the view and
 * what user state is saved. Each test calls a presenter's login method and then settles a Tv: it
 * steps the main looper until no network call, started activity or app thread is still busy,
 * because the results arrive later through callbacks. The assertions then read the user from
 * DataTransferTool, the token and serials from UserInfoUtils, and the contracts that
 * SharedPreferencesHelper stores. TvTestRunner runs TvHost.beforeApplication before each test,
 * which resets the stub and restores the app's static fields, so no saved user carries over
 * between tests.
 */
package com.ralbevo.businesscompont.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.businesscompont.login.view.ILoginView;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.backend.BackendStub;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(TvTestRunner.class)
public class LoginPresenterImplTest {

    /**
     * Callbacks are recorded in order, so comparing the whole list also proves that no other
     * callback fired: success followed by failed would not equal List.of("success").
     */
    private final List<String> calls = new ArrayList<>();
    private final ILoginView view = new ILoginView() {
        public void onLoginSuccess() { calls.add("success"); }
        public void onLoginFailed() { calls.add("failed"); }
        // Code and message both go into the entry, so a test can assert the server's exact answer.
        public void onLoginFailed(int errCode, String errMsg) { calls.add("failed " + errCode + " " + errMsg); }
        public void onUpdateText(String AccountName) { calls.add("text"); }
        public void onAutoLoginSuccess() { calls.add("autoSuccess"); }
        public void onAutoLoginFailed() { calls.add("autoFailed"); }
    };

    @Test
    public void aRightPasswordLogsInAndFetchesTheContracts() {
        new LoginPresenterImpl(view).loginAction("amy@example.com", "amy123");
        // This Tv has no screen of its own; settle here only waits for the presenter's network
        // calls and callbacks to finish.
        new Tv().settle();
        assertEquals(List.of("success"), calls);
        UserInfo.DataBean user = DataTransferTool.getUserInfo().getData();
        assertEquals("amy@example.com", user.getAccount());
        // The token and serials kept by UserInfoUtils must equal the bean's, so a login has to
        // save them in both places.
        assertEquals(user.getToken(), UserInfoUtils.getToken());
        assertEquals(user.getClientSn(), UserInfoUtils.getClientSn());
        assertEquals(user.getPlaintClientSn(), UserInfoUtils.getGreenDayClientSn());
        assertEquals("2", UserInfoUtils.getsBrandId());
        // The contracts fetched after the login are stored as an object under the class's full
        // name, and three are expected for this account.
        EffectiveContractData contracts = SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class);
        assertEquals(3, contracts.getData().getEffectiveContract().size());
    }

    @Test
    public void aWrongPasswordReportsTheServersCode() {
        new LoginPresenterImpl(view).loginAction("amy@example.com", "amy124");
        new Tv().settle();
        assertEquals(List.of("failed 100101 Wrong account or password"), calls);
        // A failed login leaves no user info at all: null, not an empty bean.
        assertNull(DataTransferTool.getUserInfo());
    }

    @Test
    public void autoLoginLogsTheSavedUserInAgainAndLoginSwitchesTheUser() {
        // A QR login saves the user with the password that the server sends.
        Tv tv = QRLoginActivityTest.logIn("amy@example.com", "amy123");
        // The old token is kept so the test can prove that autoLogin obtained a new one rather
        // than reusing the saved one.
        String oldToken = UserInfoUtils.getToken();
        // Once the stub forgets its tokens, the saved token stops working, so autoLogin has to log
        // in again with the saved account and password.
        TvHost.backend.expireTokens();
        new AutoLoginPresenterImpl().autoLogin();
        // This settles the Tv returned by logIn, so the screens that login flow opened are
        // followed as well.
        tv.settle();
        UserInfo.DataBean user = DataTransferTool.getUserInfo().getData();
        assertEquals("amy@example.com", user.getAccount());
        assertNotEquals(oldToken, user.getToken());
        assertEquals(user.getToken(), UserInfoUtils.getToken());

        // A second user: that user's contracts, fetched with that user's token.
        new AutoLoginPresenterImpl().login("ben@example.com", "ben123");
        // After switching accounts, the saved token must be the second user's.
        tv.settle();
        assertEquals(DataTransferTool.getUserInfo().getData().getToken(), UserInfoUtils.getToken());
        EffectiveContractData contracts = SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class);
        assertEquals(1, contracts.getData().getEffectiveContract().size());
        // A list of one, holding this serial, shows that the stored contracts were replaced and
        // not kept from the first account.
        assertEquals(2101, contracts.getData().getEffectiveContract().get(0).getContractSn());

        // An answer without a user keeps the saved one.
        TvHost.backend.failNext("user/2/login", BackendStub.CODE_OK);
        new AutoLoginPresenterImpl().autoLogin();
        tv.settle();
        assertEquals("ben@example.com", DataTransferTool.getUserInfo().getData().getAccount());
    }
}
