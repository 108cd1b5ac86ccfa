/*
 * Shows a list of Channels as square tiles, each with a cover image and a name. Tile size is
 * derived from the display width read once in the constructor. Glide loads each cover, falling
 * back to the view's own size when no usable width is known. A tap sends an analytics action and
 * then starts ArticleListActivity with the tapped Channels object as an extra.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.ui.article.ArticleListActivity;
import com.nortatra.news.util.GAHelper;

import io.galvafen.library.mvp.util.UIUtils;

import java.util.List;

/**
 * 热门话题
 */

public class ItemHotTopicRecyclerAdapter extends RecyclerView.Adapter<ItemHotTopicRecyclerAdapter.HotViewHolder> {

    private Context mContext;
    /**
     * Held by reference from the caller, so changes to the list need a notify call on this adapter
     * before the RecyclerView reflects them.
     */
    private List<Channels> mHotTopics;
    private LayoutInflater mInflator;
    /**
     * Read once here and reused for every bind; it is not refreshed later.
     */
    private int mScreenWidth;

    public ItemHotTopicRecyclerAdapter(Context context, List<Channels> hotChannels) {
        mContext = context;
        mInflator = LayoutInflater.from(context);
        mHotTopics = hotChannels;
        mScreenWidth = UIUtils.getDisplayWidth();
    }

    @Override
    public int getItemCount() {
        return mHotTopics.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML; onBindViewHolder
        // sets fresh params when a positive tile size is known.
        HotViewHolder hotViewHolder = new HotViewHolder(mInflator.inflate(R.layout.rv_item_hot_topic, null));
        return hotViewHolder;
    }

    @Override
    public void onBindViewHolder(HotViewHolder hotViewHolder, int position) {
        final Channels channels = mHotTopics.get(position);
        // Tiles take two fifths of the screen width: a 1080-pixel display gives 1080 * 2 / 5 =
        // 432, so each tile and its decoded image are 432 by 432.
        int autoImageViewSize = mScreenWidth * 2 / 5;
        // If the width reads as 0 or less, the size is not usable; the else branch skips the
        // layout params and lets Glide size the image from the view.
        if (autoImageViewSize > 0) {
            hotViewHolder.rootView.setLayoutParams(new FrameLayout.LayoutParams(autoImageViewSize, autoImageViewSize));
            // DiskCacheStrategy.DATA keeps the fetched source data on disk, and the override makes
            // Glide decode at tile size. Placeholder and error drawables cover the load time and
            // failures, and each image fades in over 200 ms.
            Glide.with(mContext)
                    .load(channels.getCover_square())
                    .override(autoImageViewSize, autoImageViewSize)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.shape_news_bg_error)
                    .placeholder(R.drawable.shape_news_bg_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(hotViewHolder.imageView);
        } else {
            Glide.with(mContext)
                    .load(channels.getCover_square())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.shape_news_bg_error)
                    .placeholder(R.drawable.shape_news_bg_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(hotViewHolder.imageView);
        }
        hotViewHolder.textView.setText(channels.getName());
        // Each bind installs a new listener capturing this position's channel, replacing the
        // listener a recycled holder carried from its previous item.
        hotViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSubjectData(channels);
            }
        });
    }

    /**
     * Logs the tap before launching. Intent.putExtra needs Channels to be Serializable or
     * Parcelable, and ArticleListActivity reads the object back under the key "channel".
     */
    public void getSubjectData(Channels channels) {
        GAHelper.trackUserAction("TAP_HOT_TOPIC", channels.getSlug(), null, channels.getUuid());
        Intent intent = new Intent(mContext, ArticleListActivity.class);
        intent.putExtra("channel", channels);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the image and text views once per holder, so binding does not repeat findViewById.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        View rootView;

        HotViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.iv_item_hot_topics);
            textView = (TextView) itemView.findViewById(R.id.tv_item_hot_topics);
        }
    }
}
