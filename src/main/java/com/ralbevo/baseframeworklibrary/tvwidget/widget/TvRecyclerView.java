/*
 * A global focus watcher, registered only while the list is attached, tracks which item contains
 * focus in mSelectedItem. From that change it fires the selection callbacks and calls the list's
 * OnFocusChangeListener by hand. Items are made focusable and clickable as they attach, and clicks
 * are turned into onItemClick. dispatchKeyEvent handles only D-pad presses while an item is
 * focused. It may swallow them during a scroll, offers border keys to the border listener, and
 * otherwise moves focus to the next item itself.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * RecyclerView for the D-pad. Items take focus; the focused item is the selected one. Tells its
 * OnItemListener when an item loses or gets the selection, when the list stops scrolling (so a
 * focus frame can follow) and when OK is pressed. Its OnFocusChangeListener hears when focus
 * enters or leaves the items. A key whose direction leads out of the list goes first to the
 * OnInBorderKeyEventListener.
 */
public class TvRecyclerView extends RecyclerView {

    private OnItemListener mItemListener;
    private OnInBorderKeyEventListener mBorderListener;
    private boolean mInterceptKeyEvent;
    /**
     * The item view that now contains focus, or null when focus is outside the list; only
     * mFocusWatcher changes it.
     */
    private View mSelectedItem;

    /**
     * Observes the whole view tree, so it sees every focus change in the window, not only changes
     * inside this list.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusWatcher = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // findContainingItemView returns null for a view outside this list, so focus leaving
            // the list gives newItem null.
            View newItem = newFocus == null ? null : findContainingItemView(newFocus);
            // A move between views inside one item, or between two views outside the list, changes
            // nothing and fires nothing.
            if (newItem == mSelectedItem) {
                return;
            }
            View oldItem = mSelectedItem;
            mSelectedItem = newItem;
            // Focus coming from outside the list: the focus listener hears of it before
            // onItemSelected.
            if (oldItem == null) {
                notifyFocusChange(true);
            }
            if (mItemListener != null) {
                if (oldItem != null) {
                    mItemListener.onItemPreSelected(TvRecyclerView.this, oldItem, getChildAdapterPosition(oldItem));
                }
                if (newItem != null) {
                    mItemListener.onItemSelected(TvRecyclerView.this, newItem, getChildAdapterPosition(newItem));
                }
            }
            // Focus leaving the list is reported last, after onItemPreSelected for the item it
            // left.
            if (newItem == null) {
                notifyFocusChange(false);
            }
        }
    };

    private final OnClickListener mItemClick = new OnClickListener() {
        @Override
        public void onClick(View item) {
            // getChildAdapterPosition can be NO_POSITION, for example for an item being removed,
            // and such clicks are dropped.
            int position = getChildAdapterPosition(item);
            if (mItemListener != null && position != NO_POSITION) {
                mItemListener.onItemClick(TvRecyclerView.this, item, position);
            }
        }
    };

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        mItemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        mBorderListener = listener;
    }

    /**
     * When on, D-pad keys are swallowed while the list scrolls, so focus never runs ahead of the
     * laid-out items.
     */
    public void setInterceptKeyEvent(boolean intercept) {
        mInterceptKeyEvent = intercept;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach, so a detached list stops reacting to focus changes
        // and the observer drops its reference to the watcher.
        getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        // OK on a focused item performs its click.
        child.setFocusable(true);
        // This runs on every attach, so it replaces any click listener set on the item view
        // itself.
        child.setOnClickListener(mItemClick);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Fires each time the list settles, reporting the still-selected item so a frame placed
        // during the scroll can move to where the item ended up.
        if (state == SCROLL_STATE_IDLE && mSelectedItem != null && mItemListener != null) {
            mItemListener.onReviseFocusFollow(this, mSelectedItem, getChildAdapterPosition(mSelectedItem));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Non-D-pad keys map to 0 and take the default path below.
        int direction = toDirection(event.getKeyCode());
        View focused = findFocus();
        View item = focused == null ? null : findContainingItemView(focused);
        // Key-ups, non-arrow keys and keys pressed while focus is outside the items all get
        // RecyclerView's normal handling.
        if (direction == 0 || item == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        // Returning true marks the key as handled, so focus stays put; a held key keeps repeating
        // ACTION_DOWN and is tried again once the scroll is idle.
        if (mInterceptKeyEvent && getScrollState() != SCROLL_STATE_IDLE) {
            return true;
        }
        // At an edge the border listener gets the first say; if it returns false or is absent, the
        // default dispatch may still move focus out of the list.
        if (isInBorder(item, direction)) {
            if (mBorderListener != null && mBorderListener.onInBorderKeyEvent(direction, event.getKeyCode(), event)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        // The layout manager lays out the next item when it is not on screen yet.
        View next = focusSearch(focused, direction);
        // Only a target inside this list is taken here; a target outside it falls through to the
        // default dispatch.
        if (next != null && findContainingItemView(next) != null && next.requestFocus(direction)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isInBorder(View item, int direction) {
        // A key across the list's axis always counts as a border: up and down in a horizontal
        // list, left and right in a vertical one. Along the axis only the first and last adapter
        // positions are borders. For example, in a horizontal list of 10 items RIGHT is a border
        // on position 9 but not on position 5.
        int position = getChildAdapterPosition(item);
        int last = getAdapter().getItemCount() - 1;
        boolean horizontal = getLayoutManager().canScrollHorizontally();
        switch (direction) {
            case FOCUS_LEFT:
                return !horizontal || position == 0;
            case FOCUS_RIGHT:
                return !horizontal || position == last;
            case FOCUS_UP:
                return horizontal || position == 0;
            default:
                return horizontal || position == last;
        }
    }

    /**
     * View's FOCUS_* constants are all non-zero, so 0 can safely mean no direction.
     */
    private static int toDirection(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            default:
                return 0;
        }
    }

    /**
     * View calls this listener only when the list itself gains or loses focus, so it is called
     * here by hand when focus enters or leaves the items.
     */
    private void notifyFocusChange(boolean hasFocus) {
        OnFocusChangeListener listener = getOnFocusChangeListener();
        if (listener != null) {
            listener.onFocusChange(this, hasFocus);
        }
    }

    /**
     * Within one selection change, onItemPreSelected for the old item comes before onItemSelected
     * for the new one.
     */
    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onReviseFocusFollow(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    /**
     * Return true to consume the key; false lets the list's default dispatch handle it.
     */
    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
    }
}
