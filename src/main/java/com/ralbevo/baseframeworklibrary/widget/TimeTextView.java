package com.ralbevo.baseframeworklibrary.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.common.utils.CalendarUtils;

/**
 * Clock showing HH:mm; follows the minute between onStart and onStop.
 */
public class TimeTextView extends TextView {

    private final BroadcastReceiver mTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setText(CalendarUtils.getHHmm());
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onStart(Context context) {
        context.registerReceiver(mTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        setText(CalendarUtils.getHHmm());
    }

    public void onStop(Context context) {
        context.unregisterReceiver(mTickReceiver);
    }
}
