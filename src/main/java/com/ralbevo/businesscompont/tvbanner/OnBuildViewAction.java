package com.ralbevo.businesscompont.tvbanner;

import android.view.View;

/**
 * Builds the view of one gallery page. datastep is the number of data items per page and
 * position the page's data index, so the page shows the data from position * datastep.
 */
public interface OnBuildViewAction {

    /**
     * Called once when the page view is inflated.
     */
    void onInitView(View view, int datastep, int position);

    /**
     * Fills the page view with its data.
     */
    void onBindData(View view, int datastep, int position);
}
