/*
 * Lists saved articles, each row with a channel label, the headline, a preview image and a
 * checkbox that appears only in edit mode. The adapter keeps the caller's list, and every bind
 * goes through the holder's refreshData, which sets click handlers, text, image, margins and
 * selection tint. setEditing switches the mode and rebinds every row. Selection is read from each
 * Article's isChecked, so the caller changes that flag and notifies the adapter to show it. Clicks
 * and long clicks go to the ItemListener when one is set.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;

import java.util.ArrayList;
import java.util.List;

public class FavouriteArticleAdapter extends RecyclerView.Adapter<FavouriteArticleAdapter.FavoriteViewHolder> {

    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The empty list is replaced by the constructor's list, and that list is not copied.
     */
    private List<Article> favoriteList = new ArrayList<>();
    /**
     * Read by refreshData on each bind to choose between the normal and edit layouts.
     */
    private boolean isEditing = false;
    private ItemListener itemListener;

    public FavouriteArticleAdapter(Activity context, List<Article> list) {
        mContext = context;
        favoriteList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
        // Rebinds every row, because each visible row must show or hide its checkbox and change
        // its margin.
        notifyDataSetChanged();
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        holder.refreshData(favoriteList.get(position));
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavoriteViewHolder holder = new FavoriteViewHolder(mLayoutInflater.inflate(R.layout.rv_item_favourite, null));
        return holder;
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_collection_item;
        private LinearLayout ll_favourite_item;
        private TextView tv_style_name;
        private TextView tv_handline;
        private ImageView iv_news_pic;
        private CheckBox cb_select;
        /**
         * One LayoutParams object per holder is reused on every bind: its margins are changed in
         * place and then set on the row again.
         */
        private LinearLayout.LayoutParams lp;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public void initView(View itemView) {
            ll_favourite_item = (LinearLayout) itemView.findViewById(R.id.ll_favourite_item);
            tv_style_name = (TextView) itemView.findViewById(R.id.tv_style_name);
            tv_handline = (TextView) itemView.findViewById(R.id.tv_handline);
            iv_news_pic = (ImageView) itemView.findViewById(R.id.iv_news_pic);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            rl_collection_item = (RelativeLayout) itemView.findViewById(R.id.rl_collection_item);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Rebinds every part of the row from the article, so no state from a recycled holder's
         * earlier row is left, except the channel label when no channel matches.
         */
        public void refreshData(final Article article) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        return itemListener.onItemLongClick(article);
                    }
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Reads the position at click time, so the listener still reports the
                        // right row after items above it have moved.
                        itemListener.onItemClick(article, getAdapterPosition());
                    }
                }
            });
            // Uses the first channel that is not the homepage and has type "primary". If none
            // matches, the label keeps whatever text it had before.
            for (Channels channels : article.getChannels()) {
                if (!channels.isHomepage() && StringUtils.equals(channels.getType(), "primary")) {
                    tv_style_name.setText(channels.getName());
                    break;
                }
            }
            tv_handline.setText(article.getHeadline());
            if (isEditing) {
                cb_select.setVisibility(View.VISIBLE);
                // getDimension returns pixels and the cast drops the fraction, so with dp_42 at
                // density 2.0 the right margin becomes -84 px.
                lp.setMargins(0, 0, -(int) mContext.getResources().getDimension(R.dimen.dp_42), 0);
                rl_collection_item.setLayoutParams(lp);
            } else {
                cb_select.setVisibility(View.GONE);
                lp.setMargins(0, 0, 0, 0);
                rl_collection_item.setLayoutParams(lp);
            }
            Glide.with(mContext.getApplicationContext())
                    .load(article.getPreview().getMedium().getUrl())
                    .error(R.drawable.com_image_rect_error)
                    .placeholder(R.drawable.com_image_rect_loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iv_news_pic);
            // Checked rows get a tinted background and unchecked rows a fully transparent one, and
            // the checkbox below mirrors the same flag.
            if (article.isChecked()) {
                ll_favourite_item.setBackgroundColor(Color.parseColor("#4820BCCF"));
            } else {
                ll_favourite_item.setBackgroundColor(Color.parseColor("#00000000"));
            }
            cb_select.setChecked(article.isChecked());
        }
    }

    /**
     * Callbacks for row taps. The long-click result tells the view whether the event was consumed.
     */
    public interface ItemListener {
        boolean onItemLongClick(Article reference);

        void onItemClick(Article reference, int position);
    }
}
