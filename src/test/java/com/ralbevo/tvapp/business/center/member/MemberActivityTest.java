/*
 * Drives the member center through the TV host. Each test logs in by QR as one of the backend's
 * accounts, presses OK on the home screen's member area, and then reads texts, views and dialogs
 * off the window. The checks cover the user header, one card per contract with its dates, session
 * counts and progress bar, the empty state, expired contracts, the per-card session dialog and
 * logout. Expected dates are computed at run time relative to today with the day and date helpers,
 * so they follow the clock and must use the same patterns the screen prints.
 */
package com.ralbevo.tvapp.business.center.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivity;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivityTest;
import com.ralbevo.tvapp.business.home.BaseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(TvTestRunner.class)
public class MemberActivityTest {

    /** Logged in by QR, then the member area of the home screen. */
    private static Tv memberCenter(String account, String password) {
        // logIn returns to the home screen with focus still on the member area, so OK opens the
        // member center instead of QR login. The instanceof check fails fast if the login did not
        // take.
        Tv tv = QRLoginActivityTest.logIn(account, password).press("OK");
        assertTrue(tv.activity() instanceof MemberActivity);
        return tv;
    }

    @Test
    public void theMemberCenterShowsTheUserAndACardPerContract() {
        Tv tv = memberCenter("amy@example.com", "amy123");
        View screen = tv.activity().getWindow().getDecorView();
        // The first three texts of the window are the header: name, level and the logout button.
        // The list is cut to them because the cards follow.
        assertEquals(Arrays.asList("艾米", "Level: 5", "Log out"), Tv.texts(screen).subList(0, 3));
        // The avatar is checked through the string form of the Fresco controller, which must
        // mention the head image's file name.
        assertTrue(String.valueOf(((SimpleDraweeView) screen.findViewById(R.id.imgHead)).getController()).contains("/head_amy.png"));
        ViewGroup cards = (ViewGroup) screen.findViewById(R.id.layoutContract);
        assertEquals(3, cards.getChildCount());
        // The day totals match start-to-end plus one. For this card, -60 to 305 gives 60 + 305 + 1
        // = 366, and the second card's -10 to 355 gives 366 too. This card is the only one with a
        // session limit: 28 of 40.
        assertEquals(Arrays.asList("40 堂课", "Valid from " + day(-60) + " to " + day(305), "28.0 of 40.0 sessions left",
                "305 of 366 days left", "Details"), Tv.texts(cards.getChildAt(0)));
        // The progress bar mirrors the 28 of 40 text: progress is the sessions left and max is the
        // sessions bought.
        ProgressBar sessions = (ProgressBar) cards.getChildAt(0).findViewById(R.id.pbSurplusSession);
        assertEquals(28, sessions.getProgress());
        assertEquals(40, sessions.getMax());
        // The unlimited one and the power-session one: no session count.
        assertEquals(Arrays.asList("不限次年卡", "Valid from " + day(-10) + " to " + day(355), "Unlimited sessions",
                "355 of 366 days left", "Details"), Tv.texts(cards.getChildAt(1)));
        // For the third card only the unlimited text is checked, so its title and dates may
        // differ.
        assertTrue(Tv.texts(cards.getChildAt(2)).contains("Unlimited sessions"));
        // With contracts present, the no-contract image must be GONE, not merely INVISIBLE, so it
        // takes no layout space.
        assertEquals(View.GONE, screen.findViewById(R.id.img_no_contract_id).getVisibility());
        // Contracts in service: the members' hotline.
        assertEquals("Member hotline: 400-000-0000", Tv.texts(screen).get(Tv.texts(screen).size() - 1));
    }

    @Test
    public void aUserWithoutContractsSeesTheNoContractImage() {
        Tv tv = memberCenter("cara@example.com", "cara123");
        // This account has no contracts. The card container stays empty, and isShown also requires
        // every parent of the image to be visible.
        assertEquals(0, ((ViewGroup) tv.activity().findViewById(R.id.layoutContract)).getChildCount());
        assertTrue(tv.activity().findViewById(R.id.img_no_contract_id).isShown());
    }

