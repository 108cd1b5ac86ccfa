/*
 * Binds each Article of the homepage hot-topics list to a row showing its name after a "#", and
 * opens its related-article list on tap.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseRecyclerAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as RecyclerViewHolder
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.news.R
import com.nortatra.news.entity.Article
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.util.GAHelper

class HomepageHotTopicsAdapter(context: Context) : BaseRecyclerAdapter<Article>(context, mutableListOf(), R.layout.rv_item_homepage_digest_hot_topics) {
    override fun convert(helper: RecyclerViewHolder, item: Article, position: Int) {
        // A null name shows as "# " alone.
        helper.setText(R.id.tv_item_channel_center, "# ${item.name ?: ""}")
        helper.itemView.clickWithTrigger {
            GAHelper.trackUserAction("TAP_HOT_TOPIC", item.slug, null, item.name)
            // The tap is logged even with an empty slug, but only a non-empty slug opens the list,
            // passing tagSlug and tagName.
            if (!TextUtils.isEmpty(item.slug)) {
                helper.context.startActivity(Intent(helper.context, RelatedArticleListActivity::class.java)
                        .putExtra("tagSlug", item.slug)
                        .putExtra("tagName", item.name)
                )
            }
        }
    }
}
