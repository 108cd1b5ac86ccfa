/*
 * Reacts to the result of a request to stop tracking a channel. Failure runs the base error
 * handling, then hides the loading indicator; success hides it, shows a confirmation toast and
 * posts two bus events.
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
import retrofit2.adapter.rxjava2.Result

class CancelTrackingChannelObserver(channelSlug: String) : ApiObserver<Result<String>>() {
    private val channelSlug: String=channelSlug

    override fun dealError(dto: FailureDTO?) {
        super.dealError(dto)
        LoadingHelper.hideLoading()
    }

    override fun success(apiResponse: Result<String>) {
        LoadingHelper.hideLoading()
        ToastHelper.toastMessage(R.string.already_cancel_tracking)
        // False marks channelSlug as no longer tracked for subscribers to this event.
        BusProvider.getInstance().post(BusEvent.RefreshChannelTrackingStateEvent(channelSlug, false))
        BusProvider.getInstance().post(TrackingEvent.RefreshTrackingHomeEvent())
    }
}
