package com.ralbevo.businesscompont.tvrecycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap between the items of a horizontal list: every item but the first gets it on its
 * left.
 */
public class TVRecycleViewItemDecoration extends RecyclerView.ItemDecoration {

    private int itemDivideWidth = 0;

    public void setItemDivideWidth(int itemDivideWidth) {
        this.itemDivideWidth = itemDivideWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = itemDivideWidth;
        }
    }
}
