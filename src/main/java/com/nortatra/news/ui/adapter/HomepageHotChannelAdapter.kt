/*
 * Binds each Channels item of the homepage hot-channel list to a row with a fixed-size cover
 * image, a name and a follow toggle, and opens the channel's article list on tap. Tapping the
 * toggle calls doTrackingChannel or cancelTrackingChannel. Each sends a follow or unfollow
 * request, shows a loading indicator while it runs, and reports back with a success flag. Only a
 * true flag makes convert flip the item's isFollowed and rebind the rows, so the icon follows the
 * server's answer.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseRecyclerAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as RecyclerViewHolder
import com.android.arch.context.DFContextPotion
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.ext.colorById
import com.nortatra.android.commonsdk.ext.dimenValPxInt
import com.nortatra.android.commonsdk.ext.getScreenWidth
import com.nortatra.android.commonsdk.glide.transform.GlideRoundTransform
import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.news.R
import com.nortatra.news.app.ApiDataHelper
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.ui.dialog.LoginDialog
import com.nortatra.news.util.AppFontScaleUtil
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import retrofit2.adapter.rxjava2.Result

class HomepageHotChannelAdapter(context: Context) : BaseRecyclerAdapter<Channels>(context, mutableListOf(), R.layout.rv_item_homepage_digest_hot_channels) {
    /**
     * Image height in px is two thirds of the screen width, minus dp_20 and dp_50, then halved,
     * all in integer math. With a 1080 px screen and the dimens at 60 and 150 px, (720 - 60 - 150)
     * / 2 = 255. It is lazy, so the screen width is read once, on first bind.
     */
    private val itemHeight by lazy {
        (getScreenWidth() * 2 / 3 - DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_20) - DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_50)) / 2
    }
    private val itemWidth by lazy {
        // Keeps a 3:2 width-to-height ratio: 255 * 3 / 2 = 382, because integer division drops the
        // half.
        itemHeight * 3 / 2
    }

    private val borderColor = DFContextPotion.currentApplication.colorById(R.color.homepage_image_border_color)

    /**
     * Unfollows by slug. An empty slug shows an error toast and returns with no request and no
     * completion call.
     */
    private fun cancelTrackingChannel(context: Context, channels: Channels, completion: (success: Boolean) -> Unit) {
        val slug = channels.slug
        if (TextUtils.isEmpty(slug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
            return
        }
        GAHelper.trackUserAction("TAP_UNFOLLOW_CHANNEL_HOME", slug, null, channels.uuid)
        val observable = APIClient.getInstance().contentService
                .issueDeleteFollowChannelOrAuthor("channel", slug)
                .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
        // Loading is shown on subscribe and hidden in both dealError and success, so every result
        // the observer receives clears it.
        observable.doOnSubscribe {
            LoadingHelper.showLoading(context)
        }.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Result<String>>() {
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()
                        completion.invoke(false)
                    }

                    override fun success(apiResponse: Result<String>) {
                        // An HTTP or network error comes as a Result too.
                        if (apiResponse.isError || apiResponse.response()?.isSuccessful != true) return dealError(null)
                        LoadingHelper.hideLoading()
                        ToastHelper.toastMessage(R.string.already_cancel_tracking)
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                        completion.invoke(true)
                    }
                }
                )
    }

    /**
     * Unlike unfollow, this first checks login: when LoginDialog.show returns true, it stops with
     * no request and no completion call.
     */
    private fun doTrackingChannel(context: Context, channels: Channels, completion: (success: Boolean) -> Unit) {
        if (LoginDialog.show(context)){
            return
        }
        val slug = channels.slug
        if (TextUtils.isEmpty(slug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
            return
        }
        GAHelper.trackUserAction("TAP_FOLLOW_CHANNEL_HOME", slug, null, channels.uuid)
        val observable = APIClient.getInstance().contentService
                .issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(mapOf("content_type" to "channel", "slug" to slug)))
                .compose(RxUtils.networkRequest()).retryWhen(RetryWithDelay(3, 1000))
        observable.doOnSubscribe {
            LoadingHelper.showLoading(context)
        }.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<String>() {
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()
                        completion.invoke(false)
                    }

                    override fun success(apiResponse: String) {
                        LoadingHelper.hideLoading()
                        ToastHelper.toastMessage(R.string.tracking_channel_success)
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                        completion.invoke(true)
                    }
                }
                )
    }
    override fun convert(helper: RecyclerViewHolder, item: Channels, position: Int) {
        val imageView = helper.getView(R.id.iv_item_channel_center) as ImageView
        imageView.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = itemWidth
                height = itemHeight
            }
        }
        val trackingView = helper.getView(R.id.ivChannelTrackingState) as ImageView
        if (item.isFollowed) {
            trackingView.setImageResource(R.drawable.ic_tracking_channel_added)
        }else{
            trackingView.setImageResource(R.drawable.ic_tracking_channel_add)
        }
        // The click reads item.isFollowed at tap time, not at bind time, so the action matches the
        // current state.
        trackingView.clickWithTrigger {
            if (item.isFollowed) {
                cancelTrackingChannel(helper.context, item) {
                    // Only success flips the flag, and notifyDataSetChangedWrapper rebinds the
                    // rows so the icon switches. On failure, the flag and the icon stay as they
                    // were.
                    if (it) {
                        item.isFollowed = false
                        notifyDataSetChangedWrapper()
                    }
                }
            } else {
                doTrackingChannel(helper.context, item) {
                    if (it) {
                        item.isFollowed = true
                        notifyDataSetChangedWrapper()
                    }
                }
            }
        }
        helper.setText(R.id.tv_item_channel_center, item.name)
        (helper.getView(R.id.tv_item_channel_center) as TextView).apply {
            // The match is on exact floats: 1.2 to 1.6 get 2 lines, 1.0 and 0.8 get 4, and any
            // other scale keeps the recycled view's maxLines.
            when (AppFontScaleUtil.getAppFontScale()){
                1.6f, 1.4f, 1.2f -> maxLines = 2
                1.0f, 0.8f -> maxLines = 4
            }
        }

        // With no cover, the error drawable is loaded directly with the same crop and border
        // transform.
        if (TextUtils.isEmpty(item.cover)) {
            Glide.with(helper.context)
                    .load(R.drawable.com_image_rect_error)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CenterCrop(), GlideRoundTransform(0, mContext.dimenValPxInt(R.dimen.dp_1), borderColor))
                    .into(imageView)
        } else {
            Glide.with(helper.context).load(item.cover ?: "")
                    .placeholder(R.drawable.com_image_rect_loading)
                    .error(R.drawable.com_image_rect_error)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CenterCrop(), GlideRoundTransform(0, mContext.dimenValPxInt(R.dimen.dp_1), borderColor))
                    .into(imageView)
        }
        // Logs the tap and opens RelatedArticleListActivity with the whole item as the "channel"
        // extra.
        helper.itemView.clickWithTrigger {
            GAHelper.trackUserAction("TAP_HOT_CHANNEL_HOME", item.slug, null, item.uuid)
            helper.context.startActivity(Intent(helper.context,
                    RelatedArticleListActivity::class.java).putExtra("channel", item))
        }

    }
}
