package com.ralbevo.businesscompont.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.businesscompont.login.view.ILoginView;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(TvTestRunner.class)
public class LoginPresenterImplTest {

    private final List<String> calls = new ArrayList<>();
    private final ILoginView view = new ILoginView() {
        public void onLoginSuccess() { calls.add("success"); }
        public void onLoginFailed() { calls.add("failed"); }
        public void onLoginFailed(int errCode, String errMsg) { calls.add("failed " + errCode + " " + errMsg); }
        public void onUpdateText(String AccountName) { calls.add("text"); }
        public void onAutoLoginSuccess() { calls.add("autoSuccess"); }
        public void onAutoLoginFailed() { calls.add("autoFailed"); }
    };

    @Test
    public void aRightPasswordLogsInAndFetchesTheContracts() {
        new LoginPresenterImpl(view).loginAction("amy@example.com", "amy123");
        new Tv().settle();
        assertEquals(List.of("success"), calls);
        UserInfo.DataBean user = DataTransferTool.getUserInfo().getData();
        assertEquals("amy@example.com", user.getAccount());
        assertEquals(user.getToken(), UserInfoUtils.getToken());
        assertEquals(user.getClientSn(), UserInfoUtils.getClientSn());
        assertEquals(user.getPlaintClientSn(), UserInfoUtils.getGreenDayClientSn());
        assertEquals("2", UserInfoUtils.getsBrandId());
        EffectiveContractData contracts = SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class);
        assertEquals(3, contracts.getData().getEffectiveContract().size());
    }

    @Test
    public void aWrongPasswordReportsTheServersCode() {
        new LoginPresenterImpl(view).loginAction("amy@example.com", "amy124");
        new Tv().settle();
        assertEquals(List.of("failed 100101 Wrong account or password"), calls);
        assertNull(DataTransferTool.getUserInfo());
    }

    @Test
    public void autoLoginLogsTheSavedUserInAgain() {
        UserInfo saved = new UserInfo();
        saved.setData(new UserInfo.DataBean());
        saved.getData().setAccount("ben@example.com");
        saved.getData().setPassword("ben123");
        saved.getData().setToken("old");
        SharedPreferencesHelper.saveObject(UserInfo.class.getName(), saved);
        new AutoLoginPresenterImpl().autoLogin();
        new Tv().settle();
        UserInfo.DataBean user = DataTransferTool.getUserInfo().getData();
        assertEquals("ben@example.com", user.getAccount());
        assertNotNull(user.getToken());
        assertNotEquals("old", user.getToken());
        assertEquals("1", user.getBrandId());
    }
}
