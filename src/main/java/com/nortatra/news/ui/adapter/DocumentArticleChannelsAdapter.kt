/*
 * Binds channels into recycler rows that show a sized cover image, the channel name and a follow
 * toggle. Tapping the toggle calls the unfollow or follow API, shows a loading indicator, posts
 * refresh events on the bus and, on success, flips the item's isFollowed flag and redraws the
 * list. Covers are decoded from local files found in relatedChannelImageCache when synchronize is
 * true, and loaded with Glide otherwise. Tapping a row opens RelatedArticleListActivity with the
 * channel under an extra key chosen by its follow state.
 */
package com.nortatra.news.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nortatra.android.commonsdk.ext.UIExt
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.glide.transform.GlideRoundTransform
import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.news.R
import com.nortatra.news.app.ApiDataHelper
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.article.RelatedArticleListActivity
import com.nortatra.news.ui.dialog.LoginDialog
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.android.arch.context.DFContextPotion
import retrofit2.adapter.rxjava2.Result

/**
 * The adapter starts with an empty mutable list. relatedChannelImageCache maps a cover URL to a
 * local file path and is read only when synchronize is true.
 */
class DocumentArticleChannelsAdapter(mContext: Context, val synchronize: Boolean, val relatedChannelImageCache: MutableMap<String, String>) : BaseAdapter<Channels>(mContext, emptyList<Channels>().toMutableList(), R.layout.rv_item_document_article_related_channels) {
    private val itemWidth by lazy {
        val itemWidth: Int
        // Width is two fifths of the screen width less the dp_45 inset, multiplied before dividing
        // to limit integer truncation: a 1080 px screen with a 135 px inset gives (1080 - 135) * 2
        // / 5 = 378 px.
        itemWidth = (UIExt.getScreenWidth() - UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_45)).times(2).div(5)
        itemWidth
    }

    private val itemHeight by lazy {
        // Height is three fifths of the width, truncated: 378 px wide gives 378 * 3 / 5 = 226 px.
        itemWidth.times(3).div(5)
    }

    /**
     * completion gets true only after a successful response. An empty slug shows a toast and
     * returns without calling completion, so the row keeps its state.
     */
    private fun cancelTrackingChannel(context: Context, channels: Channels, completion: (Boolean) -> Unit) {
        val channelSlug = channels.slug
        if (TextUtils.isEmpty(channelSlug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
            return
        }
        GAHelper.trackUserAction("TAP_UNFOLLOW_CHANNEL_ARTICLE", channelSlug, null, channels.uuid)
        val observable = APIClient.getInstance().contentService.issueDeleteFollowChannelOrAuthor("channel", channelSlug)
                .compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
        // Loading is shown on subscribe, and both the success and error paths hide it. Any new
        // exit path must hide it too.
        observable.doOnSubscribe { LoadingHelper.showLoading(context) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Result<String>>() {
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()
                        completion(false)
                    }

                    // Passing a failed Result to dealError(null) keeps one failure path, so
                    // loading is hidden and completion(false) runs.
                    override fun success(apiResponse: Result<String>) {
                        // An HTTP or network error comes as a Result too.
                        if (apiResponse.isError || apiResponse.response()?.isSuccessful != true) return dealError(null)
                        LoadingHelper.hideLoading()
                        ToastHelper.toastMessage((R.string.already_cancel_tracking))
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                        // The bus event carries the slug and the new state so other listeners can
                        // update the same channel.
                        BusProvider.getInstance().post(BusEvent.RefreshChannelTrackingStateEvent(channelSlug, false))
                        completion(true)
                    }

                })
    }

    private fun doTrackingChannel(context: Context, channels: Channels, completion: (Boolean) -> Unit) {
        // When LoginDialog.show returns true, no request is made and completion is never called.
        if (LoginDialog.show(context)) {
            return
        }
        val channelSlug = channels.slug
        if (TextUtils.isEmpty(channelSlug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
            return
        }
        GAHelper.trackUserAction("TAP_FOLLOW_CHANNEL_ARTICLE", channelSlug, null, channels.uuid)
        // Follow sends content_type and slug in a request body, while unfollow passes them as call
        // arguments. The response is a plain String, so failures reach only ApiObserver's error
        // path.
        val observable = APIClient.getInstance().contentService.issueAddFollowChannelOrAuthor(ApiDataHelper.generateRequestBody(mapOf("content_type" to "channel", "slug" to channelSlug)))
                .compose(RxUtils.networkRequest())
                .retryWhen(RetryWithDelay(3, 1000))
        observable.doOnSubscribe { LoadingHelper.showLoading(context) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<String>() {
                    override fun dealError(dto: FailureDTO?) {
                        super.dealError(dto)
                        LoadingHelper.hideLoading()
                        completion(false)
                    }

                    override fun success(apiResponse: String) {
                        LoadingHelper.hideLoading()
                        ToastHelper.toastMessage(R.string.tracking_channel_success)
                        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                        BusProvider.getInstance().post(BusEvent.RefreshChannelTrackingStateEvent(channelSlug, true))
                        completion(true)
                    }

                })
    }

    private fun setChannelView(helper: BaseViewHolder, channels: Channels, pos: Int) {
        val ivImage = helper.getView(R.id.iv_item_channel_center) as ImageView
        val params = ivImage.layoutParams as ConstraintLayout.LayoutParams
        params.width = itemWidth
        params.height = itemHeight
        // Reassigning layoutParams on every bind gives recycled views the same fixed size.
        ivImage.layoutParams = params

        val ivTracking = helper.getView(R.id.ivChannelTrackingState) as ImageView
        // The icon is set on every bind because recycled views keep the previous row's icon.
        if (channels.isFollowed) {
            ivTracking.setImageResource(R.drawable.ic_tracking_channel_added)
        } else {
            ivTracking.setImageResource(R.drawable.ic_tracking_channel_add)
        }
        // isFollowed is read when the click happens, not when the row is bound. On success the
        // callback changes the item and notifyDataSetChanged rebinds every row, which refreshes
        // the icon.
        ivTracking.clickWithTrigger {
            if (channels.isFollowed) {
                cancelTrackingChannel(helper.context, channels) {
                    if (it) {
                        channels.isFollowed = false
                        notifyDataSetChanged()
                    }
                }
            } else {
                doTrackingChannel(helper.context, channels) {
                    if (it) {
                        channels.isFollowed = true
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // cover is preferred, and cover_square is used when cover is null or empty.
        val coverUrl = if (!TextUtils.isEmpty(channels.cover)) channels.cover else channels.cover_square
        if (synchronize) {
            // The cache is keyed by the URL chosen above. When it has no path for that URL, no
            // image is set.
            val imageFilePath = relatedChannelImageCache[coverUrl]
            if (!TextUtils.isEmpty(imageFilePath)) {
                try {
                    // decodeFile returns null for a file it cannot decode, and passing null clears
                    // the image.
                    val bitmap = BitmapFactory.decodeFile(imageFilePath)
                    ivImage.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    // an unreadable cached file leaves the image empty
                }
            }
        } else {
            // A placeholder shows while loading and an error drawable on failure. The image is
            // center-cropped first, then given rounded corners of 3.
            Glide.with(helper.context)
                    .load(coverUrl)
                    .placeholder(R.drawable.com_image_rect_corner_loading)
                    .error(R.drawable.com_image_rect_corner_error)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CenterCrop(), GlideRoundTransform(3))
                    .into(ivImage)
        }
        helper.setText(R.id.tv_item_channel_center, channels.name)
        helper.itemView.clickWithTrigger {
            val intent = Intent(helper.context, RelatedArticleListActivity::class.java)
            // Followed channels go under "tracking_channel" and the tap is tracked. Other channels
            // go under "channel" and the tap is not tracked.
            if (channels.isFollowed) {
                intent.putExtra("tracking_channel", channels)
                GAHelper.trackUserAction("TAP_CHANNEL_ARTICLE", channels.slug, null, channels.uuid)
            } else {
                intent.putExtra("channel", channels)
            }
            helper.context.startActivity(intent)
        }
    }

    /**
     * convert is the base adapter's bind hook for each row.
     */
    override fun convert(helper: BaseViewHolder, item: Channels, pos: Int) {
        setChannelView(helper, item, pos)
    }

}
