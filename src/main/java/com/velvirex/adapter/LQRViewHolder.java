/*
 * ViewHolder base for item layouts that looks up each child view by id once and caches it in a
 * SparseArray for later binds. The set* helpers go through getView, cast to the type they need and
 * return the holder, so calls can be chained. The listener fields are only stored here; setting
 * them attaches nothing to the views.
 */
package com.velvirex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder: finds and caches the item's child views by id and sets their content.
 */
public class LQRViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected View mConvertView;
    /**
     * Maps a view id to the child found under mConvertView. An id that was not found is stored as
     * null.
     */
    protected SparseArray<View> mViews;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;
    protected OnItemTouchListener mOnItemTouchListener;

    public LQRViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mContext = itemView.getContext();
        mViews = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null entry reads the same as a missing one, so an id with no view is searched again on
        // every call. Found views skip the findViewById tree walk on later binds.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects is not checked here, so a wrong type fails
        // with ClassCastException at the caller's assignment.
        return (T) view;
    }

    public Context getContext() {
        return mContext;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public LQRViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public LQRViewHolder setTextResource(int viewId, int stringResId) {
        TextView view = getView(viewId);
        view.setText(stringResId);
        return this;
    }

    public LQRViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public LQRViewHolder setTextColorRes(int viewId, int colorResId) {
        TextView view = getView(viewId);
        // Resolves the colour resource through the item view's context before setting it.
        view.setTextColor(ContextCompat.getColor(mContext, colorResId));
        return this;
    }

    public LQRViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public LQRViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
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
}
