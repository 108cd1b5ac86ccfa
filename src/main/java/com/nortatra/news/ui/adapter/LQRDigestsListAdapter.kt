/*
 * Drives a RecyclerView news feed that turns server Digests into typed rows, inserts in-stream ad
 * placeholders and binds each row's views and click handling. setData and addMoreData run every
 * incoming page through wrapDigestsType, which sets each item's DigestType from its raw type and
 * style name and then, only when a context channel is known, adds ad placeholders. getItemViewType
 * maps the DigestType to a layout, and convert sends the row to one show* binder. contextChannel,
 * hardNormal and currentAdCount are shared state, so findContextChannel(BySlug) and setHardNormal
 * must be called before setData to affect that data. Row taps go through itemClickHandler to
 * clickArticleItem or clickSalonItem, which log the tap and start the matching activity, recording
 * any exception to Crashlytics.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nortatra.android.commonsdk.ext.UIExt
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.util.AppLanguage
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.android.commonsdk.util.SpanUtils
import com.nortatra.android.commonsdk.util.StringUtils
import com.nortatra.android.commonsdk.util.date.Date
import com.nortatra.news.R
import com.nortatra.news.app.ApiDataHelper
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.AppPreference
import com.nortatra.news.entity.AppAdsConfig
import com.nortatra.news.entity.Article
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.DigestType
import com.nortatra.news.entity.Digests
import com.nortatra.news.entity.NavChannel
import com.nortatra.news.entity.Salon
import com.nortatra.news.ui.article.AlbumArticleActivity
import com.nortatra.news.ui.article.ArticleContentActivity
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.ui.article.VideoArticleActivity
import com.nortatra.news.ui.salon.SalonDetailActivity
import com.nortatra.news.ui.topic.ChannelsNavActivity
import com.nortatra.news.ui.web.WebBrowserActivity
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper

import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseRecyclerAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as RecyclerViewHolder
import io.library.android.recyclerview.LQRRecyclerView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import com.bumptech.glide.request.target.Target

/**
 * Starts with an empty list; rows come only through setData and addMoreData, which classify and
 * pad each page before handing it to the base adapter.
 */
class LQRDigestsListAdapter(context: Context) : BaseRecyclerAdapter<Digests>(context, mutableListOf()) {

    /**
     * Empty until a find method matches; it is also passed to ArticleContentActivity as the
     * "channelUuid" extra.
     */
    var contextChannelUuid = ""
    /**
     * When null, pages get no ad placeholders and article rows show only the item's own primary
     * channel name.
     */
    private var contextChannel: Channels? = null
    /**
     * Read only while a page is classified, so setting it later does not change rows already in
     * the adapter.
     */
    private var hardNormal: Boolean = false

    /**
     * Counts placeholders across pages; setData resets it, addMoreData carries it on, so later
     * pages continue toward adMaxCount.
     */
    private var currentAdCount = 0
    /**
     * These three settings are read once when the adapter is built; showNewsInstreamADItem reads
     * the start index from AppPreference again on every bind.
     */
    private val adStartIndex = AppPreference.getInstreamStartIndex()
    private val adRepeatStep = AppPreference.getInstreamRepeatStep()
    private val adMaxCount = AppPreference.getInstreamMaxCount()

    /**
     * Walks every channel of every nav group with no break, so when several share the uuid the
     * last one wins; null inputs or no match leave the previous context channel unchanged.
     */
    fun findContextChannel(channelUuid: String?, navChannels: List<NavChannel>?) {
        if (channelUuid == null) return
        if (navChannels == null) return
        if (navChannels.isNotEmpty()) {
            for (channel in navChannels) {
                for (innerChannel in channel.channels) {
                    if (channelUuid == innerChannel.uuid) {
                        this.contextChannel = innerChannel
                        this.contextChannelUuid = innerChannel.uuid
                    }
                }
            }
        }
    }

    /**
     * Same scan as findContextChannel but matched on slug; contextChannelUuid still takes the
     * matched channel's uuid, not the slug.
     */
    fun findContextChannelBySlug(channelSlug: String?, navChannels: List<NavChannel>?) {
        if (channelSlug == null) return
        if (navChannels == null) return
        if (navChannels.isNotEmpty()) {
            for (channel in navChannels) {
                for (innerChannel in channel.channels) {
                    if (channelSlug == innerChannel.slug) {
                        this.contextChannel = innerChannel
                        this.contextChannelUuid = innerChannel.uuid
                    }
                }
            }
        }
    }

    /**
     * Later pages do not reset the ad count, so insertion continues from where earlier pages
     * stopped and is gated by the secondary in-stream flag.
     */
    override fun addMoreData(dataList: List<Digests>?) {
        super.addMoreData(wrapDigestsType(dataList, false))
    }

    /**
     * The count must be reset before wrapping, because wrapDigestsType reads it while inserting
     * the first page's ads.
     */
    override fun setData(dataList: List<Digests>?) {
        resetInstreamAdsCount()
        super.setData(wrapDigestsType(dataList, true))
    }

    /**
     * One-way switch; nothing in this adapter sets it back to false.
     */
    fun setHardNormal() {
        this.hardNormal = true
    }

