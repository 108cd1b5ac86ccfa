/*
 * Asks the server whether followed channels and authors have unread new articles, and clears that
 * state, both through the one notification verb. Each result is first saved with
 * AppPreference.setTrackingUnreadDot, even when the caller is already gone. Only after that is it
 * handed to the callback, and only if the owner is at least CREATED.
 */
package com.nortatra.news.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.nortatra.android.commonsdk.api.APIResponse
import com.nortatra.news.app.AppContext
import com.nortatra.news.app.AppPreference
import com.nortatra.news.app.api.APIClient
import com.nortatra.news.entity.UnreadNotification
import com.nortatra.news.util.rxjava.ApiObserver
import com.nortatra.news.util.rxjava.RxUtils

/**
 * The unread dot of the follows tab: new articles from followed channels and authors arrive as
 * notifications of one verb. Callbacks run only while the owner is alive.
 */
object TrackingUnreadHelper {
    private const val VERB_TRACKING = "NOTIFICATION_ARTICLE_PUBLISH"

    @JvmStatic
    fun checkTrackingUnread(owner: LifecycleOwner, callback: (Boolean) -> Unit) {
        // Logged-out users send no request, and the callback is never called.
        if (!AppContext.getInstance().isLogined) return
        APIClient.getInstance().contentService.getTrackingUnreadCount(VERB_TRACKING)
            .compose(RxUtils.networkRequest())
            .subscribe(object : ApiObserver<UnreadNotification>() {
                override fun success(value: UnreadNotification?) {
                    // A missing body or count is taken as zero, so no dot shows.
                    val unread = (value?.count ?: 0) > 0
                    AppPreference.setTrackingUnreadDot(unread)
                    // A destroyed owner skips the callback, but the stored flag has already been
                    // updated.
                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) callback(unread)
                }
            })
    }

    @JvmStatic
    fun markAllTrackingRead(owner: LifecycleOwner, callback: () -> Unit) {
        // Unlike checkTrackingUnread, this call has no login check.
        APIClient.getInstance().contentService.markAllTrackingRead(VERB_TRACKING)
            .compose(RxUtils.networkRequest())
            .subscribe(object : ApiObserver<APIResponse>() {
                override fun success(value: APIResponse?) {
                    // The stored dot is cleared only once the server confirms the request.
                    AppPreference.setTrackingUnreadDot(false)
                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) callback()
                }
            })
    }
}