    @Test
    public void anExpiredContractSaysSo() {
        Tv tv = memberCenter("dan@example.com", "dan123");
        ViewGroup cards = (ViewGroup) tv.activity().findViewById(R.id.layoutContract);
        // The second text of a card is normally its validity line. For an expired contract it
        // holds a fixed message instead of the date range.
        assertEquals("Contract expired", Tv.texts(cards.getChildAt(0)).get(1));
        List<String> texts = Tv.texts(tv.activity().getWindow().getDecorView());
        // With no contract in service, the last text on the screen switches from the member
        // hotline to the purchase prompt.
        assertEquals("To buy a course, call 400-000-0000", texts.get(texts.size() - 1));
    }

    @Test
    public void aCardShowsTheSessionsOfTheLastYear() {
        Tv tv = memberCenter("amy@example.com", "amy123");
        // The card details open in a dialog, so later texts are read from the dialog's window, not
        // the activity's.
        tv.press("DOWN").press("OK"); // from Log out to the first card
        List<String> details = Tv.texts(tv.dialog().getWindow().getDecorView());
        // Newest first, four rows; the session 420 days ago is left out.
        assertEquals(Arrays.asList("Sessions in the last year", "45 min 1 on 1", "点餐用语", date(-2) + "  19:00-19:45", "Attended",
                "45 min 1 on 2", "商务邮件", date(-9) + "  20:00-20:45", "Not attended"), details.subList(0, 9));
        // One title plus four texts per session row (type, topic, date and time, attendance) for
        // four rows: 1 + 4 * 4 = 17.
        assertEquals(1 + 4 * 4, details.size());
    }

    @Test
    public void anotherBrandsInfoIsBuiltFromTheSavedUserAndAUserWithoutSessionsSeesTheEmptyState() {
        Tv tv = memberCenter("ben@example.com", "ben123");
        // This account belongs to the other brand. Its header is built from the locally saved
        // user, yet it must show the same two texts: name and level.
        assertEquals(Arrays.asList("本", "Level: 3"), Tv.texts(tv.activity().getWindow().getDecorView()).subList(0, 2));
        tv.press("DOWN").press("OK");
        // Without sessions, the dialog holds exactly its title and the empty-state text.
        assertEquals(Arrays.asList("Sessions in the last year", "No sessions in the last year"),
                Tv.texts(tv.dialog().getWindow().getDecorView()));
    }

    @Test
    public void logoutClearsTheUserAndLeadsToQrLogin() {
        Tv tv = memberCenter("amy@example.com", "amy123");
        // UP from the member center's starting focus reaches the logout button.
        tv.press("UP").press("OK"); // Log out
        assertTrue(tv.activity() instanceof QRLoginActivity);
        // Logout must clear both the in-memory login state and the contracts saved in shared
        // preferences under the class-name key.
        assertFalse(DataTransferTool.isLogin());
        assertNull(SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class));
        // BACK from QR login lands on home, not on the member center, and the member area there
        // shows the login label again.
        tv.press("BACK");
        assertTrue(tv.activity() instanceof BaseMainActivity);
        assertEquals("Log in", Tv.texts(tv.activity().findViewById(R.id.member_center_id)).get(0));
    }

    /** The date days from today, as the cards write it. */
    private static String day(int days) {
        // Month and day without leading zeros, as on the contract cards.
        return format("yyyy-M-d", days);
    }

    /** The date days from today, as the session rows write it. */
    private static String date(int days) {
        // Zero-padded month and day, as in the session rows.
        return format("yyyy-MM-dd", days);
    }

    private static String format(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends, so offsets such as 305 or -60 days give
        // real calendar dates.
        calendar.add(Calendar.DATE, days);
        // A new SimpleDateFormat per call, with the default locale and time zone.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }
}
