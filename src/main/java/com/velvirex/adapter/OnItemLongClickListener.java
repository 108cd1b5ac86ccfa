/*
 * Callback for a long press on an item; returning true marks the press as consumed.
 */
package com.velvirex.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * View的长按点击事件
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(LQRViewHolder viewHolder, ViewGroup parent, View view, int position);
}
