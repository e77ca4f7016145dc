/*
 * Adds an empty BaseFragment subclass to a started FragmentActivity, then pauses, stops and
 * destroys the activity. From Robolectric's log it keeps only entries whose tag starts with
 * "BaseFragment." and whose message is Page's class name, and compares their tags with the
 * expected order of lifecycle steps.
 */
package com.ralbevo.businesscompont.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(TvTestRunner.class)
public class BaseFragmentTest {

    /**
     * A concrete subclass, so the logged class name identifies this test's fragment among any
     * others.
     */
    public static class Page extends BaseFragment {
    }

    @Test
    public void eachLifecycleStepIsLoggedWithTheFragmentsClass() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so it is attached before the activity winds down.
        screen.get().getSupportFragmentManager().beginTransaction().add(new Page(), "page").commitNow();
        screen.pause().stop().destroy();
        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Both filters are needed: the prefix skips unrelated tags, and the class name skips
            // other fragments' entries.
            if (item.tag.startsWith("BaseFragment.") && item.msg.equals(Page.class.getName())) {
                steps.add(item.tag);
            }
        }
        // Exactly these five steps are expected in this order, so onStart and onStop add no
        // entries.
        assertEquals(List.of("BaseFragment.onCreate", "BaseFragment.onCreateView", "BaseFragment.onResume",
                "BaseFragment.onPause", "BaseFragment.onDestroy"), steps);
    }
}
