/*
 * Tests the home screen's banner gallery through remote key presses and the TV's clock. press
 * sends key down and key up and settles after each, and waitFor moves the main looper's clock
 * forward before settling, so the banner timers fire without any real waiting.
 */
package com.ralbevo.businesscompont.tvbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbevo.businesscompont.media.VideoKeys;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.analytics.TrackRecorder;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.media.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TvTestRunner.class)
public class GalleryViewTest {

    @Test
    public void leftFromTheFirstBannerWrapsRoundToTheLast() {
        // Focus starts on the first banner: LEFT wraps round to the last banner and OK opens it.
        Tv tv = Tv.launch().press("LEFT").press("OK");
        // The stand-in's fourth banner links straight to a stream.
        assertTrue(tv.activity() instanceof VideoPlayerActivity);
        VideoKeys keys = tv.activity().getIntent().<VideoKeys>getParcelableExtra(VideoKeys.KEY);
        assertEquals("http://media.example/v/1.mp4", keys.video_url);
        // The click is also tracked, with the stream URL as its Info.
        assertTrue(TrackRecorder.RECORDS.contains("event:Banner_native {Info=http://media.example/v/1.mp4}"));
    }

    @Test
    public void bannersSwitchOnlyWhileTheFocusIsElsewhere() {
        Tv tv = Tv.launch();
        GalleryView gallery = (GalleryView) tv.activity().findViewById(R.id.banner);
        int first = gallery.getCurrentItem();
        // For twelve seconds the focus stays on the gallery, and the shown item must not change.
        tv.waitFor(12000);
        assertEquals(first, gallery.getCurrentItem());
        // Once DOWN has moved the focus away, the first switch is expected within 7.5 s, and each
        // further 5 s adds one item: first + 1, then first + 2.
        tv.press("DOWN").waitFor(2500 + 5000);
        assertEquals(first + 1, gallery.getCurrentItem());
        tv.waitFor(5000);
        assertEquals(first + 2, gallery.getCurrentItem());
    }
}
