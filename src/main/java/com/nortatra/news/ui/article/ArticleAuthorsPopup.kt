/*
 * Shows a popup that lists an article's authors and lets the user open an author's card or follow
 * and unfollow an author. The popup is built lazily: onCreateContentView inflates the layout, then
 * onViewCreated connects the list to an AuthorAdapter filled with the constructor's authors.
 * Tapping a row closes the popup and opens the author card. Tapping a row's flag icon calls
 * doTrackingAuthor or cancelTrackingAuthor. On success, these post bus events so other screens
 * stay in sync, then report true to the adapter, which flips the author's isFollowed and redraws.
 * The popup unfolds and folds along the vertical axis.
 */
package com.nortatra.news.ui.article

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nortatra.android.commonsdk.ext.clickWithTrigger
import com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform
import com.nortatra.android.commonsdk.util.SpanUtils
import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.news.R
import com.nortatra.news.app.ApiDataHelper
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.Author
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.ui.author.TrackingAuthorCardInfoActivity
import com.nortatra.news.ui.dialog.LoginDialog
import com.nortatra.news.util.GAHelper
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RetryWithDelay
import com.nortatra.news.util.rxjava.RxUtils
import io.library.android.recyclerview.LQRRecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import razerdp.basepopup.BaseLazyPopupWindow
import com.velvirex.adapter.LQRAdapterForRecyclerView as BaseAdapter
import com.velvirex.adapter.LQRViewHolderForRecyclerView as BaseViewHolder
import retrofit2.adapter.rxjava2.Result

class ArticleAuthorsPopup(private val context: Context, val authors: List<Author>) : BaseLazyPopupWindow(context) {

    /**
     * Both fields are assigned in onViewCreated. Reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvAuthors: LQRRecyclerView
    private lateinit var authorAdapter: AuthorAdapter

    /**
     * If the slug is null or empty, the method shows an error toast and returns without calling
     * completion. The caller's state then stays as it was. The delete request passes the slug as
     * an argument and is retried through RetryWithDelay(3, 1000).
     */
    internal fun cancelTrackingAuthor(author: Author, completion: (Boolean) -> Unit) {
        val slug = author.slug
        if (TextUtils.isEmpty(slug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
            return
        }

        //1. 统计点击事件
        GAHelper.trackUserAction("TAP_UNFOLLOW_AUTHOR_ARTICLE", slug!!, null, author.uuid)

        APIClient.getInstance()
            .contentService
            .issueDeleteFollowChannelOrAuthor("author", slug!!)
            .compose(RxUtils.networkRequest())
            .retryWhen(RetryWithDelay(3, 1000))
            .subscribe(object : ApiObserver<Result<String>>() {
                override fun success(apiResponse: Result<String>) {
                    // Retrofit's Result turns network errors and HTTP error codes into values
                    // instead of stream errors. So success() can still mean failure: either
                    // isError is set, or the response is missing or not 2xx. Both cases report
                    // false.
                    if (apiResponse.isError || apiResponse.response()?.isSuccessful != true) {
                        ToastHelper.toastMessage(R.string.unknown_error)
                        completion(false)
                        return
                    }
                    ToastHelper.toastMessage(R.string.already_cancel_tracking)
                    // The first event refreshes the tracking home screen. The second tells
                    // listeners that this slug is no longer followed.
                    BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                    BusProvider.getInstance().post(BusEvent.RefreshAuthorTrackingStateEvent(slug!!, false))
                    completion(true)
                }

                // The base handling of the error runs first. Reporting false afterwards leaves the
                // adapter's icon and isFollowed unchanged.
                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    completion(false)
                }
            })
    }

    /**
     * When LoginDialog.show returns true, the method returns before any request is sent or
     * completion is called.
     */
    internal fun doTrackingAuthor(author: Author, completion: (Boolean) -> Unit) {
        if (LoginDialog.show(context)) {
            return
        }
        val slug = author.slug
        if (TextUtils.isEmpty(slug)) {
            ToastHelper.toastMessage(R.string.unknown_error)
            return
        }

        //1. 统计点击事件
        GAHelper.trackUserAction("TAP_FOLLOW_AUTHOR_ARTICLE", slug!!, null, author.uuid)

        // Follow sends content_type and slug in a generated request body. Unfollow instead passes
        // "author" and the slug as call arguments.
        val params = mapOf("content_type" to "author", "slug" to slug)
        val requestBody = ApiDataHelper.generateRequestBody(params)

        APIClient.getInstance()
            .contentService
            .issueAddFollowChannelOrAuthor(requestBody)
            .compose(RxUtils.networkRequest())
            .retryWhen(RetryWithDelay(3, 1000))
            .subscribe(object : ApiObserver<String>() {

                override fun success(apiResponse: String) {
                    ToastHelper.toastMessage(R.string.tracking_author_success)
                    BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
                    BusProvider.getInstance().post(BusEvent.RefreshAuthorTrackingStateEvent(slug!!, true))
                    completion(true)
                }

                override fun dealError(dto: FailureDTO?) {
                    super.dealError(dto)
                    completion(false)
                }
            })
    }

