/*
 * A vertical scroll view for D-pad navigation that scrolls the focused row to the top of the view.
 * After the first layout it records, for each direct child of its inner container, the summed
 * height (margins included) of the rows above it. On an up or down key press the parent's key
 * handling moves focus. On the matching release it looks up the focused row's stored offset and
 * posts a delayed message that smooth-scrolls there on the main thread. The map is built
 * automatically only once, so updateViewMap must be called after rows change.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.util.HashMap;

public class CustomSmoothVerticalScrollView extends SmoothVorizontalScrollView {

    public final static int MSG_ID_MOVE = 0x10;
    /**
     * Keyed by a row view's hashCode; the value is that row's top offset in pixels within the
     * content.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();

    /**
     * Bound to the main looper, so scrolls queued by moveHandleY run on the UI thread, with the
     * target Y in arg1.
     */
    Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_ID_MOVE:
                    moveToY(msg.arg1);
                    break;
            }
        }
    };

    public CustomSmoothVerticalScrollView(Context context) {
        super(context);
        initView();
    }

    public CustomSmoothVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSmoothVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        TraceLog.i(event.toString());
        // Keys consumed here never reach the default scroll view handling.
        if (onDispatchKey(event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    private boolean onDispatchKey(KeyEvent event){
        int intoFrontViewY = -1;
        boolean isEvent = false;

        ViewGroup scrollerChild = (ViewGroup) getChildAt(0);
        if (scrollerChild == null){
            return false;
        }

        // This is the direct child of the container that holds focus, which matches the keys
        // stored in the map.
        View focusChild = scrollerChild.getFocusedChild();
        if (focusChild == null){
            return false;
        }

        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_UP:
                // A key release (ACTION_UP): scroll to the stored offset of the focused row.
                // A press (ACTION_DOWN) goes through executeKeyEvent.
                if (event.getAction() == KeyEvent.ACTION_UP){
                    // The focused row must already be in the map, or unboxing the missing value
                    // fails.
                    intoFrontViewY = map.get(focusChild.hashCode());
                    moveHandleY(intoFrontViewY);
                    isEvent = true;
                }else if (event.getAction() == KeyEvent.ACTION_DOWN){
                    isEvent = executeKeyEvent(event);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_UP){
                    intoFrontViewY = map.get(focusChild.hashCode());
                    moveHandleY(intoFrontViewY);
                    isEvent = true;
                }else if (event.getAction() == KeyEvent.ACTION_DOWN){
                    isEvent = executeKeyEvent(event);
                }
                break;
            default:
                break;
        }

        return isEvent;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        boolean handle = super.executeKeyEvent(event);

        // When the content fits without scrolling, the parent has nothing to scroll, so focus is
        // passed to the next focusable view found searching downward.
        if (!canScroll()) {
            if (isFocused() && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                View currentFocused = findFocus();
                // FocusFinder gets a null start when this view itself holds focus, so the search
                // begins from the view's edge.
                if (currentFocused == this) currentFocused = null;
                View nextFocused = FocusFinder.getInstance().findNextFocus(this,
                        currentFocused, View.FOCUS_DOWN);

                if (nextFocused != null && nextFocused != this && nextFocused.requestFocus(View.FOCUS_DOWN)) {
                    return true;
                }
            }
        }
        return handle;
    }

    private void initView(){

        map.clear();

        // Offsets need measured heights, so they are computed only after layout finishes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //这里注意，视图加载完毕后，切记去除监听，不然会多次回调。
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculatorViewList();
            }
        });

    }


    public void updateViewMap(){
        map.clear();
        calculatorViewList();
    }

    private void calculatorViewList(){
        int height = 0;
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        int childSize = viewGroup.getChildCount();

        // Each row's entry is the running total before its own size is added. For example, three
        // 200 px rows with 10 px top and bottom margins get 0, 220 and 440.
        for (int i = 0; i < childSize; i++) {
            View view = viewGroup.getChildAt(i);
            map.put(view.hashCode(), height);
            height += getViewYSize(view);
            TraceLog.i("height:" + height);
        }
    }

    private void moveHandleY(int Y){
        TraceLog.i("moveY:" + Y);
        Message message = mhandler.obtainMessage(MSG_ID_MOVE);
        message.arg1 = Y;
        // The scroll starts 500 ms after the release, and pending messages are not cancelled, so
        // rapid releases each queue their own scroll.
        mhandler.sendMessageDelayed(message, 500);
    }

    public int getViewYSize(View view){
        int size = view.getMeasuredHeight();
        // Rows must use margin-aware layout params, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        size = size + params.bottomMargin;
        size = size + params.topMargin;
        return size;
    }

    private void moveToY(int Y){
        smoothScrollTo(0, Y);
    }

    private boolean canScroll(){
        boolean ret = false;
        View view = getChildAt(0);
        if (view != null){
            int childHeight = view.getHeight();
            // For example, a 600 px high view with 10 px top and bottom padding and a 580 px child
            // gives 600 < 600, which is false, so it cannot scroll.
            ret = (getHeight() < childHeight + getPaddingTop() + getPaddingBottom());
        }

        return ret;
    }
}
