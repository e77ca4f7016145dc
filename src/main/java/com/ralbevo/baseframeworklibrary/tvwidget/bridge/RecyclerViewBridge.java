package com.ralbevo.baseframeworklibrary.tvwidget.bridge;

import android.view.View;

/**
 * Bridge for list items: enlarges the focused item and puts the frame over it.
 */
public class RecyclerViewBridge extends EffectNoDrawBridge {

    private static final int DURATION = 200;

    public void setFocusView(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
        moveFrame(view, scale);
    }

    public void setUnFocusView(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        moveFrame(null, 1f);
    }
}