    /**
     * The view scales on Y from 0 to 1 over 200 ms. With pivotY at 0 the view grows downward from
     * its top edge. onCreateDismissAnimator runs the reverse.
     */
    override fun onCreateShowAnimator(w: Int, h: Int): Animator {
        displayAnimateView.pivotX = 0.5f
        displayAnimateView.pivotY = 0f

        return ObjectAnimator.ofFloat(displayAnimateView, View.SCALE_Y, 0f, 1f).apply {
            duration = 200
            interpolator = AccelerateInterpolator()
        }
    }

    /**
     * This runs once the lazily created content view exists. It is the only place the adapter is
     * created and filled.
     */
    override fun onViewCreated(contentView: View) {
        rvAuthors = contentView.findViewById(R.id.rvAuthors)

        authorAdapter = AuthorAdapter(context)
        rvAuthors.adapter = authorAdapter

        // The popup is dismissed on every row tap. Only a non-empty slug also logs the tap and
        // opens the author card.
        authorAdapter.itemClick = {
            dismiss()

            if (!TextUtils.isEmpty(it.slug)) {
                GAHelper.trackUserAction("TAP_AUTHOR_ARTICLE", it.slug!!, null, it.uuid)

                // The card activity receives both the slug under "author_slug" and the whole
                // Author under "author".
                hostContext.startActivity(Intent(hostContext, TrackingAuthorCardInfoActivity::class.java).putExtra("author_slug", it.slug).putExtra("author", it))
            }
        }

        authorAdapter.setData(authors)

    }

    override fun onCreateDismissAnimator(w: Int, h: Int): Animator {
        displayAnimateView.pivotX = 0.5f
        displayAnimateView.pivotY = 0f

        return ObjectAnimator.ofFloat(displayAnimateView, View.SCALE_Y, 1f, 0f).apply {
            duration = 200
            interpolator = AccelerateInterpolator()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.view_pop_article_authos)
    }

    /**
     * This exposes the constructor's context to the inner adapter's click lambda, which uses it to
     * start the card activity.
     */
    val hostContext: Context
        get() = context


    /**
     * The adapter is an inner class so it can reach the outer popup's follow and unfollow methods.
     */
    inner class AuthorAdapter(context: Context) : BaseAdapter<Author>(context, mutableListOf(), R.layout.rv_item_pop_article_authors) {

        /**
         * This is set in onViewCreated. While it is null, row taps do nothing.
         */
        var itemClick: ((item: Author) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: Author, position: Int) {
            holder.apply {
                itemView.clickWithTrigger {
                    itemClick?.invoke(item)
                }

                Glide.with(context)
                    .load(item.avatar)
                    .placeholder(R.drawable.com_image_circle_loading)
                    .error(R.drawable.com_image_circle_loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CenterCrop(), GlideCircleTransform())
                    .into(getView<ImageView>(R.id.authorAvatarView))

                val authorNameLabel = getView<TextView>(R.id.authorNameLabel)

                // The name, three spaces and the author type are joined into one span. Only the
                // author type segment gets the size-12 font. A null name or type becomes empty
                // text.
                authorNameLabel.text = SpanUtils()
                    .append(item.name ?: "")
                    .append("   ")
                    .append(item.author_type ?: "").setFontSize(12, true)
                    .create()


                val authorFlagIcon = getView<ImageView>(R.id.authorFlagIcon)
                // The icon is chosen again on every bind, so it always matches the current
                // isFollowed.
                if (item.isFollowed) {
                    authorFlagIcon.setImageResource(R.drawable.ic_author_tracking_focused)
                } else {
                    authorFlagIcon.setImageResource(R.drawable.ic_author_tracking_unfocus)
                }

                authorFlagIcon.clickWithTrigger {
                    // isFollowed changes only when completion reports true. Then
                    // notifyDataSetChanged rebinds every row, and the icon and the next tap's
                    // branch both follow the new state.
                    if (item.isFollowed) {
                        cancelTrackingAuthor(item) {
                            if (it) {
                                item!!.isFollowed = false

                                notifyDataSetChanged()
                            }
                        }

                    } else {
                        doTrackingAuthor(item) {
                            if (it) {

                                item!!.isFollowed = true
                                notifyDataSetChanged()
                            }
                        }

                    }

                }
            }
        }
    }
}
