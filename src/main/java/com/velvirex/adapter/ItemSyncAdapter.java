package com.velvirex.adapter;

import android.support.v7.widget.RecyclerView;

public interface ItemSyncAdapter {
    void onBindViewHolderSync(RecyclerView.ViewHolder holder, int position);
}
