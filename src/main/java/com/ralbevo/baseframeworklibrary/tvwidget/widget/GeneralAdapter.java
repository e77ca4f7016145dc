/*
 * Adapts an OpenPresenter to RecyclerView. Count, view type, creation and binding all go to the
 * presenter. Holder wraps the presenter's own ViewHolder, so presenters never deal with
 * RecyclerView's holder type.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter that hands every call to its presenter.
 */
public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.Holder> {

    private final OpenPresenter mPresenter;

    public GeneralAdapter(OpenPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        return mPresenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mPresenter.onCreateViewHolder(parent, viewType));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Passes back the same presenter holder that onCreateViewHolder wrapped for this view, so
        // the presenter can keep per-view state in its own subclass.
        mPresenter.onBindViewHolder(holder.holder, position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final OpenPresenter.ViewHolder holder;

        Holder(OpenPresenter.ViewHolder holder) {
            // The presenter holder's view becomes the item view that RecyclerView lays out and
            // recycles.
            super(holder.view);
            this.holder = holder;
        }
    }
}
