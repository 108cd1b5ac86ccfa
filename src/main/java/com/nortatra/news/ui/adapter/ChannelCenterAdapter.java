/*
 * Shows channels in a RecyclerView as a cover image with a name, sizing each cell to half the
 * screen width at a 3:2 aspect. The screen width is read once in the constructor and reused on
 * every bind. Tapping a cell branches on the channel type. A "primary" channel posts an
 * OpenChannelEvent with its uuid on the event bus. A "secondary" channel starts
 * RelatedArticleListActivity with the channel as an extra. Any other type does nothing.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.ui.article.RelatedArticleListActivity;

import java.util.List;

/**
 * 頻道页的adapter
 */

public class ChannelCenterAdapter extends RecyclerView.Adapter<ChannelCenterAdapter.ViewHolder> {

    private List<Channels> channelsList;
    private Context mContext;
    /**
     * Captured once at construction; later changes in screen width are not picked up.
     */
    private int mScreenWidth;

    public ChannelCenterAdapter(Context context, List<Channels> channelsList) {
        this.mContext = context;
        this.channelsList = channelsList;
        mScreenWidth = UIExt.getScreenWidth();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the channel.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root layout_ attributes are dropped;
        // onBindViewHolder sets size explicitly when it can.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .rv_item_channel_center, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Channels channels = channelsList.get(position);

        // Example: a 1080 px screen gives width 1080/2 − 5 = 535 and height 2·535/3 = 356 in
        // integer math.
        int width = (mScreenWidth / 2) - 5;
        int height = 2 * width / 3;

        // With a screen width of 11 px or less, the width comes out at zero or below, so this
        // branch keeps the inflated params and loads at natural size.
        if (width > 0 && height > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            // FrameLayout params, so the cell is sized as a child of a FrameLayout.
            holder.rootView.setLayoutParams(layoutParams);
            Glide.with(mContext)
                    .load(channels.getCover())
                    .override(width, height)
                    .placeholder(R.drawable.com_image_rect_loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.iv_item_channel_center);
        } else {
            Glide.with(mContext)
                    .load(channels.getCover())
                    .placeholder(R.drawable.com_image_rect_loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.iv_item_channel_center);
        }
        holder.tv_item_channel_center.setText(channels.getName());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //主频道（大标签）点击事件
                if (StringUtils.equals(channels.getType(), "primary")) {
                    // Returns so a primary channel never also runs the secondary branch.
                    BusProvider.getInstance().post(new BusEvent.OpenChannelEvent(channels.getUuid
                            ()));
                    return;
                }

                //次频道（小标签）点击事件
                if (StringUtils.equals(channels.getType(), "secondary")) {
                    // Types other than "primary" and "secondary" fall through with no action.
                    getSubjectData(channels);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelsList.size();
    }

    /**打开次频道*/
    public void getSubjectData(final Channels channel) {
        // Opens the article list for a secondary channel, passing the whole Channels object under
        // the key "channel".
        Intent intent = new Intent(mContext, RelatedArticleListActivity.class);
        intent.putExtra("channel", channel);
        // mContext is any Context, and starting an activity from a non-Activity context needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Caches the root and the two child views so binding avoids repeated lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_channel_center;
        TextView tv_item_channel_center;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // rootView is the item itself and receives both the size params and the click
            // listener.
            rootView = itemView;
            iv_item_channel_center = (ImageView) itemView.findViewById(R.id.iv_item_channel_center);
            tv_item_channel_center = (TextView) itemView.findViewById(R.id.tv_item_channel_center);
        }
    }

}
