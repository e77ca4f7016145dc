/*
 * Checks ImageLoadManger's init guard and how FrescoImageLoader handles loads that fail. A freshly
 * constructed ImageLoadManger throws, while the shared instance from getsInstance() accepts a
 * load. An empty path or a failed load ends with the placeholder resource on the view. The loader
 * keeps in-flight requests in dataSourceHashMap. finish polls that map until every source is done,
 * then settles the main looper so the results reach the view.
 */
package com.ralbevo.baseframeworklibrary.common.imageutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.facebook.datasource.DataSource;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TvTestRunner.class)
public class ImageLoadMangerTest {

    @Test
    public void throwsBeforeInitAndShowsThePlaceholderForAnEmptyPath() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        try {
            // A new instance has not been initialized, so the load must throw with exactly this
            // message.
            new ImageLoadManger().load("", view, R.drawable.dialog_net);
            fail();
        } catch (RuntimeException e) {
            assertEquals("ImageLoadManger has not been init", e.getMessage());
        }
        // The shared instance accepts the same call; an empty path is expected to fall back to the
        // placeholder.
        ImageLoadManger.getsInstance().load("", view, R.drawable.dialog_net);
        new Tv().settle();
        // getCreatedFromResId names the resource the drawable was built from, which identifies the
        // placeholder.
        assertEquals(R.drawable.dialog_net, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailingLoadShowsThePlaceholderAndFinishedLoadsAreForgotten() throws InterruptedException {
        FrescoImageLoader loader = new FrescoImageLoader();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Without this earlier image, the test could not tell whether a failed load leaves the
        // view as it was.
        view.setImageResource(R.drawable.play); // a reused view's earlier image
        loader.load("file:///nonexistent/a.png", view, R.drawable.dialog_net);
        finish(loader);
        assertEquals(R.drawable.dialog_net, shadowOf(view.getDrawable()).getCreatedFromResId());

        loader.load("file:///nonexistent/b.png", view, R.drawable.dialog_net);
        finish(loader);
        // After two finished loads, a third is still running, so at most that one entry may remain
        // in the map.
        loader.load("file:///nonexistent/c.png", view, R.drawable.dialog_net);
        assertTrue(loader.dataSourceHashMap.size() <= 1); // at most the load under way
    }

    /** Waits for the loader's requests to finish, then delivers their results on the main looper. */
    private static void finish(FrescoImageLoader loader) throws InterruptedException {
        // Polls every 20 ms for up to 10 s; past the deadline it settles anyway, and the
        // assertions then decide.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            boolean finished = true;
            // An empty map leaves finished true, so no wait is needed once every source is gone.
            for (DataSource<?> source : loader.dataSourceHashMap.values()) {
                finished &= source.isFinished();
            }
            if (finished) {
                break;
            }
        }
        new Tv().settle();
    }
}
