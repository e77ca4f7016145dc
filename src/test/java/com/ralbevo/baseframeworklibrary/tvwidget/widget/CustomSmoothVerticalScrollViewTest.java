/*
 * Builds a 200 px tall CustomSmoothVerticalScrollView holding eight focusable 100 px rows with 10
 * px margins above and below. It presses DOWN and UP and checks both the focused row and where the
 * view scrolls. scrolled waits out the 500 ms delay after the key release, then draws 20 frames 20
 * ms apart so the smooth scroll can run, and reads getScrollY.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TvTestRunner.class)
public class CustomSmoothVerticalScrollViewTest {

    @Test
    public void oneDpadPressMovesOneRowAndItsReleaseScrollsToTheRowsRecordedOffset() {
        Tv tv = Tv.open(Activity.class, new Intent());
        Activity activity = tv.activity();
        CustomSmoothVerticalScrollView scroll = new CustomSmoothVerticalScrollView(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 8; i++) {
            View row = new View(activity);
            row.setFocusable(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
            // 10 + 100 + 10 = 120 px per row, so the eight rows are 960 px tall against a 200 px
            // viewport, leaving room to scroll.
            params.setMargins(0, 10, 0, 10); // each row takes 120 px
            rows.addView(row, params);
        }
        scroll.addView(rows);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        tv.settle();
        // Focus starts on row 0, so each key press moves it exactly one row.
        rows.getChildAt(0).requestFocus();

        tv.press("DOWN");
        assertEquals(1, rows.indexOfChild(rows.getFocusedChild()));
        // 120 is one whole row step, row 1's index times 120, not its top edge, which lies at 130
        // after the margin.
        assertEquals(120, scrolled(tv, activity, scroll));
        tv.press("UP");
        assertEquals(0, rows.indexOfChild(rows.getFocusedChild()));
        // Back on row 0 the recorded offset is 0, the top of the content.
        assertEquals(0, scrolled(tv, activity, scroll));
    }

    /** The scroll starts 500 ms after the release; the screen's frames carry it on. */
    private static int scrolled(Tv tv, Activity activity, CustomSmoothVerticalScrollView scroll) {
        View screen = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Waits out the delay first, so the frames below carry the scroll itself.
        tv.waitFor(500);
        // 20 frames at 20 ms each, about 400 ms, must bring the scroll to its end for the exact
        // values above.
        for (int i = 0; i < 20; i++) {
            screen.draw(frame);
            tv.waitFor(20);
        }
        return scroll.getScrollY();
    }
}
