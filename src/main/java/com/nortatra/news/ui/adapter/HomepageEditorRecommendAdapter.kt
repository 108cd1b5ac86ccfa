/*
 * Binds each Article to a homepage "editor recommend" row. It sizes the cover image to a fixed 3:2
 * box derived from the screen width, loads the image through Glide with a center crop and a
 * bordered transform, fills the headline and lead, and caps the lead's lines by the app font
 * scale. A click on the row logs a tap event through GAHelper, then opens a screen chosen by the
 * article's type. The two lazy sizes are computed once per adapter and shared by every row it
 * binds.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.arch.context.DFContextPotion
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nortatra.android.commonsdk.ext.UIExt
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.glide.transform.GlideRoundTransform
import com.nortatra.news.R
import com.nortatra.news.entity.Article
import com.nortatra.news.ui.article.AlbumArticleActivity
import com.nortatra.news.ui.article.ArticleContentActivity
import com.nortatra.news.ui.article.VideoArticleActivity
import com.nortatra.news.ui.web.WebBrowserActivity
import com.nortatra.news.util.AppFontScaleUtil
import com.nortatra.news.util.GAHelper

import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseRecyclerAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as RecyclerViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class HomepageEditorRecommendAdapter(context: Context) : BaseRecyclerAdapter<Article>(
    context, emptyList<Article>().toMutableList(),
    R.layout.rv_item_homepage_digest_editor_recommend
) {
    /**
     * Height is two thirds of the screen width minus two dimension resources, computed once on
     * first use. For example, a 1080 px width with the dimens at 60 and 240 px gives 720 - 60 -
     * 240 = 420. Integer division truncates before the subtractions.
     */
    private val itemHeight: Int by lazy {
        UIExt.getScreenWidth() * 2 / 3 - UIExt.dimenValPxInt(
            DFContextPotion.currentApplication,
            R.dimen.dp_20
        ) - UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_80)
    }

    /**
     * Width keeps a 3:2 ratio to the height, so a height of 420 gives 630.
     */
    private val itemWidth: Int by lazy {
        itemHeight * 3 / 2
    }

    private val borderColor = UIExt.colorById(DFContextPotion.currentApplication, R.color.homepage_image_border_color)

    override fun convert(helper: RecyclerViewHolder, item: Article, position: Int) {
        val centerItemImage = helper.getView<ImageView>(R.id.iv_item_channel_center)
        // The cast assumes the image sits directly inside a ConstraintLayout. The params are set
        // back on the view afterward so the new size is applied.
        val centerImageItemParams = centerItemImage.layoutParams as ConstraintLayout.LayoutParams
        centerImageItemParams.apply {
            width = itemWidth
            height = itemHeight
        }
        centerItemImage.layoutParams = centerImageItemParams

        // A null or empty large preview URL shows the error drawable at once, with the same crop
        // and border as a real image, instead of starting a network load.
        if (TextUtils.isEmpty(item.preview?.large?.url)) {
            Glide.with(helper.getContext())
                .load(R.drawable.com_image_rect_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop(), GlideRoundTransform(0, UIExt.dimenValPxInt(mContext, R.dimen.dp_1), borderColor))
                .into(centerItemImage)
        } else {
            Glide.with(helper.getContext())
                .load(item.preview?.large?.url ?: "")
                .placeholder(R.drawable.com_image_rect_loading)
                .error(R.drawable.com_image_rect_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(
                    CenterCrop(),
                    GlideRoundTransform(0, UIExt.dimenValPxInt(mContext, R.dimen.dp_1), borderColor)
                )
                .into(centerItemImage)
        }

        helper.setText(R.id.tv_main_news_headline, item.headline ?: "")
        val lead = helper.getView<TextView>(R.id.tv_main_news_lead)
        lead.text = item.lead ?: ""
        // The font scale is matched exactly, and a larger scale allows fewer lead lines. Any other
        // value leaves maxLines as it was, which on a recycled row is the value from an earlier
        // bind.
        when (AppFontScaleUtil.getAppFontScale()) {
            1.6f, 1.4f -> {
                lead.maxLines = 1
            }
            1.2f -> {
                lead.maxLines = 2
            }
            1f -> {
                lead.maxLines = 3
            }
            0.8f -> {
                lead.maxLines = 4
            }
        }
        helper.itemView.clickWithTrigger {
            GAHelper.trackUserAction(
                "TAP_RECOMMEND_ARTICLE",
                item.slug,
                null,
                item.uuid
            )
            // An unknown or null type opens nothing, although the tap has already been logged
            // above.
            when (item.type) {
                "web" -> {
                    val intent = Intent(helper.getContext(), WebBrowserActivity::class.java)
                    intent.putExtra("article", item)
                    helper.getContext().startActivity(intent)
                }
                "html" -> {
                    val intent = Intent(helper.getContext(), ArticleContentActivity::class.java)
                    // Only this branch passes the uuid alone, under "articleUuid"; the other three
                    // pass the whole Article under "article".
                    intent.putExtra("articleUuid", item.uuid)
                    helper.getContext().startActivity(intent)
                }
                "album" -> {
                    val intent = Intent(helper.getContext(), AlbumArticleActivity::class.java)
                    intent.putExtra("article", item)
                    helper.getContext().startActivity(intent)
                }
                "video" -> {
                    val intent = Intent(helper.getContext(), VideoArticleActivity::class.java)
                    intent.putExtra("article", item)
                    helper.getContext().startActivity(intent)
                }
            }
        }
    }
}
