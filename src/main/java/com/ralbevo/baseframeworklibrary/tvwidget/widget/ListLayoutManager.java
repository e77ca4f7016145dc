/*
 * Maps TwoWayLayoutManager's orientation onto LinearLayoutManager's. Any value other than
 * HORIZONTAL, null included, gives VERTICAL. Items are never laid out in reverse.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.ralbevo.baseframeworklibrary.tvwidget.layoutmanager.TwoWayLayoutManager;

/**
 * A single row or column of items.
 */
public class ListLayoutManager extends LinearLayoutManager {

    public ListLayoutManager(Context context, TwoWayLayoutManager.Orientation orientation) {
        super(context, orientation == TwoWayLayoutManager.Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL, false);
    }
}
