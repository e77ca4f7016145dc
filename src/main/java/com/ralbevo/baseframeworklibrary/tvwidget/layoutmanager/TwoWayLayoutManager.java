package com.ralbevo.baseframeworklibrary.tvwidget.layoutmanager;

/**
 * Holds the list orientation; ListLayoutManager does the layout.
 */
public abstract class TwoWayLayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}
