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
     * The adapter position of the page shown, with notified changes applied; the first page while
     * none is laid out yet. When the page shown was removed, the page that takes its place: its
     * layout position, never past the adapter's last item.
     */
    public int getCurrentPosition() {
        View page = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        if (page == null) return 0;
        int position = getChildAdapterPosition(page);
        return position != NO_POSITION ? position : Math.min(getChildLayoutPosition(page), getAdapter().getItemCount() - 1);
    }
}
