/*
 * Stand-in for the RecyclerViewPager widget, which no registry serves here: a small working
 * replacement, a RecyclerView that settles one page at a time.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * The position of the page shown; the first page while none is laid out yet. Never past the
     * adapter's last item, so a removed last page reports the page that takes its place.
     */
    public int getCurrentPosition() {
        View page = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return page == null ? 0 : Math.min(getChildLayoutPosition(page), getAdapter().getItemCount() - 1);
    }
}
