/*
 * Reacts to the result of a request to track a channel, with a plain String payload. Success hides
 * the loader, shows a toast, and posts a tracking-state event plus a tracking-home refresh.
 */
package com.nortatra.news.ui.article

import com.nortatra.android.commonsdk.util.ToastHelper
import com.nortatra.news.R
import com.nortatra.news.dto.FailureDTO
import com.nortatra.news.entity.TrackingEvent
import com.nortatra.news.event.BusEvent
import com.nortatra.news.event.BusProvider
import com.nortatra.news.util.LoadingHelper
import com.nortatra.news.util.rxjava.ApiObserver

class DoTrackingChannelObserver(channelSlug: String) : ApiObserver<String>() {
    private val channelSlug: String=channelSlug
    override fun dealError(dto: FailureDTO?) {
        super.dealError(dto)
        LoadingHelper.hideLoading()
    }

    override fun success(apiResponse: String) {
        LoadingHelper.hideLoading()
        ToastHelper.toastMessage(R.string.tracking_channel_success)
        // True marks channelSlug as tracked for subscribers to this event.
        BusProvider.getInstance().post(BusEvent.RefreshChannelTrackingStateEvent(channelSlug, true))
        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
    }
}
