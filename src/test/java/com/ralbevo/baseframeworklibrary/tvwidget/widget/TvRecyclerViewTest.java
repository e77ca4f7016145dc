/*
 * Launches the app and moves with two DOWN presses into home's video list, a TvRecyclerView. It
 * checks that the focused item shows its focus frame at scale 1.1, that RIGHT moves the selection
 * one position, and that OK opens VideoPlayerActivity with that item's video URL and records a
 * Home_Video analytics event. assertSelected checks both the frame's visibility and the scale.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralbevo.businesscompont.media.VideoKeys;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.analytics.TrackRecorder;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.media.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TvTestRunner.class)
public class TvRecyclerViewTest {

    @Test
    public void dPadSelectsItemsAndOkClicksTheSelectedOne() {
        Tv tv = Tv.launch().press("DOWN").press("DOWN");
        TvRecyclerView videos = (TvRecyclerView) tv.activity().findViewById(R.id.tvrecycleview_cp);
        View first = videos.getFocusedChild();
        int position = videos.getChildAdapterPosition(first);
        assertSelected(true, first);

        // The 300 ms wait comes before the focused child is read.
        tv.press("RIGHT").waitFor(300);
        View second = videos.getFocusedChild();
        assertEquals(position + 1, videos.getChildAdapterPosition(second));
        // The item that lost focus must hide its frame and return to scale 1.
        assertSelected(false, first);
        assertSelected(true, second);

        tv.press("OK");
        assertTrue(tv.activity() instanceof VideoPlayerActivity);
        // The second item is at position + 1, and the backend's video ids are one more than the
        // adapter position; for example, positions 0 and 1 give id 2.
        int videoId = position + 2;
        VideoKeys keys = tv.activity().getIntent().<VideoKeys>getParcelableExtra(VideoKeys.KEY);
        assertEquals("http://media.example/v/" + videoId + ".mp4", keys.video_url);
        // Only the event name and the id prefix before the underscore are checked; the rest of the
        // value is left open.
        assertTrue(TrackRecorder.RECORDS.toString(), TrackRecorder.RECORDS.toString().contains("event:Home_Video {VideoInfo=" + videoId + "_"));
    }

    /** The home's item listener shows the focus frame and scales the selected item. */
    private static void assertSelected(boolean selected, View item) {
        assertEquals(selected ? View.VISIBLE : View.GONE, item.findViewById(R.id.video_bg_focus).getVisibility());
        // Scales are compared with a 0.001 tolerance.
        assertEquals(selected ? 1.1f : 1f, item.getScaleX(), 0.001f);
    }
}
