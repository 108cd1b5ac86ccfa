/*
 * Groups event classes; RefreshTrackingHomeEvent carries no data, so its type alone signals the
 * event.
 */
package com.nortatra.news.entity

class TrackingEvent {

    /**
     * 刷新追蹤首頁
     */
    class RefreshTrackingHomeEvent
}
