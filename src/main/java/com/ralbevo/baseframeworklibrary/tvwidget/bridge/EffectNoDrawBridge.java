package com.ralbevo.baseframeworklibrary.tvwidget.bridge;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Base bridge: draws the up-rect drawable of its MainUpView around the focused view. The frame
 * jumps to its new place; it is not drawn while moving.
 */
public class EffectNoDrawBridge {

    private MainUpView mMainUpView;
    private Drawable mUpRectDrawable;
    private final Rect mFrame = new Rect();

    void setMainUpView(MainUpView view) {
        mMainUpView = view;
    }

    public void setUpRectDrawable(Drawable drawable) {
        mUpRectDrawable = drawable;
        mMainUpView.invalidate();
    }

    public void setVisibleWidget(boolean visible) {
        mMainUpView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Places the frame over view as it looks when scaled by scale around its centre; a null view
     * removes the frame.
     */
    protected void moveFrame(View view, float scale) {
        if (view == null) {
            mFrame.setEmpty();
        } else {
            // Layout position in the parent, so a running scale animation does not shift it.
            int[] parent = new int[2];
            int[] up = new int[2];
            ((View) view.getParent()).getLocationInWindow(parent);
            mMainUpView.getLocationInWindow(up);
            float cx = parent[0] - up[0] + view.getLeft() + view.getWidth() / 2f;
            float cy = parent[1] - up[1] + view.getTop() + view.getHeight() / 2f;
            float hw = view.getWidth() * scale / 2f;
            float hh = view.getHeight() * scale / 2f;
            mFrame.set(Math.round(cx - hw), Math.round(cy - hh), Math.round(cx + hw), Math.round(cy + hh));
        }
        mMainUpView.invalidate();
    }

    void onDrawMainUpView(Canvas canvas) {
        if (mUpRectDrawable == null || mFrame.isEmpty()) {
            return;
        }
        // The drawable's padding is the part of the frame that lies outside the view.
        Rect pad = new Rect();
        mUpRectDrawable.getPadding(pad);
        mUpRectDrawable.setBounds(mFrame.left - pad.left, mFrame.top - pad.top,
                mFrame.right + pad.right, mFrame.bottom + pad.bottom);
        mUpRectDrawable.draw(canvas);
    }
}
