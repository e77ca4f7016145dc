package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that scrolls smoothly, instead of jumping, to keep the focused child in view.
 */
public class SmoothVorizontalScrollView extends ScrollView {

    private static final int DURATION = 250;

    private final Rect mTempRect = new Rect();
    private ObjectAnimator mScrollAnimator;
    private int mScrollTarget;

    public SmoothVorizontalScrollView(Context context) {
        super(context);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ScrollView's own focus and arrow scrolls jump; they are turned off here and
     * requestChildFocus scrolls instead.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        focused.getDrawingRect(mTempRect);
        offsetDescendantRectToMyCoords(focused, mTempRect);
        // Measured from where a running scroll will end, so it is not cut short.
        int from = mScrollAnimator != null && mScrollAnimator.isRunning() ? mScrollTarget : getScrollY();
        int y = from;
        if (mTempRect.bottom > y + getHeight()) {
            y = mTempRect.bottom - getHeight();
        }
        if (mTempRect.top < y) {
            y = mTempRect.top;
        }
        if (y == from) {
            return;
        }
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // An animator: smoothScrollTo advances only in draw() and jumps on keys within 250 ms.
        mScrollTarget = y;
        mScrollAnimator = ObjectAnimator.ofInt(this, "scrollY", y).setDuration(DURATION);
        mScrollAnimator.start();
    }
}
