/*
 * An abstract source of item count, view types and item views. Subclasses wrap each new item view
 * in a ViewHolder and bind data to it by adapter position.
 */
package com.ralbevo.baseframeworklibrary.tvwidget.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and binds the item views of a GeneralAdapter.
 */
public abstract class OpenPresenter {

    public abstract int getItemCount();

    public abstract int getItemViewType(int position);

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
