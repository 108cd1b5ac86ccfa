/*
 * Retry callback that reloads the activity's list from whichever source identifier is set.
 */
package com.nortatra.news.ui.article

class RetryLayoutAction(private val activity: RelatedArticleListActivity) : Function0<Unit> {
    override fun invoke() {
        // Checked in this order, so a set channel UUID wins over a slug, tag or tracking slug;
        // with none set, nothing happens.
        if (activity.currentChannelUUID != null) {
            activity.syncChannelArticlesWithUUID(activity.currentChannelUUID, true, false, true)
        } else if (activity.currentChannelSlug != null) {
            activity.syncChannelArticlesWithSlug(activity.currentChannelSlug, true, false, true)
        } else if (activity.currentArticleTag != null) {
            activity.syncArticlesWithArticleSlug(activity.currentArticleTag, true, false, true)
        } else if (activity.currentTrackingChannelSlug != null) {
            activity.syncUserFollowsChannels(activity.currentTrackingChannelSlug, true, false, true)
        }
    }
}
