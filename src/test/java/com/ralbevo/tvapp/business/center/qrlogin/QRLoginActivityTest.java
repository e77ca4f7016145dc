/*
 * Exercises QR login against the backend held by TvHost. Opening the member area while logged out
 * shows a code carrying a guid; the test confirms that guid as if from a phone, and the screen
 * polls until the login lands. logIn packages this path for other test classes. The tests cover a
 * rejected password, the saved user and contracts, and the expiry alarm that stops polling and
 * offers a new code. Polling moves forward by waiting the presenter's DELAY_TIME, so checks made
 * before that wait still see the old state.
 */
package com.ralbevo.tvapp.business.center.qrlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.center.qrlogin.presenter.QRLoginPresenterImpl;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.UserInfo;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.home.BaseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(TvTestRunner.class)
public class QRLoginActivityTest {

    /** From the home screen, logged out: QR login, confirmed on the phone; back on the home screen. */
    public static Tv logIn(String account, String password) {
        // Tv.launch goes through start-up to home. UP moves focus to the member area, which opens
        // QR login for a logged-out user.
        Tv tv = Tv.launch();
        tv.press("UP").press("OK"); // the member area
        // lastGuid is the guid of the code just shown. The confirmation must succeed here, or the
        // helper fails before waiting.
        assertTrue(TvHost.backend.confirm(TvHost.backend.lastGuid(), account, password));
        // One poll interval lets the screen pick up the confirmation and return to home.
        return tv.waitFor(QRLoginPresenterImpl.DELAY_TIME);
    }

    @Test
    public void aGuidConfirmedOnThePhoneLogsTheTvIn() throws Exception {
        Tv tv = Tv.launch();
        tv.press("UP").press("OK");
        String guid = TvHost.backend.lastGuid();
        // The bitmap is decoded back to text. It must end with the current guid and the jr suffix.
        assertTrue(scan(tv.activity()).endsWith("/qrlogin?guid=" + guid + "&jr=0"));

        // A wrong password on the phone: the TV goes on polling.
        TvHost.backend.confirm(guid, "amy@example.com", "wrong");
        tv.waitFor(QRLoginPresenterImpl.DELAY_TIME);
        // After a full poll interval the rejected confirmation leaves the screen on QR login, and
        // the same guid is confirmed again right after.
        assertTrue(tv.activity() instanceof QRLoginActivity);
        TvHost.backend.confirm(guid, "amy@example.com", "amy123");
        tv.waitFor(QRLoginPresenterImpl.DELAY_TIME);

        assertEquals("Logged in. Member hotline: 400-000-0000", ShadowToast.getTextOfLatestToast()); // contracts in service
        assertTrue(tv.activity() instanceof BaseMainActivity);
        assertEquals("艾米", ((TextView) tv.activity().findViewById(R.id.member_name)).getText().toString());
        // The saved user carries the account's client sn and brand 2, and its token is mirrored
        // into UserInfoUtils.
        UserInfo.DataBean user = DataTransferTool.getUserInfo().getData();
        assertEquals("10001", user.getClientSn());
        assertEquals("2", user.getBrandId());
        assertEquals(user.getToken(), UserInfoUtils.getToken());
        EffectiveContractData contracts = SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class);
        // All three contracts of the account are saved under the class-name key, which the member
        // center tests read back after logout.
        assertEquals(3, contracts.getData().getEffectiveContract().size());
    }

    @Test
    public void theExpiryAlarmOffersARefreshThatBringsANewCode() throws Exception {
        // Opened directly with an empty intent, without going through start-up or home.
        Tv tv = Tv.open(QRLoginActivity.class, new Intent());
        String guid = TvHost.backend.lastGuid();
        // Robolectric does not fire alarms on its own. The shadow fires the next scheduled one,
        // and settle runs whatever it posted to the main looper.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tv.activity().getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        tv.settle();
        View refresh = tv.activity().findViewById(R.id.btn_check);
        assertEquals(View.VISIBLE, tv.activity().findViewById(R.id.view_qr_over).getVisibility());
        // The refresh button must be both shown and focused, so that a single OK on the remote
        // reaches it.
        assertTrue(refresh.isShown() && refresh.isFocused());

        // An expired code is no longer polled.
        TvHost.backend.confirm(guid, "amy@example.com", "amy123");
        tv.waitFor(QRLoginPresenterImpl.DELAY_TIME);
        assertTrue(tv.activity() instanceof QRLoginActivity);

        tv.press("OK");
        // OK on the refresh button makes the backend hand out a new guid, and the new code must
        // encode it.
        assertNotEquals(guid, TvHost.backend.lastGuid());
        assertTrue(scan(tv.activity()).endsWith("/qrlogin?guid=" + TvHost.backend.lastGuid() + "&jr=0"));
        assertEquals(View.GONE, tv.activity().findViewById(R.id.view_qr_over).getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
        // What the host's canvas records: the logo drawn over the code.
        assertTrue(shadowOf(qrCode(tv.activity())).getDescription().contains("drawable/viptv_qrcode at ("));
    }

    private static Bitmap qrCode(Activity screen) {
        // The code view must hold a BitmapDrawable; any other drawable type fails this cast.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
    }

    /** What a phone reads from the code on the screen. */
    private static String scan(Activity screen) throws Exception {
        return Tv.scan(qrCode(screen));
    }
}
