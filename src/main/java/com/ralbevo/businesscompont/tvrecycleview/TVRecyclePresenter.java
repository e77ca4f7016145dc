/*
 * Binds RecycleData items to views for a TV recycler list through the OpenPresenter callbacks. The
 * caller supplies the layout and child view IDs plus size ratios; the constructor turns the ratios
 * into pixel sizes from the window, onCreateViewHolder forces each inflated item to that size, and
 * onBindViewHolder loads the item's image url and shows or hides the lock icon. setVideodataList
 * must be called before the list asks for a count or binds, since both read that list.
 */
package com.ralbevo.businesscompont.tvrecycleview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.OpenPresenter;

import java.util.List;

/**
 * Presenter，绑定view
 */

public class TVRecyclePresenter extends  OpenPresenter {
    /**
     * Resource IDs stay -1 until the constructor sets them.
     */
    private   int layoutId = -1;
    private   int imageId  = -1;
    private   int lockId   = -1;
    /**
     * Item size in pixels, computed once in the constructor.
     */
    private float itemWidth  = 0;
    private float itemHeight = 0;
    private List<RecycleData> videodataList;
    private TVRecycleViewAdapter mAdapter;
    Context context;

    public TVRecyclePresenter(int layoutId, int imageId, int lockId, Context context, float widthRadio, float heightRadio) {
        this.layoutId = layoutId;
        this.imageId = imageId;
        this.lockId = lockId;
        this.context = context;
        // Example: a 1920-pixel-wide window with widthRadio 0.25 gives items 480 pixels wide.
        itemWidth = CommonUtils.getWindowWidth(context) * widthRadio;
        itemHeight = CommonUtils.getWindowHeight(context) * heightRadio;
    }

    public void setVideodataList(List<RecycleData> dataBeen) {
        // Kept by reference; count and binding read this list directly.
        this.videodataList = dataBeen;
    }

    public void setAdapter(TVRecycleViewAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        return videodataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the same layout, so one type is enough.
        return 0;
    }



    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the parent build layout params, which the
        // next lines resize, while the list attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Rounds the float size, e.g. 480.4 becomes 480.
        lp.width = Math.round(itemWidth);
        lp.height = Math.round(itemHeight);
        view.setLayoutParams(lp);
        return new RecycleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only builds RecycleViewHolder.
        RecycleViewHolder holder = (RecycleViewHolder) viewHolder;
        holder.iv.setImageURI(Uri.parse(videodataList.get(position).url));
        // Both branches set visibility because holders are reused; a recycled view could otherwise
        // keep the previous item's lock icon.
        if (videodataList.get(position).isLocked) {
            holder.lockImage.setVisibility(View.VISIBLE);
        } else {
            holder.lockImage.setVisibility(View.GONE);
        }

    }





    //视图，注意new RecycleViewHolder(view)
    public class RecycleViewHolder extends ViewHolder {
        public SimpleDraweeView iv;
        public ImageView lockImage;

        public RecycleViewHolder(View v) {
            super(v);

            // Looks up both child views by the IDs given to the outer presenter.
            iv = (SimpleDraweeView) v.findViewById(imageId);
            lockImage = (ImageView) v.findViewById(lockId);
        }
    }

}
