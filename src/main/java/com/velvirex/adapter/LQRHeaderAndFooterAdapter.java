/*
 * Wraps another RecyclerView adapter so the list shows a fixed run of header views, then the
 * wrapped items, then footer views. Each position is sorted into one of these three ranges by
 * comparing it with the header count and the inner item count. Header and footer positions get
 * reserved negative view types that map back to the stored views. Item positions are shifted by
 * the header count before they reach the inner adapter. The inner adapter's change notices reach
 * the list through an observer registered in the constructor, and a grid layout manager gets a
 * span lookup that stretches headers and footers across the full row.
 */
package com.velvirex.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the inner adapter's items, then footer views. The inner adapter's
 * change notices are passed on, shifted by the number of headers.
 */
public class LQRHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types count up from the smallest int, one per header index, so headers 0, 1 and
     * 2 get MIN_VALUE, MIN_VALUE+1 and MIN_VALUE+2; footer types start halfway to zero. The inner
     * adapter's types must stay out of these ranges, or onCreateViewHolder returns a fixed view
     * for them.
     */
    private static final int BASE_HEADER_TYPE = Integer.MIN_VALUE;
    private static final int BASE_FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public LQRHeaderAndFooterAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Registered once for the wrapper's lifetime. Each notice is sent on with its positions
        // moved past the headers; for example, with two headers an insert at inner position 0
        // becomes an insert at 2.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // A new header goes at the end of the header block, so its adapter position equals its
        // list index.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        // After the add, the new footer is the last adapter position, so getItemCount() - 1 points
        // at it.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    private boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooter(int position) {
        // For example, with 2 headers and 5 items, positions 0-1 are headers, 2-6 are items, and 7
        // and up are footers.
        return position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return BASE_HEADER_TYPE + position;
        }
        if (isFooter(position)) {
            // The footer type uses the footer index. With 2 headers and 5 items, position 8 is
            // footer 1 and gets BASE_FOOTER_TYPE + 1.
            return BASE_FOOTER_TYPE + position - getHeadersCount() - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The range test recovers which stored view the type was made for. Any type outside both
        // ranges belongs to the inner adapter.
        if (viewType >= BASE_HEADER_TYPE && viewType < BASE_HEADER_TYPE + mHeaderViews.size()) {
            return new FixedHolder(mHeaderViews.get(viewType - BASE_HEADER_TYPE));
        }
        if (viewType >= BASE_FOOTER_TYPE && viewType < BASE_FOOTER_TYPE + mFooterViews.size()) {
            return new FixedHolder(mFooterViews.get(viewType - BASE_FOOTER_TYPE));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as given, so there is nothing to bind.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + getFootersCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // The grid's existing lookup is kept, so inner items keep their span sizes; it is
            // asked with inner positions.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        // A header or footer fills the whole row.
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    /**
     * Holds a header or footer view unchanged.
     */
    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
