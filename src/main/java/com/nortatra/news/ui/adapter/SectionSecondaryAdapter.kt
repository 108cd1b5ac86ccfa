/*
 * Shows each Channels item as a label in a flexbox menu. The label's text is the channel name, or
 * empty when the name is null. Tapping a label may log an analytics event, then opens
 * RelatedArticleListActivity for that channel.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayoutManager
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.news.R
import com.nortatra.news.entity.Channels
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.util.GAHelper
import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as BaseViewHolder
class SectionSecondaryAdapter(context: Context) : BaseAdapter<Channels>(context, mutableListOf(), R.layout.rv_item_menu_nav_flex_label) {
    override fun convert(holder: BaseViewHolder, item: Channels, position: Int) {
        val contentLabel = holder.getView<TextView>(R.id.contentLabel)
        contentLabel.text = item.name ?: ""

        contentLabel.clickWithTrigger {
            // Only the "hot_channel" and "special" slugs log an event. Any other slug goes
            // straight to opening the list.
            when(item.slug) {
                "hot_channel" -> {
                    GAHelper.trackUserAction("TAP_HOT_CHANNEL_HOME_MENU", item.slug, null, item.uuid)
                }

                "special" -> {
                    GAHelper.trackUserAction("TAP_SPECIAL_HOME_MENU", item.slug, null, item.uuid)
                }
            }
            val intent = Intent(holder.context, RelatedArticleListActivity::class.java)
            // Exactly one of the two extra keys is set, based on follow state. The receiving
            // activity has to check both "tracking_channel" and "channel" to find the channel.
            if (item.isFollowed) {
                intent.putExtra("tracking_channel", item)
            } else {
                intent.putExtra("channel", item)
            }


            holder.context.startActivity(intent)
        }

        (holder.itemView.layoutParams as? FlexboxLayoutManager.LayoutParams)?.flexGrow = 1f


    }
}
