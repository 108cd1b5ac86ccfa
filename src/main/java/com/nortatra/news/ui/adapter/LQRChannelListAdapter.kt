/*
 * Binds each channel row with its name and a cover image. The plain cover is used when it is
 * present; otherwise cover_square is loaded. Each load goes through CommonUtils.safeGetContext and
 * shows loading and error placeholders with a cross-fade.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.nortatra.news.R
import com.nortatra.news.entity.Channels
import com.nortatra.news.util.CommonUtils
import com.velvirex.adapter.LQRAdapterForRecyclerView as ListItemAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as ListItemViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 频道信息
 */
class LQRChannelListAdapter(context: Context) : ListItemAdapter<Channels>(context, ArrayList(), R.layout.rv_item_channel_center) {
    override fun convert(helper: ListItemViewHolder, item: Channels, position: Int) {
        if (!TextUtils.isEmpty(item.cover)) {
            Glide.with(CommonUtils.safeGetContext(helper.getContext()))
                .load(item.cover)
                .placeholder(R.drawable.com_image_rect_loading)
                .error(R.drawable.com_image_rect_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(helper.getView<ImageView>(R.id.iv_item_channel_center))
        } else {
            // cover_square is loaded without an emptiness check. When it is missing, what appears
            // depends on Glide's handling of the model, and the error drawable is the fallback
            // configured here.
            Glide.with(CommonUtils.safeGetContext(helper.getContext()))
                .load(item.cover_square)
                .placeholder(R.drawable.com_image_rect_loading)
                .error(R.drawable.com_image_rect_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(helper.getView<ImageView>(R.id.iv_item_channel_center))
        }
        helper.setText(R.id.tv_item_channel_center, item.name)
    }
}
