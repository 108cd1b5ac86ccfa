/*
 * Room relation result that pairs one NavChannel row with every Channels row whose channel column
 * equals that nav channel's nav_label.
 */
package com.nortatra.news.database.bean

import androidx.room.Embedded
import androidx.room.Relation
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.NavChannel

data class RoomNavChannelWithChannels(
    @Embedded
    val navChannel: NavChannel,
    @Relation(parentColumn = "nav_label", entityColumn = "channel")
    val channels: List<Channels>
)
