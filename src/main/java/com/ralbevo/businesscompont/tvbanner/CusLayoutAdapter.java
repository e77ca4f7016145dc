package com.ralbevo.businesscompont.tvbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Gallery adapter: inflates layoutId for every page and lets the OnBuildViewAction fill it.
 * When endless it repeats the data many times, so the pager can run on in both directions.
 */
public class CusLayoutAdapter extends PagerAdapter {

    /**
     * One data item per page.
     */
    private static final int DATA_STEP = 1;

    /**
     * Copies of the data list in endless mode; the pager starts in the middle.
     */
    static final int ENDLESS_LOOPS = 1000;

    private Context context;
    private List<String> data;
    private int layoutId;
    private boolean endless = false;
    private OnBuildViewAction action;

    public CusLayoutAdapter(Context context, List<String> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public void setEndless(boolean endless) {
        this.endless = endless;
    }

    public void setAction(OnBuildViewAction action) {
        this.action = action;
    }

    boolean isEndless() {
        return endless;
    }

    int getDataCount() {
        return data.size();
    }

    @Override
    public int getCount() {
        return endless ? data.size() * ENDLESS_LOOPS : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        int dataPosition = position % data.size();
        action.onInitView(view, DATA_STEP, dataPosition);
        action.onBindData(view, DATA_STEP, dataPosition);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
