/*
 * Callback for a tap on an item, given its holder, parent, view and position.
 */
package com.velvirex.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * View的点击事件
 */
public interface OnItemClickListener {
    void onItemClick(LQRViewHolder viewHolder, ViewGroup parent, View view, int position);
}
