/*
 * A RecyclerView adapter base over a mutable list. The view type is used directly as a layout
 * resource id when inflating holders. Each new holder gets the current click, long-click and touch
 * listeners, and binding is left to convert. A lazily created LQRHeaderAndFooterAdapter wraps this
 * adapter to hold header and footer views. Once it exists, the Wrapper notify methods shift
 * positions by the header count and notify the wrapper instead.
 */
package com.velvirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; the item's view type is the layout id it is inflated from
 * (the default layout unless getItemViewType says otherwise), and convert binds an item to it.
 * Header and footer views go through {@link #getHeaderAndFooterAdapter()}.
 */
public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView>
        implements ItemSyncAdapter {

    protected Context mContext;
    protected List<T> mData;
    protected int mDefaultLayoutId;
    private LQRHeaderAndFooterAdapter mHeaderAndFooterAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemTouchListener mOnItemTouchListener;

    public LQRAdapterForRecyclerView(Context context, List<T> data) {
        // The default layout id is 0 here, so a subclass using this constructor must override
        // getItemViewType to return real layout ids, or inflating fails.
        this(context, data, 0);
    }

    public LQRAdapterForRecyclerView(Context context, List<T> data, int defaultLayoutId) {
        mContext = context;
        // Null becomes an empty list, so count and lookups never see null. A non-null list is used
        // as given, not copied, so later changes to it by the caller need a notify.
        mData = data == null ? new ArrayList<T>() : data;
        mDefaultLayoutId = defaultLayoutId;
    }

    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    /** Binds without waiting on anything; the default binds as convert does. */
    public void convertSync(LQRViewHolderForRecyclerView helper, T item, int position) {
        convert(helper, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item gets the default layout; returning other layout ids per position gives those
        // items other layouts.
        return mDefaultLayoutId;
    }

    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        LQRViewHolderForRecyclerView holder = new LQRViewHolderForRecyclerView(mContext, itemView);
        // The listeners are handed over at creation only, so a listener set later reaches only
        // holders created afterwards.
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.setOnItemLongClickListener(mOnItemLongClickListener);
        holder.setOnItemTouchListener(mOnItemTouchListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(LQRViewHolderForRecyclerView holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public void onBindViewHolderSync(RecyclerView.ViewHolder holder, int position) {
        // The holder must be one this adapter created, or the cast fails.
        convertSync((LQRViewHolderForRecyclerView) holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addMoreData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            int start = mData.size();
            // Appends to the list in use, which therefore must be modifiable. Adding 5 to 10 items
            // notifies positions 10 to 14.
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /** Tells the list (and its header and footer wrapper) that the item at position left the data. */
    public void notifyItemRemoveWrapper(int position) {
        notifyItemRemoved(position);
    }

    public void notifyItemChangedWrapper(int position) {
        if (mHeaderAndFooterAdapter == null) {
            notifyItemChanged(position);
        } else {
            // Positions shift past the headers: with 2 headers, item 3 is notified as wrapper
            // position 5.
            mHeaderAndFooterAdapter.notifyItemChanged(mHeaderAndFooterAdapter.getHeadersCount() + position);
        }
    }

    public void notifyDataSetChangedWrapper() {
        if (mHeaderAndFooterAdapter == null) {
            notifyDataSetChanged();
        } else {
            mHeaderAndFooterAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        mOnItemTouchListener = onItemTouchListener;
    }

    public LQRHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        // Created on first call, including through addHeaderView and addFooterView.
        if (mHeaderAndFooterAdapter == null) {
            mHeaderAndFooterAdapter = new LQRHeaderAndFooterAdapter(this);
        }
        return mHeaderAndFooterAdapter;
    }

    public void addHeaderView(View headerView) {
        getHeaderAndFooterAdapter().addHeaderView(headerView);
    }

    public void addFooterView(View footerView) {
        getHeaderAndFooterAdapter().addFooterView(footerView);
    }

    public int getHeadersCount() {
        // Both counts are 0 until the wrapper exists.
        return mHeaderAndFooterAdapter == null ? 0 : mHeaderAndFooterAdapter.getHeadersCount();
    }

    public int getFootersCount() {
        return mHeaderAndFooterAdapter == null ? 0 : mHeaderAndFooterAdapter.getFootersCount();
    }
}
