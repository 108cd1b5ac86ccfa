/*
 * Fills a RecyclerView with share-target tiles, one for each Intent in the list given to the
 * constructor. Intents that carry a "wechat" extra become fixed WeChat or Moments tiles, and a
 * click on them only reports the matching Platform to the listener. Every other intent is drawn
 * from the ResolveInfo stored in its "resInfo" extra; a click on it reports null to the listener
 * and then starts the intent itself. Each tile is a quarter of the screen wide.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.share.Platform;

import java.util.ArrayList;
import java.util.List;

public class SharedPlatformAdapter extends RecyclerView.Adapter<SharedPlatformAdapter.SharedPlatformViewHolder> {
    /**
     * Private copy of the share targets, filled once in the constructor and never changed
     * afterwards, so getItemCount stays fixed for the adapter's life.
     */
    private List<Intent> mPlatformData = null;
    private PlatformItemClickListener platformItemClickListener;
    private Context context;

    public SharedPlatformAdapter(Context context, List<Intent> mPlatformData, PlatformItemClickListener platformItemClickListener) {
        this.context = context;
        // Copies the caller's intents into a new list, so later edits to the caller's list are not
        // shown; a null list makes addAll throw.
        this.mPlatformData = new ArrayList<>();
        this.mPlatformData.clear();
        this.mPlatformData.addAll(mPlatformData);
        this.platformItemClickListener = platformItemClickListener;
    }


    /**
     * Receives the chosen platform; null means a generic app target that the adapter then starts
     * on its own.
     */
    public interface PlatformItemClickListener {
        void selectItem(Platform platform);
    }

    @Override
    public SharedPlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_shared_platform, parent, false);
        // The width is a quarter of the screen width using integer division, so 1080 px gives 270
        // px per tile and four tiles span one screen width.
        view.setLayoutParams(new RecyclerView.LayoutParams((UIExt.getScreenWidth()) / 4,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SharedPlatformViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mPlatformData.size();
    }

    @Override
    public void onBindViewHolder(SharedPlatformViewHolder holder, int position) {
        final Intent targetIntent = mPlatformData.get(position);
        // The value of the "wechat" extra picks the tile: a value exactly equal to
        // Platform.Wechat's name gives the chat tile, and any other value gives the Moments tile.
        if (targetIntent.hasExtra("wechat")) {
            if (targetIntent.getStringExtra("wechat").equals(Platform.Wechat.name())) {
                holder.iv_platform_icon.setImageResource(R.drawable.ic_article_share_weixin);
                holder.iv_platform_icon.setContentDescription(context.getString(R.string.wechat));
                holder.tv_platform_name.setText(R.string.wechat);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != platformItemClickListener)
                            platformItemClickListener.selectItem(Platform.Wechat);
                    }
                });
            } else {
                holder.iv_platform_icon.setImageResource(R.drawable.ic_article_share_pengyouquan);
                holder.iv_platform_icon.setContentDescription(context.getString(R.string.wechat_moments));
                holder.tv_platform_name.setText(R.string.wechat_moments);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != platformItemClickListener)
                            platformItemClickListener.selectItem(Platform.WechatMoments);
                    }
                });
            }
        } else {
            // Each non-WeChat intent must carry a ResolveInfo under "resInfo". Its icon and label
            // are loaded through the package manager, and the label feeds both the text and the
            // image's content description.
            ResolveInfo resolveInfo = targetIntent.getParcelableExtra("resInfo");
            holder.iv_platform_icon.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));
            holder.iv_platform_icon.setContentDescription(resolveInfo.loadLabel(context.getPackageManager()));
            holder.tv_platform_name.setText(resolveInfo.loadLabel(context.getPackageManager()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, with null, before the intent starts. If
                    // startActivity throws, the failure is shown as a toast and is not passed on.
                    if (null != platformItemClickListener)
                        platformItemClickListener.selectItem(null);
                    try {
                        context.startActivity(targetIntent);
                    } catch (Exception e) {
                        ToastHelper.toastMessage(R.string.share_failed);
                    }
                }
            });

        }
    }

    /**
     * Holds the icon and name views, looked up once for each inflated tile, so that binding can
     * skip findViewById.
     */
    static class SharedPlatformViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name;

        SharedPlatformViewHolder(View itemView) {
            super(itemView);
            iv_platform_icon = itemView.findViewById(R.id.iv_platform_icon);
            tv_platform_name = itemView.findViewById(R.id.tv_platform_name);
        }
    }
}
