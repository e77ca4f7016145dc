/*
 * Opens the inner browser on a URL and sends two events through TrackUtils. The recorder is
 * expected to hold the activity's resume screen first, then each event with its name and, when
 * given, its key-value map.
 */
package com.ralbevo.baseframeworklibrary.common.tracktool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralbevo.businesscompont.webview.InnerBrowserActivity;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.analytics.TrackRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(TvTestRunner.class)
public class TrackUtilsTest {

    @Test
    public void screensAndEventsReachTheAnalyticsService() {
        // RECORDS is static, so it is cleared first; otherwise records from earlier tests in this
        // JVM would stay in the list.
        TrackRecorder.RECORDS.clear();
        Tv tv = Tv.open(InnerBrowserActivity.class, new Intent().putExtra(InnerBrowserActivity.URL, "http://h5.example/a"));
        // The two trailing arguments become the single map entry videoInfo=3.
        TrackUtils.getsInstance().onEvent(tv.activity(), "SubjectActivity", "videoInfo", "3");
        TrackUtils.getsInstance().onEvent(tv.activity(), "logout");
        assertEquals(List.of("resume:InnerBrowserActivity", "event:SubjectActivity {videoInfo=3}", "event:logout"), TrackRecorder.RECORDS);
    }
}
