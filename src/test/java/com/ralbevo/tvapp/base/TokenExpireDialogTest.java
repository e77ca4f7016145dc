/*
 * Tests the dialog that appears when the home page request comes back with the token-expired code.
 * failNext queues that code before the launch, so the first home page load receives it, and
 * Tv.launch settles until the dialog is showing. The dialog's buttons are then pressed through the
 * remote, and the tests check the screen that opens or the member area.
 */
package com.ralbevo.tvapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.backend.BackendStub;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivity;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivityTest;
import com.ralbevo.tvapp.business.home.BaseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(TvTestRunner.class)
public class TokenExpireDialogTest {

    @Test
    public void code100013OnTheHomeScreenAsksToLogInAgainAndLoginOpensQrLogin() {
        TvHost.backend.failNext("TV/Common/GetMainPageInfo", BackendStub.CODE_TOKEN_EXPIRED);
        Tv tv = Tv.launch();
        assertTrue(tv.activity() instanceof BaseMainActivity);
        // Tv.texts returns the dialog's visible texts in layout order, so this checks both the
        // wording and the order of the two buttons.
        assertEquals(Arrays.asList("Your login has expired. Please log in again.", "Log in", "Cancel"),
                Tv.texts(tv.dialog().getWindow().getDecorView()));
        // The focus starts on "Log in", so OK opens the QR login screen.
        tv.press("OK");
        assertTrue(tv.activity() instanceof QRLoginActivity);
    }

    @Test
    public void cancelShowsTheMemberAreaLoggedOut() {
        // The user is logged in and saved first, so the next launch starts with a saved account.
        QRLoginActivityTest.logIn("ben@example.com", "ben123");
        TvHost.backend.failNext("TV/Common/GetMainPageInfo", BackendStub.CODE_TOKEN_EXPIRED);
        Tv tv = Tv.launch(); // the app started again, the user saved
        TextView name = (TextView) tv.activity().findViewById(R.id.member_name);
        assertEquals("本", name.getText().toString());
        // The name text is checked before cancelling, while isLogin already reports false.
        assertFalse(DataTransferTool.isLogin());
        // RIGHT moves the focus from "Log in" to "Cancel", and OK presses it; the dialog closes
        // and the name field falls back to "Log in".
        tv.press("RIGHT").press("OK");
        assertNull(tv.dialog());
        assertEquals("Log in", name.getText().toString());
    }
}
