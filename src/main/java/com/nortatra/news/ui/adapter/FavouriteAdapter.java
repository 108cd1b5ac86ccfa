/*
 * Lists favourited articles with a channel name, headline, preview image and a selection checkbox
 * that appears only in editing mode. setEditing switches the mode and redraws every row. getView
 * recycles rows through a DataHolder kept in the view tag and rebinds it to each article. Ticking
 * a box stores the choice on the Article itself and tints the row, so callers read the selection
 * from the list they passed in.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.news.app.AppContext;
import com.nortatra.news.R;
import com.nortatra.news.entity.Article;
import com.nortatra.news.entity.Channels;

import io.galvafen.library.core.image.GImageLoader;
import com.nortatra.android.commonsdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private boolean isEditing = false;
    private List<Article> favoriteList = new ArrayList<>();
    private List<String> stringList;

    public FavouriteAdapter(Activity context, List<Article> favoriteList) {
        mContext = context;
        this.favoriteList = favoriteList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
        // notifyDataSetChanged makes every visible row go through refreshData again, which shows
        // or hides the checkbox and shifts the margin.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataHolder dataHolder;
        if (convertView != null && convertView.getTag() != null) {
            dataHolder = (DataHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_favourite, null);
            dataHolder = new DataHolder(convertView);
            convertView.setTag(dataHolder);
        }
        dataHolder.refreshData(favoriteList.get(position));
        return convertView;
    }


    private class DataHolder {

        private RelativeLayout rl_collection_item;
        private TextView tv_style_name, tv_handline;
        private ImageView iv_news_pic;
        private CheckBox cb_select;
        private LinearLayout ll_favourite_item;
        private LinearLayout.LayoutParams lp;

        public DataHolder(View parent) {
            initView(parent);
        }

        public void initView(View parent) {
            ll_favourite_item = (LinearLayout) parent.findViewById(R.id.ll_favourite_item);

            tv_style_name = (TextView) parent.findViewById(R.id.tv_style_name);
            tv_handline = (TextView) parent.findViewById(R.id.tv_handline);
            iv_news_pic = (ImageView) parent.findViewById(R.id.iv_news_pic);
            cb_select = (CheckBox) parent.findViewById(R.id.cb_select);
            rl_collection_item = (RelativeLayout) parent.findViewById(R.id.rl_collection_item);

            tv_handline.setTypeface(AppContext.getInstance().loadTypefaceSongti());
            // One LayoutParams object per holder, reused and re-margined on every bind.
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void refreshData(final Article article) {


            // The label is taken from the first channel that is not the homepage and whose type is
            // "primary"; the loop stops at that match.
            for (Channels channels :  article.getChannels()) {
                if (!channels.isHomepage() && StringUtils.equals(channels.getType(),"primary")) {
                    tv_style_name.setText(channels.getName());
                    break;
                }
            }

            tv_handline.setText(article.getHeadline());

            if (isEditing) {
                cb_select.setVisibility(CheckBox.VISIBLE);

                // In editing mode the item gets a negative right margin the size of the dp_42
                // dimension; outside editing the margin goes back to zero and the checkbox is
                // removed from layout.
                lp.setMargins(0, 0, -(int) mContext.getResources().getDimension(R.dimen.dp_42), 0);
                rl_collection_item.setLayoutParams(lp);
            } else {
                cb_select.setVisibility(CheckBox.GONE);

                lp.setMargins(0, 0, 0, 0);
                rl_collection_item.setLayoutParams(lp);
            }

            // Assumes every article has a preview with a medium image url.
            GImageLoader.getInstance().displayImage(article.getPreview().getMedium().getUrl(), iv_news_pic);

            // attach the listener for this article before restoring its state, so a recycled row
            // does not write the new state into the previously bound article
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both branches keep the article's flag and the row background in step:
                    // checked sets the highlight colour, unchecked sets "#00000000".
                    if (isChecked) {
                        article.setChecked(true);
                        ll_favourite_item.setBackgroundColor(Color.parseColor("#4820BCCF"));
                    } else {
                        article.setChecked(false);
                        ll_favourite_item.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }
            });
            // CompoundButton only calls the listener when this changes the box's state; when it
            // does, the listener above updates this article and the background.
            cb_select.setChecked(article.isChecked());
        }
    }
}
