/*
 * Places an item at a fixed spot next to a MainUpView and asks the view's MiddleEffectBridge to
 * move its frame drawable onto the item at scale 1.5. It then checks the frame's bounds after a
 * draw, and that hiding the widget hides the up view.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TvTestRunner.class)
public class MiddleEffectBridgeTest {

    @Test
    public void drawsTheFrameOverTheFocusedViewOnItsMainUpView() {
        Tv tv = Tv.open(Activity.class, new Intent());
        Activity activity = tv.activity();
        FrameLayout screen = new FrameLayout(activity);
        View item = new View(activity);
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(80, 60);
        // The item sits at (100, 50) and is 80 by 60 px.
        at.setMargins(100, 50, 0, 0);
        screen.addView(item, at);
        MainUpView upView = new MainUpView(activity);
        screen.addView(upView);
        activity.setContentView(screen);
        upView.setEffectBridge(new MiddleEffectBridge());
        // The bridge is read back from the view, so the test drives the instance the view actually
        // holds.
        MiddleEffectBridge bridge = (MiddleEffectBridge) upView.getEffectBridge();
        ColorDrawable frame = new ColorDrawable(Color.WHITE);
        bridge.setUpRectDrawable(frame);
        // Settles so the layout gives the item its position before the frame is measured against
        // it.
        tv.settle();

        // Scaled by 1.5 about its centre (140, 80), the 80 by 60 item becomes 120 by 90: left 140
        // - 60 = 80, top 80 - 45 = 35, right 200, bottom 125.
        bridge.moveFrame(item, 1.5f);
        // The bounds are checked after a draw of the up view.
        upView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(new Rect(80, 35, 200, 125), frame.getBounds());
        bridge.setVisibleWidget(false);
        assertEquals(View.INVISIBLE, upView.getVisibility());
    }
}
