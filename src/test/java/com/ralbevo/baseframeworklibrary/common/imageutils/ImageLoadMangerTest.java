package com.ralbevo.baseframeworklibrary.common.imageutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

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
            new ImageLoadManger().load("", view, R.drawable.dialog_net);
            fail();
        } catch (RuntimeException e) {
            assertEquals("ImageLoadManger has not been init", e.getMessage());
        }
        ImageLoadManger.getsInstance().load("", view, R.drawable.dialog_net);
        new Tv().settle();
        assertEquals(R.drawable.dialog_net, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
