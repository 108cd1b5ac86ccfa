/*
 * Contract for binding a RecyclerView holder to the item at a position.
 */
package com.velvirex.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSyncAdapter {
    void onBindViewHolderSync(RecyclerView.ViewHolder holder, int position);
}
