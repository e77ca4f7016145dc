/*
 * Opens SubjectActivity directly with a category id extra and checks the screen built from the
 * backend's GetVideoCategory answer: title, description, video list, and a click through to video
 * detail that carries the category name. The second test makes that call succeed without data and
 * expects the default error dialog with the progress indicator already gone.
 */
package com.ralbevo.tvapp.business.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.stubs.backend.BackendStub;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.business.videodetail.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(TvTestRunner.class)
public class SubjectActivityTest {

    @Test
    public void categoryListsItsVideosAndAClickOpensTheVideosDetail() {
        // The intent of SubjectActivity.gotoSelf, as the home screen's category row sends it.
        Tv tv = Tv.open(SubjectActivity.class, new Intent().putExtra("Keys.KEY_CATEGORY_ID", 1));
        SubjectActivity subject = (SubjectActivity) tv.activity();
        // The screen's texts are exactly the category name and its description; video titles are
        // not among them.
        assertEquals(Arrays.asList("Daily Life", "Everyday English for home, shops and travel."),
                Tv.texts(subject.getWindow().getDecorView()));
        assertEquals(3, subject.videoRecycle.getAdapter().getItemCount()); // the stand-in's videos 1, 2, 4

        tv.press("RIGHT").press("OK"); // the second video
        Activity detail = tv.activity();
        assertTrue(detail instanceof VideoDetailActivity);
        // The detail screen receives the category name as an extra, and its first text is the
        // title of the second video.
        assertEquals("Daily Life", detail.getIntent().getStringExtra("Keys.KEY_CATEGORY_NAME"));
        assertEquals("Ordering Food", Tv.texts(detail.getWindow().getDecorView()).get(0));
    }

    @Test
    public void anAnswerWithoutDataShowsTheDefaultError() {
        TvHost.backend.failNext("TV/Video/GetVideoCategory", BackendStub.CODE_OK); // success, but no data
        Tv tv = Tv.open(SubjectActivity.class, new Intent().putExtra("Keys.KEY_CATEGORY_ID", 1));
        // Even with an empty answer the progress indicator must be hidden, so the error path
        // dismisses it.
        assertFalse(((SubjectActivity) tv.activity()).isProgressShowing());
        // The dialog's first text is the default error string from resources.
        assertEquals(tv.activity().getString(R.string.error_default), Tv.texts(tv.dialog().getWindow().getDecorView()).get(0));
    }
}
