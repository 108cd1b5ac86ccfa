/*
 * Binds only the channel name into a menu row's label. A null name is written as blank text, so a
 * recycled row never shows the previous channel's name.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.widget.TextView
import com.nortatra.news.R
import com.nortatra.news.entity.Channels
import com.velvirex.adapter.LQRAdapterForRecyclerView as ListItemAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as ListItemViewHolder
/**
 * 菜单栏
 */
class SectionPrimaryAdapter(context: Context) : ListItemAdapter<Channels>(context, ArrayList(), R.layout.rv_item_menu_nav_channel) {
    override fun convert(helper: ListItemViewHolder, item: Channels, position: Int) {
        helper.getView<TextView>(R.id.contentLabel).text = item.name ?: ""
    }
}
