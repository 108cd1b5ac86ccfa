/*
 * Renders navigation channel sections, choosing a row layout from each item's type and binding the
 * row to match. Primary rows hold a nested list whose item taps go to openPrimaryChannelCallback.
 * Secondary rows show a title, up to six channels in a wrapping flex grid, and a more button that
 * may log a tracking event and opens ChannelsNavActivity. getItemViewType and convert branch on
 * the same type strings, so a new type must be added to both. Any other type gets a fallback
 * layout and is not bound.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.arch.context.DFContextPotion
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.nortatra.android.commonsdk.ext.UIExt
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.news.R
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.ui.article.MenuNavItemDecoration
import com.nortatra.news.ui.topic.ChannelsNavActivity
import com.nortatra.news.util.GAHelper

import com.velvirex.adapter.LQRAdapterForRecyclerView as RecyclerAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as RecyclerViewHolder
import io.library.android.recyclerview.LQRRecyclerView

class ChannelSectionAdapter(context: Context) : RecyclerAdapter<NavChannel>(context, mutableListOf()) {

  /**
   * 打开一级频道
   */
  var openPrimaryChannelCallback: ((channel: Channels) -> Unit)? = null

  private fun showPrimarySection(helper: RecyclerViewHolder, channel: NavChannel, position: Int) {
    val rv = helper.getView(R.id.rvPrimary) as LQRRecyclerView
    // A fresh adapter replaces the old one on every bind, so a recycled row never keeps another
    // section's list.
    val primaryAdapter = SectionPrimaryAdapter(helper.context)
    rv.adapter = primaryAdapter
    val divideHeight = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_1)
    val dividerColor = UIExt.colorById(DFContextPotion.currentApplication, R.color.common_hair_line_color)
    // Decorations stay on the view across rebinds, so this guard stops a recycled row from
    // stacking extra dividers.
    if (rv.itemDecorationCount == 0) rv.addItemDecoration(MenuNavItemDecoration(divideHeight, dividerColor))

    // The tap reads primaryAdapter.data when it happens, so it sees the list assigned just below.
    primaryAdapter.setOnItemClickListener { _, _, _, itemPosition ->
      this.openPrimaryChannelCallback?.also { it(primaryAdapter.data[itemPosition]) }
    }

    primaryAdapter.data = channel.channels
  }

  private fun showSecondarySection(helper: RecyclerViewHolder, channel: NavChannel, position: Int) {
    // A null name shows as empty text.
    helper.setText(R.id.titleLabel, channel.name ?: "")
    val rv = helper.getView(R.id.rvSecondary) as RecyclerView
    val fl = FlexboxLayoutManager(helper.context)
    fl.flexWrap = FlexWrap.WRAP
    fl.flexDirection = FlexDirection.ROW
    fl.alignItems = AlignItems.CENTER
    fl.justifyContent = JustifyContent.SPACE_BETWEEN
    rv.layoutManager = fl
    val secondaryAdapter = SectionSecondaryAdapter(helper.context)
    rv.adapter = secondaryAdapter
    val divideHeight = UIExt.dimenValPxInt(mContext, R.dimen.dp_1)
    val dividerColor = UIExt.colorById(mContext, R.color.common_hair_line_color)
    // The same rebind guard as in the primary section applies here.
    if (rv.itemDecorationCount == 0) rv.addItemDecoration(MenuNavItemDecoration(divideHeight, dividerColor))
    // Only a preview is shown here; the more button opens the full section.
    secondaryAdapter.data = wrapSplitChannels(channel.channels)
    (helper.getView(R.id.moreActionBtn) as TextView).clickWithTrigger {
      // Only these two slugs are tracked; any other slug skips tracking but can still navigate.
      when (channel.slug) {
        "hot_channel" -> GAHelper.trackUserAction("TAP_HOT_CHANNEL_MORE_HOME_MENU", channel.name, null, channel.uuid)
        "special" -> GAHelper.trackUserAction("TAP_SPECIAL_MORE_HOME_MENU", channel.name, null, channel.uuid)
      }
      // Both name and uuid must be non-empty to open the activity; otherwise the tap only tracks.
      if (!TextUtils.isEmpty(channel.name) && !TextUtils.isEmpty(channel.uuid)) {
        helper.context.startActivity(Intent(helper.context, ChannelsNavActivity::class.java)
            .putExtra("section_title", channel.name ?: "")
            .putExtra("section_uuid", channel.uuid ?: ""))
      }
    }
  }

  /**
   * Shows at most the first 6 channels of a secondary section.
   */
  private fun wrapSplitChannels(list: List<Channels>?): List<Channels> {
    // Null and empty input both yield an empty list.
    if (list == null || list.isEmpty()) {
      return emptyList()
    }
    // For example, 9 channels gives subList(0, 6) and 4 channels gives subList(0, 4). The result
    // is a view backed by the input list.
    return list.subList(0, Math.min(list.size, 6))
  }

  // The layout resource id doubles as the view type.
  override fun getItemViewType(position: Int): Int {
    val item = data[position]
    // Returning a layout id means RecyclerView inflates that layout for the row.
    return when (item.type) {
      "primary" -> R.layout.rv_item_channel_menu_primary
      "secondary" -> R.layout.rv_item_channel_menu_secondary
      else -> R.layout.rv_item_unknown
    }
  }

  override fun convert(helper: RecyclerViewHolder, item: NavChannel, position: Int) {
    val type = data[position].type
    // Rows of any other type are left unbound.
    when (type) {
      "primary" -> showPrimarySection(helper, item, position)
      "secondary" -> showSecondarySection(helper, item, position)
    }
  }
}
