/*
 * Plays a stream in VideoPlayerActivity under Robolectric's ShadowMediaPlayer and checks the
 * remote's controls. OK toggles pause, LEFT and RIGHT seek by 15 s within the stream and only
 * while playing, and BACK asks before leaving. play opens the player with the VideoKeys the detail
 * screen passes and stores the Tv and activity in fields that the helpers share, so it must run
 * before shown or any player access. Other tests cover a missing URL, completion with its
 * message-board QR code, and a stream that fails to open.
 */
package com.ralbevo.tvapp.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.ralbevo.businesscompont.media.VideoKeys;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.businesscompont.databean.AppConfigData;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(TvTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * The URL is the shadow player's data source, which the failure test hooks, and its file name
     * without extension becomes the server name in the completion QR.
     */
    private static final String STREAM = "http://media.example/v/3.mp4";

    private Tv tv;
    private VideoPlayerActivity activity;

    /** Opens the player as the detail screen does; the host plays the stand-in's 60 s streams. */
    private void play() {
        VideoKeys keys = new VideoKeys();
        keys.video_url = STREAM;
        // server_type shows up again in the completion QR text.
        keys.server_type = "Business English";
        tv = Tv.open(VideoPlayerActivity.class, new Intent().putExtra(VideoKeys.KEY, keys));
        activity = (VideoPlayerActivity) tv.activity();
    }

    private boolean shown(int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void okPausesAndResumesAndLeftRightSeekBy15SecondsWithinTheStream() {
        play();
        assertTrue(shown(R.id.loading_video_layout));
        // Until the player is prepared and started, the loading layout covers the video.
        tv.waitFor(2500);
        MediaPlayer player = activity.player;
        assertTrue(player.isPlaying());
        assertFalse(shown(R.id.loading_video_layout));

        tv.press("OK");
        // The position is taken right after pausing. The 2000 ms wait that follows proves it does
        // not move while paused.
        int at = player.getCurrentPosition();
        assertFalse(player.isPlaying());
        assertTrue(shown(R.id.pause_layout)); // a logged-out user's pause view, with the QR code
        tv.waitFor(2000);
        assertEquals(at, player.getCurrentPosition());
        tv.press("OK");
        assertTrue(player.isPlaying());
        assertFalse(shown(R.id.pause_layout));

        tv.press("LEFT");
        // The position is still under 15 s here, so seeking back 15 s stops at 0.
        assertEquals(0, player.getCurrentPosition()); // not before the start
        tv.press("RIGHT");
        assertEquals(15000, player.getCurrentPosition());
        // From 15 s, 42 s of play reaches 57 s. Another 15 s would pass the 60 s end, so the seek
        // stops at 58.5 s.
        tv.waitFor(42000).press("RIGHT");
        assertEquals(58500, player.getCurrentPosition()); // 1.5 s before the end
        // The clamped seek keeps playback running rather than completing the video.
        assertTrue(player.isPlaying());
    }

    @Test
    public void leftRightWhilePausedKeepThePosition() {
        play();
        // A RIGHT seek while playing, 2 s more of play, then OK pauses.
        tv.waitFor(2500).press("RIGHT").waitFor(2000).press("OK"); // a seek, then paused
        MediaPlayer player = activity.player;
        int at = player.getCurrentPosition();
        // While paused, both arrows are ignored.
        tv.press("LEFT").press("RIGHT");
        assertEquals(at, player.getCurrentPosition());
        tv.press("OK").press("RIGHT"); // playing again: 15 s on from where the resume left it
        // The 100 ms delta absorbs the playback that happens between the resume and the seek.
        assertEquals(at + 15000, player.getCurrentPosition(), 100);
    }

    @Test
    public void aVideoWithoutPlayUrlClosesThePlayer() {
        tv = Tv.open(VideoPlayerActivity.class, new Intent().putExtra(VideoKeys.KEY, new VideoKeys()));
        // With no play URL the activity finishes at once, so the host reports no current activity.
        assertNull(tv.activity());
    }

    @Test
    public void completionFadesInTheEndImageAndTheQrCodeOfTheMessageBoard() throws Exception {
        AppConfigData.DataBean config = new AppConfigData.DataBean();
        config.setH5Host("http://h5.example/board?lang=en"); // a configured H5 host with a query
        // The config is saved before play so that the player finds the H5 host when it builds the
        // completion QR.
        SharedPreferencesHelper.saveObject(AppConfigData.DataBean.class.getName(), config);
        play();
        // 61 s covers the 60 s stream plus a margin, so completion has fired.
        tv.waitFor(61000);
        assertTrue(shown(R.id.img_complete));
        assertTrue(shown(R.id.qr_image));
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        // Because the configured host already has a query, the decoded text must add its
        // parameters with & rather than a second ?.
        String text = Tv.scan(qr);
        // The message board of this stream: server name "3" from .../v/3.mp4, the brand's jr suffix.
        assertEquals("http://h5.example/board?lang=en&fromwhere=" + DataTransferTool.getFromWhere()
                + "&server_type=Business English&server_name=3&jr=0", text);
    }

    @Test
    public void aStreamThatCannotBeOpenedEndsAsAnErrorAndBackLeaves() {
        // The shadow player throws this IOException when the data source is set to this URL, so
        // preparing the stream fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(STREAM), new IOException("unreachable"));
        play();
        tv.waitFor(2500);
        assertTrue(shown(R.id.img_complete));
        tv.press("BACK");
        // After the error, BACK leaves at once, without the confirm dialog that playback shows.
        assertNull(tv.activity());
    }

    @Test
    public void backDuringPlaybackAsksFirstAndCancelKeepsPlaying() {
        play();
        tv.waitFor(2000).press("BACK");
        assertNotNull(tv.dialog());
        // In the leave dialog, RIGHT moves focus to Cancel.
        tv.press("RIGHT").press("OK"); // Cancel
        assertNull(tv.dialog());
        // assertSame proves the same activity instance stayed, not a recreated one.
        assertSame(activity, tv.activity());
        assertTrue(activity.player.isPlaying());
    }
}
