/*
 * Thin adapter that hands the given presenter to GeneralAdapter and adds no behavior of its own.
 */
package com.ralbevo.businesscompont.tvrecycleview;

import com.ralbevo.baseframeworklibrary.tvwidget.widget.GeneralAdapter;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.OpenPresenter;

public class TVRecycleViewAdapter extends GeneralAdapter {
    public TVRecycleViewAdapter(OpenPresenter openPresenter) {
        super(openPresenter);
    }
}
