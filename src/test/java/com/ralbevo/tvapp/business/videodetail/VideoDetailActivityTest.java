/*
 * Walks one user journey through the video detail screen, opened for video 2 of the "Daily Life"
 * category. It checks what a free video shows, then moves to a related locked video, whose screen
 * replaces the first. Pressing OK there while logged out must open QRLoginActivity. After a phone
 * confirms the QR code, the same detail screen is back, and OK then starts VideoPlayerActivity
 * with that video's keys.
 */
package com.ralbevo.tvapp.business.videodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralbevo.businesscompont.media.VideoKeys;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivity;
import com.ralbevo.tvapp.business.media.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

@RunWith(TvTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void lockedVideoSendsALoggedOutUserToQrLoginAndALoggedInOneToThePlayer() {
        Tv tv = Tv.open(VideoDetailActivity.class, new Intent()
                .putExtra("Keys.KEY_VIDEO_ID", 2).putExtra("Keys.KEY_CATEGORY_NAME", "Daily Life"));
        Activity free = tv.activity();
        // The last text is "Play" for this free video and "Unlock" for the locked one below; that
        // button label is the on-screen difference between the two states.
        assertEquals(Arrays.asList("Ordering Food", "Score: 7.9", "Level:", "Level 2", "Menus, orders and the bill.", "Play"), texts(free));

        // The other videos (1, 4): the second one opens in place of this detail.
        tv.press("DOWN").press("RIGHT").press("OK");
        VideoDetailActivity locked = (VideoDetailActivity) tv.activity();
        // isFinishing shows that the first detail was closed, not left open under the new one.
        assertTrue(free.isFinishing());
        assertEquals(Arrays.asList("At the Airport", "Score: 8.2", "Level:", "Level 3", "Check-in, security and boarding.", "Unlock"), texts(locked));
        // Robolectric's getCreatedFromResId reports which resource the drawable was loaded from.
        // So this checks that the lock image is R.drawable.locked, not just that some image is
        // set.
        assertEquals(R.drawable.locked, shadowOf(locked.lockView.getDrawable()).getCreatedFromResId());

        tv.press("OK");
        // No user has logged in yet, so OK on "Unlock" must lead to QR login rather than to the
        // player.
        assertTrue(tv.activity() instanceof QRLoginActivity);
        // A phone confirms the QR code; the next poll logs the user in and the login screen closes.
        TvHost.backend.confirm(TvHost.backend.lastGuid(), "amy@example.com", "amy123");
        // assertSame needs the very locked detail instance that opened the login screen to be on
        // top again, not a newly started copy.
        assertSame(locked, tv.waitFor(5000).activity());

        tv.press("OK");
        assertTrue(tv.activity() instanceof VideoPlayerActivity);
        // The player's intent carries a VideoKeys parcelable under VideoKeys.KEY.
        VideoKeys keys = tv.activity().getIntent().getParcelableExtra(VideoKeys.KEY);
        // Video 4 is the second of the other videos, the one chosen above.
        assertEquals("http://media.example/v/4.mp4", keys.video_url);
        // server_type carries the category name given to the first detail screen's intent.
        assertEquals("Daily Life", keys.server_type);
    }

    private static List<String> texts(Activity activity) {
        // The decor view is the root of everything in the activity's window, so the texts include
        // more than the content layout alone.
        return Tv.texts(activity.getWindow().getDecorView());
    }
}
