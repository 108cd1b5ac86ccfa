/*
 * Binds a list of channels to rows that show each channel's name. The row whose uuid equals the
 * current channel uuid gets a highlight colour and all others get a default colour. getView
 * recycles rows through a holder stored in the view tag, and refreshData reads the adapter's
 * currentChannelUuid, so a selection set through setCurrentChannelUuid shows on the next bind.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortatra.android.commonsdk.util.StringUtils;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;

import java.util.List;

/**
 * 导航频道列表的适配器
 */
public class NavDissertationAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    private List<Channels> mChannelsList;

    /**
     * Null means no channel is highlighted; refreshData checks for null before comparing.
     */
    private String currentChannelUuid;

    public NavDissertationAdapter(Activity ctx, List<Channels> mChannelsList) {
        this.mContext = ctx;
        this.mLayoutInflater = LayoutInflater.from(ctx);
        this.mChannelsList = mChannelsList;
    }

    @Override
    public int getCount() {
        return mChannelsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mChannelsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DataHolder holder = null;
        // An untagged convert view is treated like a missing one and inflated fresh, so the cast
        // on the tag below only sees a DataHolder set here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.rv_item_nav_dissertation, null);
            holder = new DataHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DataHolder) convertView.getTag();
        }
        holder.refreshData(mChannelsList.get(i));
        return convertView;


    }

    private class DataHolder {
        private TextView btn_item_nav_dissertation_name;

        public DataHolder(View convertView) {
            initView(convertView);
        }

        public void initView(View convertView) {
            btn_item_nav_dissertation_name = (TextView) convertView.findViewById(R.id.btn_item_nav_dissertation_name);
        }


        public void refreshData(Channels channels) {
            btn_item_nav_dissertation_name.setText(channels.getName());
            if (currentChannelUuid != null && StringUtils.equals(channels.getUuid(), currentChannelUuid)) {
                btn_item_nav_dissertation_name.setTextColor(Color.parseColor("#31AFBE"));
            } else {
                btn_item_nav_dissertation_name.setTextColor(Color.parseColor("#151719"));
            }

        }

    }

    /**
     * Only stores the uuid; rows already on screen keep their colour until they are bound again.
     */
    public void setCurrentChannelUuid(String channelUuid) {
        currentChannelUuid = channelUuid;
    }
}
