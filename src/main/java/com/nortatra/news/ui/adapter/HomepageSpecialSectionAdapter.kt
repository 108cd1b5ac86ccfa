/*
 * Shows channels as portrait cover cards, each with a follow toggle and a tap target that opens
 * the channel's related article list. convert sizes the cover, picks its image and wires both
 * click handlers. A toggle click goes to cancelTrackingChannel or doTrackingChannel, depending on
 * the item's isFollowed flag. Each of these sends one API request, shows a loading indicator while
 * it runs, toasts and posts a RefreshTrackingHomeEvent on success, and reports the outcome through
 * its completion callback. The click handler then flips isFollowed and redraws every row, so the
 * toggle icon always reflects the local flag.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.ui.dialog.LoginDialog
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import com.velvirex.adapter.LQRAdapterForRecyclerView as ListItemAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as ListItemViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import retrofit2.adapter.rxjava2.Result

/**
 * 关注 专题
 */
class HomepageSpecialSectionAdapter(context: Context) : ListItemAdapter<Channels>(context, ArrayList(), R.layout.rv_item_homepage_digest_special_section) {

    /**
     * Card height is two thirds of the screen width minus two dimension offsets in pixels, for
     * example 1080 px wide gives 720 minus both offsets. It is computed once on first use and kept
     * for the adapter's lifetime.
     */
    private val itemHeight by lazy { getScreenWidth() * 2 / 3 - DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_20) - DFContextPotion.currentApplication.dimenValPxInt(R.dimen.dp_50) }
    /**
     * Width is two thirds of the height, using integer division, so a height of 510 gives a width
     * of 340.
     */
    private val itemWidth by lazy { itemHeight * 2 / 3 }

    /**
     * Resolved once from the application context when the adapter is built, and shared by every
     * cover's border transform.
     */
    private val borderColor = DFContextPotion.currentApplication.colorById(R.color.homepage_image_border_color)

    /**
     * Unfollows a channel by its slug. If the slug is empty, only a toast appears and completion
     * is never called, so the caller's flag stays unchanged.
     */
    internal fun cancelTrackingChannel(context: Context, channels: Channels, completion: (result:Boolean) -> Unit) {
        val slug = channels.slug
        if (TextUtils.isEmpty(slug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
        } else {
            GAHelper.trackUserAction("TAP_UNFOLLOW_CHANNEL_HOME", slug, null, channels.uuid)
            // Failed attempts are retried through RetryWithDelay before either observer callback
            // runs.
            val observable = APIClient.getInstance().contentService
                .issueDeleteFollowChannelOrAuthor("channel", slug)
                .compose<Result<String>>(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))

            // The loading indicator appears when the request is subscribed to; each outcome path
            // below hides it.
            observable.doOnSubscribe { LoadingHelper.showLoading(context) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Result<String>>() {
                    // This is also reached from success when the wrapped Result holds an error,
                    // with dto passed as null.
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()

                        completion(false)
                    }

                    override fun success(apiResponse: Result<String>) {
                        // An HTTP or network error comes as a Result too.
                        if (apiResponse.isError || apiResponse.response()?.isSuccessful != true) return dealError(null)
                        LoadingHelper.hideLoading()

                        ToastHelper.toastMessage(R.string.already_cancel_tracking)
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())

                        completion(true)
                    }
                })
        }

    }

    /**
     * Follows a channel by posting a content_type and slug body. When LoginDialog.show returns
     * true it returns at once without calling completion, as it does for an empty slug.
     */
    internal fun doTrackingChannel(context: Context, channels: Channels, completion: (result:Boolean) -> Unit) {
        if (LoginDialog.show(context)) {
            return
        }
        val slug = channels.slug
        if (TextUtils.isEmpty(slug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
        } else {
            GAHelper.trackUserAction("TAP_FOLLOW_CHANNEL_HOME", slug, null, channels.uuid)
            val params = HashMap<String, String>()
            params["content_type"] = "channel"
            params["slug"] = slug
            val observable = APIClient.getInstance().contentService
                .issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(params))
                .compose<String>(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
            observable.doOnSubscribe { LoadingHelper.showLoading(context) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<String>() {
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()

                        completion(false)
                    }

                    // Here the response is a plain String, not a Result, so no extra status check
                    // is done before success is reported.
                    override fun success(apiResponse: String) {
                        LoadingHelper.hideLoading()

                        ToastHelper.toastMessage(R.string.tracking_channel_success)
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())

                        completion(true)
                    }
                })
        }

    }

    /**
     * Views are recycled, so the size, icon, text, image and both click listeners are set again on
     * every bind.
     */
    override fun convert(helper: ListItemViewHolder, item: Channels, position: Int) {
        val ivItemChannelCenter = helper.getView<ImageView>(R.id.iv_item_channel_center)
        val layoutParams = ivItemChannelCenter.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        ivItemChannelCenter.layoutParams = layoutParams

        val ivChannelTrackingState = helper.getView<ImageView>(R.id.ivChannelTrackingState)
        if (item.isFollowed) {
            ivChannelTrackingState.setImageResource(R.drawable.ic_tracking_channel_added)
        } else {
            ivChannelTrackingState.setImageResource(R.drawable.ic_tracking_channel_add)
        }
        // The listener captures this bind's item, and completion changes that item's flag only
        // when the request succeeded.
        ivChannelTrackingState.clickWithTrigger {
            if (item.isFollowed) {
                cancelTrackingChannel(helper.getContext(), item, {
                    if (it) {
                        item.isFollowed = false
                        // The whole list is redrawn, which rebinds this row with the updated
                        // toggle icon.
                        notifyDataSetChangedWrapper()
                    }
                })
            } else {
                doTrackingChannel(helper.getContext(), item, {
                    if (it) {
                        item.isFollowed = true
                        notifyDataSetChangedWrapper()
                    }
                })
            }
        }

        helper.setText(R.id.tv_item_channel_center, item.name)

        // The 2:3 cover is preferred and the plain cover is the fallback. If both are empty, the
        // branch below loads the error drawable directly.
        val cover = when {
            !TextUtils.isEmpty(item.cover_2_3) -> item.cover_2_3
            !TextUtils.isEmpty(item.cover) -> item.cover
            else -> ""
        }
        // This branch uses the same crop and border transforms, so a row without a cover keeps the
        // same card shape as one with an image.
        if (TextUtils.isEmpty(cover)) {
            Glide.with(helper.getContext())
                .load(R.drawable.com_image_rect_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(
                    CenterCrop(),
                    GlideRoundTransform(0, mContext.dimenValPxInt(R.dimen.dp_1), borderColor)
                )
                .into(ivItemChannelCenter)
        } else {
            Glide.with(helper.getContext())
                .load(cover)
                .placeholder(R.drawable.com_image_rect_loading)
                .error(R.drawable.com_image_rect_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(
                    CenterCrop(),
                    GlideRoundTransform(0, mContext.dimenValPxInt(R.dimen.dp_1), borderColor)
                )
                .into(ivItemChannelCenter)
        }

        helper.itemView.clickWithTrigger {
            GAHelper.trackUserAction("TAP_SPECIAL_HOME", item.slug, null, item.uuid)
            // The Channels object is passed whole as the channel extra, which requires it to be
            // Parcelable or Serializable for putExtra to accept it.
            helper.getContext().startActivity(Intent(helper.getContext(), RelatedArticleListActivity::class.java).apply {
                putExtra("channel", item)
            })
        }
    }
}
