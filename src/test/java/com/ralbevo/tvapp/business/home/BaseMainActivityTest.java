/*
 * Checks the home screen built from the backend's home data: the banner gallery, the category row
 * and the course-video row, and where their clicks lead. Tests read BaseMainActivity's fields
 * directly, so they are tied to those field names. They navigate by D-pad presses from the
 * starting focus, so the expected destinations depend on that focus and on the order of items.
 * Analytics events are checked as strings in TrackRecorder.RECORDS.
 */
package com.ralbevo.tvapp.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbevo.businesscompont.tvbanner.GalleryView;
import com.ralbevo.businesscompont.webview.InnerBrowserActivity;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.analytics.TrackRecorder;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.center.member.MemberActivity;
import com.ralbevo.tvapp.business.center.qrlogin.QRLoginActivity;
import com.ralbevo.tvapp.business.subject.SubjectActivity;
import com.ralbevo.tvapp.business.videodetail.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(TvTestRunner.class)
public class BaseMainActivityTest {

    @Test
    public void homeDataFillsTheBannerAndBothRows() {
        BaseMainActivity home = (BaseMainActivity) Tv.launch().activity();
        assertEquals(View.VISIBLE, home.galleryView.getVisibility());
        // The gallery manager holds the banner image URLs in backend order, four of them.
        assertEquals(Arrays.asList("http://img.example/banner1.png", "http://img.example/banner2.png",
                "http://img.example/banner3.png", "http://img.example/banner4.png"), home.galleryViewManager.mBannerImgs);
        // The category row has two entries and the video row five, and the video row's title is
        // visible.
        assertEquals(2, home.tvRecycleView.getAdapter().getItemCount());
        RecyclerView videos = home.tvrecycleview_cp;
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.cp_title.getVisibility());
        // Videos 3 to 5 of the stand-in are locked.
        for (int i = 0; i < videos.getChildCount(); i++) {
            View item = videos.getChildAt(i);
            boolean locked = videos.getChildAdapterPosition(item) >= 2;
            assertEquals(locked ? View.VISIBLE : View.GONE, item.findViewById(R.id.lock_id).getVisibility());
        }
    }

    @Test
    public void categoryClickOpensTheCategoryScreen() {
        Tv tv = Tv.launch().press("DOWN");
        RecyclerView categories = ((BaseMainActivity) tv.activity()).tvRecycleView;
        // The category id is taken as the focused item's zero-based adapter position plus one, so
        // the first item is id 1. The expected event text depends on that id.
        int categoryId = categories.getChildAdapterPosition(categories.getFocusedChild()) + 1;
        tv.press("OK");
        assertTrue(tv.activity() instanceof SubjectActivity);
        assertEquals(categoryId, tv.activity().getIntent().getIntExtra("Keys.KEY_CATEGORY_ID", 0));
        // The track event carries the id and the name joined by an underscore; id 1 gives the
        // Daily Life entry.
        assertTrue(TrackRecorder.RECORDS.contains("event:Home_Category {CategoryInfo="
                + (categoryId == 1 ? "1_Daily Life}" : "2_Business English}")));
    }

    @Test
    public void theBannerSwitchesAgainAfterComingBackFromAnotherScreen() {
        Tv tv = Tv.launch().press("DOWN");
        GalleryView gallery = ((BaseMainActivity) tv.activity()).galleryView;
        int first = gallery.getCurrentItem();
        tv.press("OK");
        assertTrue(tv.activity() instanceof SubjectActivity);
        // After BACK and the wait, the gallery must stand exactly one item past where it was
        // before the category opened.
        tv.press("BACK").waitFor(2500 + 5000);
        assertEquals(first + 1, gallery.getCurrentItem());
    }

    @Test
    public void bannersOpenTheScreenOfTheirTransferType() {
        // OK at the starting focus opens the first banner, an H5 one, in the inner browser. Its
        // URL carries the encoded target as a url parameter.
        Tv tv = Tv.launch().press("OK");
        String url = tv.activity().getIntent().getStringExtra(InnerBrowserActivity.URL);
        assertTrue(url, url.startsWith("http://h5.example/promo/spring?url=http%3A%2F%2Fh5.example"));
        // The H5 event records the browser URL without the jr suffix.
        assertTrue(TrackRecorder.RECORDS.contains("event:Banner_h5 {H5Info=" + url.replace("&jr=0", "") + "}"));

        // Two BACKs return to home here. RIGHT then moves to the next banner, a video-detail one,
        // which must open video 3.
        tv.press("BACK").press("BACK").press("RIGHT").press("OK");
        assertTrue(tv.activity() instanceof VideoDetailActivity);
        assertEquals(3, tv.activity().getIntent().getIntExtra("Keys.KEY_VIDEO_ID", 0));

        // One BACK leaves the detail screen. The next banner links to category 2, and its native
        // event records the banner's link as given.
        tv.press("BACK").press("RIGHT").press("OK");
        assertTrue(tv.activity() instanceof SubjectActivity);
        assertEquals(2, tv.activity().getIntent().getIntExtra("Keys.KEY_CATEGORY_ID", 0));
        assertTrue(TrackRecorder.RECORDS.contains("event:Banner_native {Info=viptv://view/banner?id=2&type=category_detail}"));
    }

    @Test
    public void memberAreaOpensLoginOrMemberCenterAndFollowsTheLogin() {
        // UP reaches the member area; while logged out it opens QR login.
        Tv tv = Tv.launch().press("UP").press("OK");
        assertTrue(tv.activity() instanceof QRLoginActivity);
        assertTrue(TvHost.backend.confirm(TvHost.backend.lastGuid(), "ben@example.com", "ben123"));
        tv.waitFor(5000);
        BaseMainActivity home = (BaseMainActivity) tv.activity();
        assertEquals("\u672c", home.memberName.getText().toString());
        // After login, home shows the user's name and the member status view, and OK on the member
        // area now opens the member center.
        assertEquals(View.VISIBLE, home.memberStatusView.getVisibility());
        tv.press("OK");
        assertTrue(tv.activity() instanceof MemberActivity);
    }
}
