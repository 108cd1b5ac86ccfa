/*
 * Shows channels as square cover tiles with their names. Each tile's side is two fifths of the
 * screen width, measured once when the adapter is built. Tapping a tile logs a TAP_HOT_TOPIC
 * analytics action and opens RelatedArticleListActivity, passing the whole Channels object as the
 * "channel" extra. The topic list is the caller's own and is read directly by getItemCount and
 * onBindViewHolder.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.ui.article.RelatedArticleListActivity;
import com.nortatra.news.util.GAHelper;

import java.util.List;

public class HomepageHotChannelSubAdapter extends RecyclerView.Adapter<HomepageHotChannelSubAdapter.HotViewHolder>
{
    private Context mContext;
    private List<Channels> mHotTopics;
    private LayoutInflater mInflator;
    /**
     * Read once in the constructor and used for every tile's size.
     */
    private int mScreenWidth;

    public HomepageHotChannelSubAdapter(Context context, List<Channels> topics) {
        this.mContext = context;
        mInflator = LayoutInflater.from(this.mContext);
        mHotTopics = topics;
        mScreenWidth = UIExt.getScreenWidth();
    }

    @Override
    public int getItemCount() {
        return mHotTopics.size();
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id. This only matters if stable ids are turned on for this
        // adapter.
        return i;
    }

    /**
     * Logs the tap, then starts the article list for this channel. Passing the object through
     * putExtra requires Channels to be Serializable or Parcelable.
     */
    public void getSubjectData(Channels channels){
        GAHelper.trackUserAction("TAP_HOT_TOPIC", channels.getSlug(), null, channels.getUuid());
        Intent hotArticleListIntent = new Intent(mContext, RelatedArticleListActivity.class);
        hotArticleListIntent.putExtra("channel",channels);
        mContext.startActivity(hotArticleListIntent);
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        final Channels channels = mHotTopics.get(position);
        // Integer arithmetic: a 1080 px wide screen gives 2160 / 5 = 432 px per side.
        int size = mScreenWidth*2/5;
        // When the width is 0 the tile keeps its inflated layout params and the image loads at its
        // natural size, with no override.
        if(size>0) {
            holder.rootView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
            // DiskCacheStrategy.DATA keeps the downloaded source data on disk, and override
            // decodes the image to the tile's size.
            Glide.with(mContext)
                    .load(channels.getCover_square())
                    .override(size, size)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.com_image_rect_error)
                    .placeholder(R.drawable.com_image_rect_loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imageView);
        }else{
            Glide.with(mContext)
                    .load(channels.getCover_square())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.com_image_rect_error)
                    .placeholder(R.drawable.com_image_rect_loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imageView);
        }

        holder.textView.setText(channels.getName());
        // A new listener is attached on each bind so a recycled tile opens its current channel.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSubjectData(channels);
            }
        });
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotViewHolder(mInflator.inflate(R.layout.rv_item_hot_topic, null));
    }

    static class HotViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView;
        TextView textView;
        HotViewHolder(View view) {
            super(view);
            rootView = view;
            this.imageView = (ImageView) view.findViewById(R.id.iv_item_hot_topics);
            this.textView = (TextView) view.findViewById(R.id.tv_item_hot_topics);
        }
    }



}
