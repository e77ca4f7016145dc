/*
 * A view that draws nothing of its own. onDraw hands the canvas to its EffectNoDrawBridge, which
 * owns the frame drawable and its position. setEffectBridge links the two both ways, so the bridge
 * can invalidate this view and measure its position in the window.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focus frame layer laid over the screen; what it draws comes from its effect bridge.
 */
public class MainUpView extends View {

    private EffectNoDrawBridge mEffectBridge;

    public MainUpView(Context context) {
        super(context);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectBridge(EffectNoDrawBridge bridge) {
        mEffectBridge = bridge;
        // This must run before any bridge method that touches the view, because the bridge's
        // mMainUpView is null until then.
        bridge.setMainUpView(this);
        invalidate();
    }

    public EffectNoDrawBridge getEffectBridge() {
        return mEffectBridge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEffectBridge != null) {
            // With no bridge set, the view stays blank.
            mEffectBridge.onDrawMainUpView(canvas);
        }
    }
}
