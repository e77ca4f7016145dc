package com.ralbevo.businesscompont.tvbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

/**
 * Horizontal banner pager. Each page shows one banner with previews of its neighbours (built by
 * the adapter's layout). While auto-switch is on it moves to the next page every delay.
 */
public class GalleryView extends ViewPager {

    private boolean isAutoSwitch = false;
    private int switchDelay = 5000;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAutoSwitch || getAdapter() == null || getAdapter().getCount() == 0) {
                return;
            }
            int current = getCurrentItem();
            int next = (current + 1) % getAdapter().getCount();
            // Forward moves scroll; the wrap back to the start jumps.
            setCurrentItem(next, next > current);
            handler.postDelayed(this, switchDelay);
        }
    };

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataAdapter(CusLayoutAdapter adapter) {
        setAdapter(adapter);
        if (adapter.isEndless()) {
            // Start in the middle of the repeated data, on its first item.
            setCurrentItem(adapter.getDataCount() * (CusLayoutAdapter.ENDLESS_LOOPS / 2), false);
        }
    }

    public void setIsAutoSwitch(boolean isAutoSwitch) {
        this.isAutoSwitch = isAutoSwitch;
    }

    public void setScrollSwitchDelay(int ms) {
        switchDelay = ms;
    }

    /**
     * Starts switching after one delay, when auto-switch is on.
     */
    public void autoSwitch() {
        TraceLog.d("autoSwitch " + isAutoSwitch);
        handler.removeCallbacks(switchRunnable);
        if (isAutoSwitch) {
            handler.postDelayed(switchRunnable, switchDelay);
        }
    }

    public void stopSwitch() {
        handler.removeCallbacks(switchRunnable);
    }
}
