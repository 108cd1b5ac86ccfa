/*
 * Lists saved salons in the same row layout used for saved articles, with a tag label, the title,
 * an image and a checkbox shown in edit mode. The caller's list is held as given. Every bind calls
 * the holder's refreshData, which rebuilds the row from one Salon, and that includes the click
 * handlers. setEditing flips the mode and rebinds all rows. The selection tint and checkbox follow
 * each Salon's isChecked, which the caller updates before notifying.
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
import com.nortatra.news.R;
import com.nortatra.news.entity.Salon;

import java.util.ArrayList;
import java.util.List;

public class FavouriteSalonAdapter  extends RecyclerView.Adapter<FavouriteSalonAdapter.FavoriteViewHolder> {

    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The placeholder list is replaced in the constructor by the caller's list, which is kept
     * without copying.
     */
    private List<Salon> favoriteList = new ArrayList<>();
    private boolean isEditing = false;
    private ItemListener itemListener;

    public FavouriteSalonAdapter(Activity context, List<Salon> list) {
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
        // Refreshes all rows at once, since the mode changes the checkbox and margin of every
        // visible row.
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
         * Reused by this holder on every bind: margins are set on it and then it is applied to the
         * row again.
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
         * Binds a salon into the row. The parameter is named article but holds a Salon.
         */
        public void refreshData(final Salon article) {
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
                        // The adapter position is taken when the row is tapped, not when it was
                        // bound.
                        itemListener.onItemClick(article,getAdapterPosition());
                    }
                }
            });
            // The first tag becomes the label. With no tags the label is cleared, so a recycled
            // row never shows an old tag.
            if(article.getTags().size()>0){
                String tag = article.getTags().get(0);
                tv_style_name.setText(tag);
            }else{
                tv_style_name.setText("");
            }
            tv_handline.setText(article.getTitle());
            if (isEditing) {
                cb_select.setVisibility(View.VISIBLE);
                // In edit mode the right margin is minus dp_42 in pixels, truncated to an int. For
                // example, 31.5 px gives -31.
                lp.setMargins(0, 0, -(int) mContext.getResources().getDimension(R.dimen.dp_42), 0);
                rl_collection_item.setLayoutParams(lp);
            } else {
                cb_select.setVisibility(View.GONE);
                lp.setMargins(0, 0, 0, 0);
                rl_collection_item.setLayoutParams(lp);
            }
            Glide.with(mContext.getApplicationContext())
                    .load(article.getImage().getUrl())
                    .error(R.drawable.com_image_rect_error)
                    .placeholder(R.drawable.com_image_rect_loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iv_news_pic);
            // The background tint and the checkbox state both come from isChecked, so toggling
            // that flag and rebinding updates both.
            if (article.isChecked()) {
                ll_favourite_item.setBackgroundColor(Color.parseColor("#4820BCCF"));
            } else {
                ll_favourite_item.setBackgroundColor(Color.parseColor("#00000000"));
            }
            cb_select.setChecked(article.isChecked());
        }
    }

    /**
     * Row tap callbacks. Returning true from onItemLongClick marks the long press as handled.
     */
    public interface ItemListener {
        boolean onItemLongClick(Salon article);

        void onItemClick(Salon article,int position);
    }
}
