/*
 * Wraps a ScrollView so callers can smoothly scroll it back to the top-left origin.
 */
package com.ralbevo.tvapp.business.home;

import android.widget.ScrollView;

public class ScrollManager {

    ScrollView scrollView = null;

    public ScrollManager(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void scrollToBegin() {
        scrollView.smoothScrollTo(0, 0);
    }

}