    /**
     * Mutates digestType on the caller's Digests objects in place; items whose type or style
     * matches no branch keep their existing digestType, and if that is null they later render as
     * ARTICLE_SLIM through wrapperItemType.
     */
    private fun wrapDigestsType(dataList: List<Digests>?, resetInstreamAdsCount: Boolean): List<Digests> {
        // Null and empty pages both become an empty list, so no ad logic runs for them.
        if (dataList == null || dataList.isEmpty()) return emptyList()
        dataList.forEach {
            when (it.type) {
                "hot_channel" -> it.digestType = DigestType.HOT_CHANNEL
                "special" -> it.digestType = DigestType.SPECIAL_SECTION
                "recommend" -> it.digestType = DigestType.EDITOR_RECOMMEND
                "hot_topic" -> it.digestType = DigestType.HOT_TOPIC
                "entrance" -> it.digestType = DigestType.ENTRANCE_ENTRANCE
                "collection" -> it.digestType = DigestType.COLLECTION_COLLECTION
                "article" -> when (it.style.name) {
                    "bold" -> {
                        // With hardNormal set, a "bold" article is shown with the slim layout,
                        // which also hides its lead and uses the medium preview.
                        if (this.hardNormal) {
                            it.digestType = DigestType.ARTICLE_SLIM
                        } else
                            it.digestType = DigestType.ARTICLE_BOLD
                    }
                    "slim" -> it.digestType = DigestType.ARTICLE_SLIM
                    "slide" -> it.digestType = DigestType.ARTICLE_SLIDE
                    "editorial" -> it.digestType = DigestType.ARTICLE_EDITOR_DISCUSS
                    else -> {
                    }
                }
                "salon" -> {
                    // A "salon" digest must carry a non-null salon, otherwise the !! throws while
                    // the page is being classified.
                    when {
                        StringUtils.equals(it.salon!!.style.name, "normal") -> it.digestType = DigestType.SALON_NORMAL
                        StringUtils.equals(it.salon!!.style.name, "scoop") -> it.digestType = DigestType.SALON_SCOOP
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
        // toMutableList gives a new list for insertion, but the Digests inside are the same
        // objects the caller passed in.
        return if (contextChannel != null) {
            wrapIntreamAdsDigests(dataList.toMutableList(), resetInstreamAdsCount)
        } else {
            dataList.toMutableList()
        }
    }

    /**
     * Adds an INSTREAM_AD placeholder at adStartIndex and then every adRepeatStep positions,
     * counted within this page. Example with start 2, step 3, max 5 and eight items A to H: ads
     * land at 2 and 5, giving A B ad C D ad E F G H, and the loop stops at index 7 because only
     * two items follow it.
     */
    private fun wrapIntreamAdsDigests(dataList: MutableList<Digests>, resetInstreamAdsCount: Boolean): List<Digests> {
        // The first page (reset) obeys the primary in-stream flag; appended pages obey the
        // secondary flag.
        if ((resetInstreamAdsCount && AppPreference.isInstreamEnabled()) || (!resetInstreamAdsCount && AppPreference.isInstreamSecondaryEnabled())) {
            // A page is skipped outright only once the count is above adMaxCount; the in-loop
            // check below stops as soon as a match brings it to adMaxCount.
            if (currentAdCount > adMaxCount) return dataList
            // Guards the modulo below, since an Int remainder by zero throws ArithmeticException.
            if (adRepeatStep == 0) return dataList
            // 按起始位置和间隔插入信息流广告占位
            val size = dataList.size
            // The bound is the page size before insertion, while indexes refer to the growing
            // list, so each inserted ad takes one slot of the step.
            for (index in 0 until size) {
                if (index == adStartIndex || (index > adStartIndex && (index - adStartIndex) % adRepeatStep == 0)) {
                    // An existing placeholder at this slot is kept rather than doubled, but it
                    // still counts toward the maximum.
                    if (dataList[index].digestType != DigestType.INSTREAM_AD) {
                        val instreamAds = Digests()
                        instreamAds.digestType = DigestType.INSTREAM_AD
                        // Inserting at index pushes the current item one place right, so the next
                        // match is counted from the ad's own slot.
                        dataList.add(index, instreamAds)
                    }
                    currentAdCount++
                }
                // Stops right after the match that reaches adMaxCount.
                if (currentAdCount >= adMaxCount) return dataList
                // Stops once fewer than adRepeatStep items follow the current index, so the page
                // does not end with an ad just before its tail.
                if (dataList.size - 1 - index < adRepeatStep) return dataList
            }
        }
        return dataList
    }

    /**
     * Returns a layout resource id as the view type, so every DigestType listed here gets its own
     * view pool; any other DigestType shares the unknown layout.
     */
    override fun getItemViewType(position: Int): Int = when (wrapperItemType(position)) {
        DigestType.ARTICLE_BOLD -> R.layout.rv_item_constraint_news_bold
        DigestType.ARTICLE_SLIM -> R.layout.rv_item_constraint_news_slim
        DigestType.ARTICLE_SLIDE -> R.layout.rv_item_constraint_news_branch
        DigestType.ARTICLE_EDITOR_DISCUSS -> R.layout.rv_item_constraint_news_duan_discuss
        DigestType.COLLECTION_COLLECTION -> R.layout.rv_item_constraint_news_time
        DigestType.ENTRANCE_ENTRANCE -> R.layout.rv_item_constraint_news_entrance
        DigestType.INSTREAM_AD -> R.layout.rv_item_constraint_news_instream_ads
        DigestType.HOT_CHANNEL -> R.layout.rv_item_constraint_news_hot_channel
        DigestType.SPECIAL_SECTION -> R.layout.rv_item_constraint_news_special_section
        DigestType.EDITOR_RECOMMEND -> R.layout.rv_item_constraint_news_editor_recommend
        DigestType.HOT_TOPIC -> R.layout.rv_item_constraint_news_hot_topics
        DigestType.SALON_NORMAL -> R.layout.rv_item_constraint_salon_normal
        DigestType.SALON_SCOOP -> R.layout.rv_item_constraint_salon_scoop
        else -> R.layout.rv_item_constraint_news_unknown
    }

    /**
     * A null digestType, left by an unmatched type or style, falls back to ARTICLE_SLIM for both
     * layout and binding.
     */
    private fun wrapperItemType(position: Int): DigestType {
        return data[position].digestType ?: DigestType.ARTICLE_SLIM
    }

    /**
     * Must agree with getItemViewType: the binder picked here looks up view ids in the layout
     * chosen there. Types that reach the else branch are left unbound.
     */
    override fun convert(helper: RecyclerViewHolder, item: Digests, position: Int) {
        val itemType = wrapperItemType(position)
        when (itemType) {
            DigestType.ARTICLE_BOLD -> showArticleItem(helper, item, position, itemType)
            DigestType.ARTICLE_SLIM -> showArticleItem(helper, item, position, itemType)
            DigestType.ARTICLE_SLIDE -> showNewsBranchItem(helper, item, position)
            DigestType.COLLECTION_COLLECTION -> showNewsTimeItem(helper, item, position)
            DigestType.ENTRANCE_ENTRANCE -> showNewsEntranceItem(helper, item, position)
            DigestType.INSTREAM_AD -> showNewsInstreamADItem(helper, item, position)
            DigestType.HOT_CHANNEL -> showHotChannelItem(helper, item, position)
            DigestType.SPECIAL_SECTION -> showSpecialSectionItem(helper, item, position)
            DigestType.HOT_TOPIC -> showHotTopicsItem(helper, item, position)
            DigestType.EDITOR_RECOMMEND -> showEditorRecommendItem(helper, item, position)
            DigestType.ARTICLE_EDITOR_DISCUSS -> showNewsDuanDiscussItem(helper, item, position)
            DigestType.SALON_NORMAL -> showSalonItem(helper, item, position, itemType)
            DigestType.SALON_SCOOP -> showSalonItem(helper, item, position, itemType)
            else -> {
            }
        }
    }

    /**
     * Updates only the first channel whose slug matches and refreshes that one row; a digest with
     * no channel list is skipped.
     */
    private fun notifyUIIfFindChannels(position: Int, digests: Digests, channelSlug: String, tracking: Boolean) {
        val channels = digests.channels ?: return
        for (channel in channels) {
            if (channelSlug == channel.slug) {
                channel.setFollowed(tracking)
                notifyItemChangedWrapper(position)
                break
            }
        }
    }

    /**
     * Returns a new list holding the feed items in order without the ad placeholders; the Digests
     * objects themselves are shared with the adapter.
     */
    fun getNonAdsData(): List<Digests> {
        val dataList: MutableList<Digests> = mutableListOf()
        data.forEach {
            if (it.digestType != DigestType.INSTREAM_AD) {
                dataList.add(it)
            }
        }
        return dataList
    }

    /**
     * Only hot-channel and special-section rows are searched; every such row holding the slug is
     * flagged and refreshed on its own.
     */
    fun updateRelatedChannelsTrackingState(channelSlug: String, tracking: Boolean) {
        if (data.isEmpty()) return
        data.forEachIndexed { position, digests ->
            if (digests.digestType == DigestType.HOT_CHANNEL || digests.digestType == DigestType.SPECIAL_SECTION) {
                notifyUIIfFindChannels(position, digests, channelSlug, tracking)
            }
        }
    }

    /**
     * The background comes from the digest's style bgColor, with common_blue_light passed as the
     * default color; both texts use the style's fgColor.
     */
    private fun showNewsEntranceItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        helper.getView<View>(R.id.contentView).setBackgroundColor(
            CommonUtils.stringBgColorToInt(
                item.style.bgColor,
                UIExt.colorById(helper.getContext(), R.color.common_blue_light)
            )
        )
        helper.setText(R.id.tv_main_entrance_title, item.entrance?.headline ?: "")
            .setTextColor(R.id.tv_main_entrance_title, CommonUtils.stringFgColorToInt(item.style.fgColor))
            .setText(R.id.tv_main_entrance_kick, item.entrance?.lead ?: "")
            .setTextColor(R.id.tv_main_entrance_kick, CommonUtils.stringFgColorToInt(item.style.fgColor))
        helper.itemView.clickWithTrigger {
            itemClickHandler(helper, item)
        }
    }

    /**
     * Builds a new inner adapter and header each time the row binds, so the nested list is rebuilt
     * on every recycle.
     */
    private fun showHotTopicsItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        if (TextUtils.isEmpty(item.headline)) {
            helper.setTextResource(R.id.tv_hot_topics_title, R.string.hot_topics_title)
        } else {
            helper.setText(R.id.tv_hot_topics_title, item.headline ?: "")
        }
        val rlvHotTopics = helper.getView(R.id.rlv_hot_topics) as LQRRecyclerView
        val hotTopicsAdapter = HomepageHotTopicsAdapter(helper.getContext())
        val hotTopicHeader = View(helper.getContext())
        // A 5dp-wide, 1px-tall view used as a leading spacer before the first topic.
        hotTopicHeader.layoutParams =
            FrameLayout.LayoutParams(UIExt.dimenValPxInt(mContext, R.dimen.dp_5), 1)
        hotTopicsAdapter.addHeaderView(hotTopicHeader)
        rlvHotTopics.adapter = hotTopicsAdapter
        // At most 8 topics are shown; with 3 topics all 3 show.
        val hotTopics = item.collection.wrapSplitTopics(8)
        hotTopicsAdapter.setData(hotTopics)
        // Prefers the 5:2 cover, then the plain cover, then an empty string.
        Glide.with(helper.getContext()).load(
            item.cover_5_2 ?: item.cover ?: ""
        ).placeholder(R.drawable.com_image_rect_loading).error(
            R.drawable.com_image_rect_loading
        ).transform(CenterCrop())
            .into(helper.getView(R.id.iv_main_news_bg) as ImageView)
    }

    /**
     * Title falls back to the editor_recommend string when headline is empty; the lead text
     * depends on the app language.
     */
    private fun showEditorRecommendItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        val title = helper.getView(R.id.tv_editor_recommend_title) as TextView
        if (TextUtils.isEmpty(item.headline)) {
            title.setText(R.string.editor_recommend)
        } else {
            title.text = item.headline ?: ""
        }
        val appLang = AppLanguageHelper.getCurrentAppLanguageEnum()
        // Only the two Chinese variants are handled; for any other AppLanguage value neither
        // branch runs, and the lead views keep the state the recycled view last had.
        when (appLang) {
            AppLanguage.traditionalChinese -> {
                if (TextUtils.isEmpty(item.description)) {
                    // INVISIBLE rather than GONE keeps the lead's space, so the layout does not
                    // shift when there is no description.
                    helper.setViewVisibility(R.id.tv_editor_recommend_lead, View.INVISIBLE)
                        .setViewVisibility(R.id.iv_recommend_description_shadow, View.INVISIBLE)
                        .setText(R.id.tv_editor_recommend_lead, "")
                } else {
                    helper.setViewVisibility(R.id.tv_editor_recommend_lead, View.VISIBLE)
                        .setViewVisibility(R.id.iv_recommend_description_shadow, View.VISIBLE)
                        .setText(R.id.tv_editor_recommend_lead, item.description)
                }
            }
            AppLanguage.simplifiedChinese -> {
                if (TextUtils.isEmpty(item.description_zh_hans)) {
                    helper.setViewVisibility(R.id.tv_editor_recommend_lead, View.INVISIBLE)
                        .setViewVisibility(R.id.iv_recommend_description_shadow, View.INVISIBLE)
                        .setText(R.id.tv_editor_recommend_lead, "")
                } else {
                    helper.setViewVisibility(R.id.tv_editor_recommend_lead, View.VISIBLE)
                        .setViewVisibility(R.id.iv_recommend_description_shadow, View.VISIBLE)
                        .setText(R.id.tv_editor_recommend_lead, item.description_zh_hans)
                }
            }
        }

        val rlvEditorRecommend = helper.getView(R.id.rlv_editor_recommend) as RecyclerView
        // A one-span horizontal grid, so the recommendations form a single horizontally scrolling
        // row.
        rlvEditorRecommend.layoutManager = GridLayoutManager(helper.getContext(), 1, LinearLayoutManager.HORIZONTAL, false)
        val articlesAdapter = HomepageEditorRecommendAdapter(helper.getContext())
        val leftHeader = View(helper.getContext())
        leftHeader.layoutParams =
            FrameLayout.LayoutParams(UIExt.dimenValPxInt(mContext, R.dimen.dp_10), 1)
        articlesAdapter.addHeaderView(leftHeader)
        // The header-and-footer wrapper is attached rather than the adapter itself, unlike the
        // LQRRecyclerView rows, which take their adapter directly.
        rlvEditorRecommend.adapter = articlesAdapter.headerAndFooterAdapter

        val articles = item.collection
        articlesAdapter.setData(articles)

        Glide.with(helper.getContext()).load(item.cover ?: "")
            .placeholder(R.drawable.com_image_rect_loading).error(
                R.drawable.com_image_rect_loading
            ).transform(CenterCrop())
            .into(helper.getView(R.id.iv_main_news_bg) as ImageView)
    }

    /**
     * Shows up to 14 section channels and a "see all" control that opens ChannelsNavActivity for
     * this section.
     */
    private fun showSpecialSectionItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        if (TextUtils.isEmpty(item.name)) {
            helper.setTextResource(R.id.tv_special_section_title, R.string.featured_section)
        } else {
            helper.setText(R.id.tv_special_section_title, item.name ?: "")
        }
        val rlvSpecialSection = helper.getView(R.id.rlv_special_section) as LQRRecyclerView
        val specialSectionAdapter = HomepageSpecialSectionAdapter(helper.getContext())
        val leftHeader = View(helper.getContext())
        leftHeader.layoutParams =
            FrameLayout.LayoutParams(UIExt.dimenValPxInt(mContext, R.dimen.dp_5), 1)
        specialSectionAdapter.addHeaderView(leftHeader)
        rlvSpecialSection.adapter = specialSectionAdapter
        // Caps the horizontal list at 14 channels.
        val specialSections = item.channels.wrapSplitChannels(14)
        specialSectionAdapter.setData(specialSections)
        helper.getView<View>(R.id.tv_all_special_section).clickWithTrigger {
            // The tap is logged even when uuid is empty and no screen opens.
            GAHelper.trackUserAction("TAP_SPECIAL_MORE_HOME", item.name, null, item.uuid)
            if (!TextUtils.isEmpty(item.uuid)) {
                try {
                    helper.getContext()
                        .startActivity(
                            Intent(helper.getContext(), ChannelsNavActivity::class.java)
                                .putExtra("section_title", item.name)
                                .putExtra("section_uuid", item.uuid)
                        )
                } catch (e: Exception) {
                    // A failed launch is recorded to Crashlytics instead of crashing the feed.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        Glide.with(helper.getContext()).load(item.cover ?: "")
            .placeholder(R.drawable.com_image_rect_loading).error(
                R.drawable.com_image_rect_loading
            ).transform(CenterCrop())
            .into(helper.getView(R.id.iv_main_news_bg) as ImageView)
    }

    /**
     * Takes the first splitCount entries; with 20 channels and 14 the first 14 come back, with 5
     * channels all 5. subList returns a view backed by the source list, not a copy.
     */
    private fun List<Channels>?.wrapSplitChannels(splitCount: Int): List<Channels> {
        if (this == null || this.isEmpty()) return emptyList()
        val end = kotlin.math.min(this.size, splitCount)
        return this.subList(0, end)
    }

    private fun List<Article>?.wrapSplitTopics(splitCount: Int): List<Article> {
        if (this == null || this.isEmpty()) return emptyList()
        val end = kotlin.math.min(this.size, splitCount)
        return this.subList(0, end)
    }

    private fun showHotChannelItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        if (TextUtils.isEmpty(item.name)) {
            helper.setTextResource(R.id.tv_hot_channel_title, R.string.hot_channels_simply)
        } else {
            helper.setText(R.id.tv_hot_channel_title, item.name ?: "")
        }
        val rlvHotChannel = helper.getView(R.id.rlv_hot_channel) as RecyclerView
        // Two spans laid out horizontally: channels fill two rows that scroll sideways together.
        rlvHotChannel.layoutManager = GridLayoutManager(helper.getContext(), 2, LinearLayoutManager.HORIZONTAL, false)
        val hotChannelAdapter = HomepageHotChannelAdapter(helper.getContext())
        val leftHeader = View(helper.getContext())
        leftHeader.layoutParams =
            FrameLayout.LayoutParams(UIExt.dimenValPxInt(mContext, R.dimen.dp_10), 1)
        hotChannelAdapter.addHeaderView(leftHeader)
        rlvHotChannel.adapter = hotChannelAdapter.headerAndFooterAdapter

        val hotChannels = item.channels
        // Caps the hot-channel grid at 16 channels, eight columns of two.
        val channelsSplit = hotChannels.wrapSplitChannels(16)
        hotChannelAdapter.setData(channelsSplit)
        helper.getView<View>(R.id.tv_all_hot_channels).clickWithTrigger {
            GAHelper.trackUserAction("TAP_HOT_CHANNEL_MORE_HOME", item.name, null, item.uuid)
            if (!TextUtils.isEmpty(item.uuid)) {
                try {
                    helper.getContext()
                        .startActivity(
                            Intent(helper.getContext(), ChannelsNavActivity::class.java)
                                .putExtra("section_title", item.name)
                                .putExtra("section_uuid", item.uuid)
                        )
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        Glide.with(helper.getContext()).load(item.cover ?: "")
            .placeholder(R.drawable.com_image_rect_loading).error(
                R.drawable.com_image_rect_loading
            ).transform(CenterCrop())
            .into(helper.getView(R.id.iv_main_news_bg) as ImageView)
    }

    /**
     * Returns the name of the first non-homepage channel whose type equals channelType, or an
     * empty string when the list is null, nothing matches or the name is null.
     */
    private fun findDisplayNewsChannelLabel(channels: List<Channels>?, channelType: String): String {
        if (channels == null) {
            return ""
        }
        channels.forEach { channel ->
            if (channel.isHomepage) {
                // Acts as continue: homepage channels are never used as a label.
                return@forEach
            }

            if (channelType == channel.type) {
                // A non-local return out of the inline forEach, so the first match ends the whole
                // function.
                return channel.name ?: ""
            }
        }
        return ""
    }

    /**
     * Picks the channel label by context. In a primary or homepage context it prefers the item's
     * secondary channel, then its primary one; in any other context it uses the item's primary
     * channel, then the context channel's own name; with no context it uses the item's primary
     * channel.
     */
    private fun getDisplayNewsChannelName(item: Digests): String {
        val displayNewsChannel = if (this.contextChannel != null) {
            if ("primary" == this.contextChannel?.type || this.contextChannel?.isHomepage == true) {

                var channelName = findDisplayNewsChannelLabel(item.channels, "secondary")
                if (TextUtils.isEmpty(channelName)) {
                    findDisplayNewsChannelLabel(item.channels, "primary")
                } else {
                    channelName
                }

            } else {
                val channelName = findDisplayNewsChannelLabel(item.channels, "primary")
                if (TextUtils.isEmpty(channelName)) {
                    this.contextChannel?.name ?: ""
                } else {
                    channelName
                }

            }
        } else {
            findDisplayNewsChannelLabel(item.channels, "primary")
        }
        return displayNewsChannel
    }

    /**
     * Binds both bold and slim article rows; digestType decides whether the lead shows and which
     * preview size is loaded.
     */
    private fun showArticleItem(helper: RecyclerViewHolder, item: Digests, position: Int, digestType: DigestType) {

        helper.itemView.clickWithTrigger {
            itemClickHandler(helper, item)
        }

        // Set before the iconType branch, which hides the kick again for web, album and video
        // articles.
        if (StringUtils.isNotEmpty(item.article?.kick)) {
            helper.setViewVisibility(R.id.rly_kick_container, View.VISIBLE)
                .setText(R.id.tv_kick_label, item.article?.kick ?: "")
        } else {
            helper.setViewVisibility(R.id.rly_kick_container, View.GONE)
        }

        val displayNewsChannel = getDisplayNewsChannelName(item)

        // An empty label hides both the channel bar and its shadow.
        if (TextUtils.isEmpty(displayNewsChannel)) {
            helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.GONE)
                .setViewVisibility(R.id.ll_main_nav_channel_title, View.GONE)
        } else {
            helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.VISIBLE)
                .setViewVisibility(R.id.ll_main_nav_channel_title, View.VISIBLE)
                .setText(R.id.tv_channel_name, displayNewsChannel)
        }

        // The icon badge depends on the article's iconType; "normal" and any other value hide the
        // badge.
        when (item.article?.iconType) {
            "web" -> {
                helper.setViewVisibility(R.id.ll_main_news_feed_title_pic, View.VISIBLE)
                    .setViewVisibility(R.id.rly_kick_container, View.GONE)
                    .setImageResource(R.id.iv_main_news_feed_title_pic, R.drawable.ic_news_feed_icon_web)
                    .setText(R.id.tv_main_news_feed_title_pic, "")
            }
            "album" -> {
                // Album and video rows with no channel label show their article type in the
                // channel bar instead.
                if (TextUtils.isEmpty(displayNewsChannel)) {
                    helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.VISIBLE)
                        .setViewVisibility(R.id.ll_main_nav_channel_title, View.VISIBLE)
                        .setTextResource(R.id.tv_channel_name, R.string.digest_article_type_album)
                }
                helper.setViewVisibility(R.id.ll_main_news_feed_title_pic, View.VISIBLE)
                    .setViewVisibility(R.id.rly_kick_container, View.GONE)
                    .setImageResource(R.id.iv_main_news_feed_title_pic, R.drawable.ic_news_feed_icon_photo_set)
                    .setText(
                        R.id.tv_main_news_feed_title_pic,
                        item.article?.photoCount ?: ""
                    )
            }
            "video" -> {
                if (TextUtils.isEmpty(displayNewsChannel)) {
                    helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.VISIBLE)
                        .setViewVisibility(R.id.ll_main_nav_channel_title, View.VISIBLE)
                        .setTextResource(R.id.tv_channel_name, R.string.digest_article_type_video)
                }
                helper.setViewVisibility(R.id.ll_main_news_feed_title_pic, View.VISIBLE)
                    .setViewVisibility(R.id.rly_kick_container, View.GONE)
                    .setImageResource(R.id.iv_main_news_feed_title_pic, R.drawable.ic_news_feed_icon_video)
                    .setText(R.id.tv_main_news_feed_title_pic, item.article?.duration ?: "")
            }
            "normal" -> helper.setViewVisibility(R.id.ll_main_news_feed_title_pic, View.GONE)
            else -> helper.setViewVisibility(R.id.ll_main_news_feed_title_pic, View.GONE)
        }

        helper.setText(R.id.tv_main_news_headline, item.article?.headline ?: "")

        // Slim rows never show the lead, even when one exists.
        if (digestType == DigestType.ARTICLE_SLIM) {
            helper.setViewVisibility(R.id.tv_main_news_lead, View.GONE)
        } else {
            val lead = item.article?.lead
            if (TextUtils.isEmpty(lead)) {
                helper.setViewVisibility(R.id.tv_main_news_lead, View.GONE)
            } else {
                helper.setViewVisibility(R.id.tv_main_news_lead, View.VISIBLE)
                    .setText(R.id.tv_main_news_lead, lead ?: "")
            }
        }

        // Bold rows load the large preview, all others the medium preview; a missing URL becomes
        // an empty string.
        val newsPublicationBgUrl = if (digestType == DigestType.ARTICLE_BOLD) {
            item.article?.preview?.large?.url ?: ""
        } else {
            item.article?.preview?.medium?.url ?: ""
        }

        // 加载资讯图片为背景
        if (TextUtils.isEmpty(newsPublicationBgUrl)) {
            // With no image URL the shadow overlays are hidden and the error drawable is shown
            // without a Glide request.
            helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.GONE)
                .setViewVisibility(R.id.iv_news_title_shadow, View.GONE)
                .setViewVisibility(R.id.v_main_important_news_banner_shadow, View.GONE)
            helper.setImageResource(R.id.iv_main_news_bg, R.drawable.com_image_rect_error)
        } else {
            Glide.with(
                helper.getContext()
            ).load(
                newsPublicationBgUrl
            ).diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.com_image_rect_error)
                .placeholder(R.drawable.com_image_rect_loading)
                .transition(
                    DrawableTransitionOptions.withCrossFade()
                ).transform(
                    CenterCrop()
                ).listener(object : RequestListener<Drawable> {
                    // On a failed load the overlays are hidden so no darkening sits over the error
                    // drawable.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.GONE)
                            .setViewVisibility(R.id.iv_news_title_shadow, View.GONE)
                            .setViewVisibility(R.id.v_main_important_news_banner_shadow, View.GONE)
                        // Returning false lets Glide go on to place the error drawable on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On success the overlays are shown again, which also undoes a GONE left
                        // by a recycled row.
                        helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.VISIBLE)
                            .setViewVisibility(R.id.iv_news_title_shadow, View.VISIBLE)
                            .setViewVisibility(R.id.v_main_important_news_banner_shadow, View.VISIBLE)
                        return false
                    }

                })
                .into(helper.getView(R.id.iv_main_news_bg) as ImageView)
        }
    }

    private fun resetInstreamAdsCount() {
        currentAdCount = 0
    }

    /**
     * Dispatches on the raw type string, not on digestType; types other than article, entrance and
     * salon do nothing on tap.
     */
    private fun itemClickHandler(helper: RecyclerViewHolder, item: Digests) {
        when (item.type) {
            "article" -> if (null != item.article) {
                // Article taps go through clickArticleItem, which logs the tap and chooses the
                // screen by article type.
                clickArticleItem(helper, item.article!!)
            }
            "entrance" -> if (null != item.entrance && null != item.entrance!!.channel) {
                // An entrance opens the related article list for its channel and requires that
                // channel to be non-null.
                try {
                    helper.getContext()
                        .startActivity(
                            Intent(
                                helper.getContext(),
                                RelatedArticleListActivity::class.java
                            ).putExtra("channel", item.entrance!!.channel)
                        )
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            }
            "salon" -> if (null != item.salon) {
                clickSalonItem(helper, item.salon!!)
            }
            else -> {
            }
        }
    }

    /**
     * Logs the tap with the salon's slug and uuid, then opens SalonDetailActivity with the salon
     * as an extra.
     */
    private fun clickSalonItem(helper: RecyclerViewHolder, salon: Salon) {
        GAHelper.trackUserAction("TAP_SALON", salon.slug, null, salon.uuid)
        try {
            helper.getContext()
                .startActivity(
                    Intent(
                        helper.getContext(),
                        SalonDetailActivity::class.java
                    ).putExtra("salon", salon)
                )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    /**
     * Logs the tap first, then opens a screen chosen by article.type; unknown types open nothing,
     * and any exception, including from the list building, is recorded.
     */
    private fun clickArticleItem(helper: RecyclerViewHolder, article: Article) {
        GAHelper.trackUserAction("TAP_ARTICLE", article.slug, null, article.uuid)
        try {
            when (article.type) {
                "html" -> {
                    // Gathers every html article in the current feed in order, from standalone
                    // article rows and from collection rows, including the tapped one.
                    val digestsList = mutableListOf<Article>()
                    for (digest in data) {
                        when (digest.type) {
                            "article" -> {
                                // Skips article rows whose article is null.
                                if (null == digest.article) continue
                                if (digest.article?.type == "html") {
                                    digestsList.add(digest.article!!)
                                }
                            }
                            "collection" -> {
                                for (item in digest.collection) {
                                    if (item.type == "html") {
                                        digestsList.add(item)
                                    }
                                }
                            }
                        }
                    }

                    // The also block stores the related list in AppContext while the intent is
                    // built, so the list is in place before startActivity is called.
                    helper.getContext().startActivity(
                        Intent(helper.getContext(), ArticleContentActivity::class.java)
                            .putExtra("article", article)
                            .also {
                                AppContext.relatedArticleList = digestsList
                            }
                            .putExtra("articlesListJson", "")
                            .putExtra("channelUuid", contextChannelUuid)
                    )

                }
                "album" -> helper.getContext().startActivity(Intent(helper.getContext(), AlbumArticleActivity::class.java).putExtra("article", article))
                "video" -> helper.getContext().startActivity(Intent(helper.getContext(), VideoArticleActivity::class.java).putExtra("article", article))
                "web" -> {
                    val webIntent = Intent(helper.getContext(), WebBrowserActivity::class.java)
                    webIntent.putExtra("article", article)
                    helper.getContext().startActivity(webIntent)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    /**
     * Requires a non-null article; the row shows only its kick as foreword and its headline.
     */
    private fun showNewsDuanDiscussItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        helper.setText(R.id.tv_main_duan_foreword, item.article!!.kick ?: "")
            .setText(R.id.tv_main_duan_title, item.article!!.headline ?: "")
        helper.itemView.clickWithTrigger {
            itemClickHandler(helper, item)
        }
    }

    /**
     * Shows the primary creative when this adapter position equals the configured start index and
     * the primary flag is on, otherwise the secondary creative if its flag is on. Ads from later
     * pages sit at other positions, so they get the secondary creative.
     */
    private fun showNewsInstreamADItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        helper.setText(R.id.tv_ad_label, helper.getContext().getString(R.string.ad_label))
        // Compares the absolute adapter position, while placeholders were inserted by
        // page-relative index.
        val isStartIndex = (position == AppPreference.getInstreamStartIndex())
        val adsConfig = AppPreference.getAppAdsConfig()
        if (adsConfig != null && isStartIndex && AppPreference.isInstreamEnabled()) {
            helper.setViewVisibility(R.id.contentView, View.VISIBLE)
            showInstreamAds(helper, true, adsConfig)
        } else if (adsConfig != null && !isStartIndex && AppPreference.isInstreamSecondaryEnabled()) {
            helper.setViewVisibility(R.id.contentView, View.VISIBLE)
            showInstreamAds(helper, false, adsConfig)
        } else {
            // Without a config or the matching flag the content view is hidden, but the
            // placeholder row itself stays in the list.
            helper.setViewVisibility(R.id.contentView, View.GONE)
        }
    }

    /**
     * Loads the primary or secondary creative image; both share adsConfig.url as the tap target.
     */
    private fun showInstreamAds(helper: RecyclerViewHolder, primary: Boolean, adsConfig: AppAdsConfig) {
        Glide.with(CommonUtils.safeGetContext(helper.getContext())).load(
            if (primary) adsConfig.instream else adsConfig.inStream_secondary
        ).diskCacheStrategy(
            DiskCacheStrategy.DATA
        ).error(
            R.drawable.com_image_rect_error
        ).placeholder(R.drawable.com_image_rect_loading).transition(
            DrawableTransitionOptions.withCrossFade()
        ).transform(
            CenterCrop()
        ).into(helper.getView(R.id.iv_ad_bg) as ImageView)

        // Display is logged on every bind, so a row that is rebound on scroll logs again.
        if (primary) {
            GAHelper.trackAdvertisementAction("DISPLAY_INSTREAM", adsConfig.url, null, null)
        } else {
            GAHelper.trackAdvertisementAction("DISPLAY_INSTREAM_SECONDARY", adsConfig.url, null, null)
        }

        helper.itemView.clickWithTrigger {
            if (primary) {
                GAHelper.trackUserAction("TAP_INSTREAM", adsConfig.url, null, null)
            } else {
                GAHelper.trackUserAction("TAP_INSTREAM_SECONDARY_AD", adsConfig.url, null, null)
            }
            // Logs the tap first, then hands the configured URL to the app's deep-link handler.
            ApiDataHelper.handleAppDeepLinkUrl(helper.getContext(), adsConfig.url, true)
        }
    }

    /**
     * Shows one or two articles of a collection; only the first two are used, and the first one's
     * style chooses the header image.
     */
    private fun showNewsTimeItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        // An empty collection returns before any binding, leaving the recycled row's previous
        // content.
        if (item.collection?.isEmpty() == true) return
        val timeUp = helper.getView<View>(R.id.ll_time_up)
        val timeBottom = helper.getView<View>(R.id.ll_time_bottom)
        // Both listeners are cleared before reassignment, so a recycled row that now shows one
        // article keeps no stale handler on the bottom half.
        timeUp.setOnClickListener(null)
        timeBottom.setOnClickListener(null)
        // Two or more articles show both halves; exactly one hides the bottom half.
        if (item.collection!!.size > 1) {
            helper.setViewVisibility(R.id.ll_time_up, View.VISIBLE).setViewVisibility(R.id.ll_time_bottom, View.VISIBLE)
            timeUp.clickWithTrigger {
                clickArticleItem(helper, item.collection[0])
            }
            timeBottom.clickWithTrigger {
                clickArticleItem(helper, item.collection[1])
            }
        } else {
            helper.setViewVisibility(R.id.ll_time_up, View.VISIBLE).setViewVisibility(R.id.ll_time_bottom, View.GONE)
            timeUp.clickWithTrigger {
                clickArticleItem(helper, item.collection[0])
            }
        }

        // Background from the style's bgColor, with news_time_bg_color passed as the default.
        helper.getView<View>(R.id.contentView).setBackgroundColor(
            CommonUtils.stringBgColorToInt(
                item.style.bgColor,
                UIExt.colorById(helper.getContext(), R.color.news_time_bg_color)
            )
        )

        val timeUpArticle = item.collection[0]
        // A "midnight" style on the first article picks the midnight header; anything else,
        // including null, picks the tea-time header.
        if ("midnight" == timeUpArticle.style?.name) {
            helper.setImageResource(
                R.id.iv_main_news_time_kickimg,
                R.drawable.ic_news_feed_midnight_title
            )
        } else {
            helper.setImageResource(
                R.id.iv_main_news_time_kickimg,
                R.drawable.ic_news_feed_tea_time_title
            )
        }

        helper.setText(R.id.autv_main_news_time_up_deck, timeUpArticle.headline ?: "")
        Glide.with(
            helper.getContext()
        ).load(
            timeUpArticle.preview?.medium?.url ?: ""
        ).diskCacheStrategy(DiskCacheStrategy.DATA).error(
            R.drawable.com_image_rect_error
        ).placeholder(R.drawable.com_image_rect_loading).transition(
            DrawableTransitionOptions.withCrossFade()
        ).transform(
            CenterCrop()
        ).into(helper.getView(R.id.iv_time_up_pic) as ImageView)

        // The bottom half binds only when a second article exists, matching the visibility set
        // above.
        if (item.collection!!.size > 1) {
            val timeBottomArticle = item.collection[1]
            helper.setText(R.id.autv_main_news_time_bottom_deck, timeBottomArticle.headline ?: "")
            Glide.with(
                helper.getContext()
            ).load(
                timeBottomArticle.preview?.medium?.url ?: ""
            ).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.com_image_rect_error).placeholder(
                R.drawable.com_image_rect_loading
            ).transition(
                DrawableTransitionOptions.withCrossFade()
            ).transform(
                CenterCrop()
            ).into(helper.getView(R.id.iv_time_bottom_pic) as ImageView)
        }
    }

    /**
     * The title shows the article's lead and the second line its byline.
     */
    private fun showNewsBranchItem(helper: RecyclerViewHolder, item: Digests, position: Int) {
        helper.setText(R.id.tv_main_brunch_title, item.article?.lead ?: "")
            .setText(R.id.tv_main_brunch_witticism, item.article?.byline ?: "")

        val screenWidth = UIExt.getScreenWidth()
        // The image height is 2/5 of the screen width; the width follows the aspect ratio.
        val picWidth = screenWidth * 2 / 5f
        val picPath = item.article?.preview?.medium?.url ?: ""
        val picImg = helper.getView(R.id.iv_brunch_img) as ImageView
        if (picPath.isNotEmpty()) {
            // 从图片地址的路径段中取宽高计算比例
            val splits = picPath.split("/")
            // Width is read from the third-from-last path segment and height from the last. For a
            // path ending 600/x/400 on a 1080px screen: rate 1.5, height 432, width 648. A width
            // that does not parse gives 0, so the 5:3 fallback gives 720.
            if (splits.size > 1) {
                val width = splits[splits.size - 3].toFloatOrNull() ?: 0f
                // A height that does not parse becomes 1.
                val height = splits[splits.size - 1].toFloatOrNull() ?: 1f
                val rate =  width / height
                val layoutParams = picImg.layoutParams as ConstraintLayout.LayoutParams
                if (rate > 0) {
                    layoutParams.height = picWidth.toInt()
                    layoutParams.width = (picWidth * rate).toInt()
                } else {
                    layoutParams.height = picWidth.toInt()
                    layoutParams.width = (picWidth * 5 / 3f).toInt()
                }
                picImg.layoutParams = layoutParams
            }
        }
        // Loaded as a bitmap so BitmapTransitionOptions can cross-fade it into the resized view.
        Glide.with(helper.getContext()).asBitmap().load(
            picPath
        ).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.com_image_rect_error).placeholder(
            R.drawable.com_image_rect_loading
        ).transition(BitmapTransitionOptions.withCrossFade())
            .transform(CenterCrop()).into(picImg)

        val imageScrollView = helper.getView(R.id.hsv_top) as HorizontalScrollView
        imageScrollView.requestDisallowInterceptTouchEvent(true)
        // Taps land on the scroll view, which wraps the image, and route to itemClickHandler like
        // the other rows.
        imageScrollView.setOnClickListener {
            itemClickHandler(helper, item)
        }
    }

    /**
     * Binds normal and scoop salon rows; salon must be non-null or the !! throws. The guest line
     * shows only for scoop rows with guests.
     */
    private fun showSalonItem(helper: RecyclerViewHolder, item: Digests, position: Int, digestType: DigestType) {
        val salon = item.salon!!
        // The first tag becomes the channel label; with no tags the bar is INVISIBLE, keeping its
        // space.
        if (salon.tags.isNotEmpty()) {
            helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.VISIBLE)
                .setViewVisibility(R.id.ll_main_nav_channel_title, View.VISIBLE)
                .setText(R.id.tv_channel_name, salon.tags[0] ?: "")

        } else {
            helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.INVISIBLE)
                .setViewVisibility(R.id.ll_main_nav_channel_title, View.INVISIBLE)
        }

        if (digestType == DigestType.SALON_NORMAL) {
            helper.setViewVisibility(R.id.llv_salon_guest, View.GONE)
        } else {
            if (salon.guests.isNullOrEmpty()) {
                helper.setViewVisibility(R.id.llv_salon_guest, View.GONE)
            } else {
                helper.setViewVisibility(R.id.llv_salon_guest, View.VISIBLE)
                val onAirStateTv = helper.getView(R.id.tv_salon_guest_on_air) as TextView
                // The on-air label is set only on this path, so normal rows and guestless rows
                // leave it alone.
                setSalonOnAirState(helper, onAirStateTv, salon.on_air, salon.on_air_date)

                val guestNames: MutableList<String> = mutableListOf()
                salon.guests?.let {
                    for (guest in it) {
                        var name = guest.name
                        // Names over 7 characters keep their first 4 and last 3: ABCDEFGHIJ
                        // becomes ABCD...HIJ.
                        if (name.length > 7) {
                            name = name.subSequence(0, 4).toString() + "..." + name.subSequence(name.length - 3, name.length).toString()
                        }
                        guestNames.add(name)
                    }
                }

                val guestTv = helper.getView(R.id.tv_salon_guest_name) as TextView
                // The guest line joins the names with spaces, then a divider, an edit icon and the
                // join_salon_to_discuss prompt.
                guestTv.text = SpanUtils()
                    .append(guestNames.joinToString(" ")).append("  | ").setFontSize(12, true)
                    .appendImage(R.drawable.ic_homepage_digest_salon_edit).append(" ")
                    .append(helper.getContext().getString(R.string.join_salon_to_discuss)).setFontSize(12, true).create()

            }
        }

        val title = helper.getView(R.id.tv_main_news_headline) as TextView
        // A null guest list counts as not empty here, unlike the isNullOrEmpty check above. The
        // plain title is used only for scoop rows, since their prompt sits on the guest line;
        // other rows add the prompt to the title.
        if (salon.guests?.isEmpty() != true && digestType != DigestType.SALON_NORMAL) {
            title.text = salon.title ?: ""
        } else {
            title.text = SpanUtils()
                .append(salon.title ?: "").append("  | ").setFontSize(12, true)
                .appendImage(R.drawable.ic_homepage_digest_salon_edit_large).append(" ")
                .append(helper.getContext().getString(R.string.join_salon_to_discuss)).setFontSize(12, true).create()
        }

        if (salon.isHot) {
            helper.setViewVisibility(R.id.rly_title_hot_topic, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.rly_title_hot_topic, View.GONE)
        }
        // Unlike article rows, salon rows have no title shadow; only the channel and banner
        // overlays follow the image result.
        val newsPublicationBgUrl = salon.image?.url ?: ""

        if (TextUtils.isEmpty(newsPublicationBgUrl)) {
            helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.GONE)
                .setViewVisibility(R.id.v_main_important_news_banner_shadow, View.GONE)
            helper.setImageResource(R.id.iv_main_news_bg, R.drawable.com_image_rect_error)
        } else {
            Glide.with(
                helper.getContext()
            ).load(
                newsPublicationBgUrl
            ).diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.com_image_rect_error)
                .placeholder(R.drawable.com_image_rect_loading)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop())
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the overlays are hidden and, since the callback returns
                        // false, Glide still shows the error drawable.
                        helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.GONE)
                            .setViewVisibility(R.id.v_main_important_news_banner_shadow, View.GONE)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        helper.setViewVisibility(R.id.iv_main_news_channel_shadow, View.VISIBLE)
                            .setViewVisibility(R.id.v_main_important_news_banner_shadow, View.VISIBLE)
                        return false
                    }

                })
                .into(helper.getView(R.id.iv_main_news_bg) as ImageView)
        }

        helper.itemView.clickWithTrigger {
            itemClickHandler(helper, item)
        }
    }

    /**
     * Sets text, color, background and visibility of the on-air label for "end", "onair" and
     * "unstart"; any other value, including null, changes nothing on the view.
     */
    private fun setSalonOnAirState(helper: RecyclerViewHolder, onAirStateTv: TextView, onAir: String?, onAirDate: String?) {
        when (onAir) {
            "end" -> {
                onAirStateTv.setTextColor(Color.parseColor("#9a9a9a"))
                onAirStateTv.setVisibility(View.VISIBLE)
                onAirStateTv.setText(R.string.salon_end)
                onAirStateTv.setBackgroundResource(R.drawable.shape_salon_end_bg)
            }
            "onair" -> {
                onAirStateTv.setTextColor(Color.WHITE)
                onAirStateTv.setVisibility(View.VISIBLE)
                onAirStateTv.setText(R.string.salon_on_air)
                onAirStateTv.setBackgroundResource(R.drawable.shape_salon_on_air_bg)
            }
            "unstart" -> {
                onAirStateTv.setTextColor(Color.BLACK)
                onAirStateTv.setVisibility(View.VISIBLE)
                // An empty date hides the label but still sets the not-started background.
                if (StringUtils.isNotEmpty(onAirDate)) {
                    try {
                        // The date is parsed as UTC and formatted to date and hour before going
                        // into the salon_un_start string.
                        val onAirDateUTC = Date.parseForUTC(onAirDate!!).toDateTimeHour()
                        onAirStateTv.setText(helper.getContext().getString(R.string.salon_un_start, onAirDateUTC))
                    } catch (e: Exception) {
                        // A date that fails to parse hides the label instead of showing a wrong
                        // time.
                        onAirStateTv.setVisibility(View.GONE)
                    }
                } else {
                    onAirStateTv.setVisibility(View.GONE)
                }
                onAirStateTv.setBackgroundResource(R.drawable.shape_salon_un_start_bg)
            }
        }
    }

}
