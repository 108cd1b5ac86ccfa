/*
 * Room data access for nav channels and channels. It offers filtered or full reads, with or
 * without each nav channel's related channels, plus inserts and deletes that take either varargs
 * or lists. Inserts use Room's default abort strategy, so a duplicate primary key throws.
 */
package com.nortatra.news.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.nortatra.news.database.bean.RoomNavChannelWithChannels
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.NavChannel

@Dao
interface NavChannelDAO {

    @Transaction
    @Query("SELECT * FROM NavChannel WHERE p_type == :type")
    fun findNavChannelsWithType(type: String): List<NavChannel>

    /**
     * The transaction makes the NavChannel query and Room's follow-up Channels query read the same
     * data.
     */
    @Transaction
    @Query("SELECT * FROM NavChannel WHERE p_type == :type")
    fun findNavChannelWithChannelsByType(type: String): List<RoomNavChannelWithChannels>

    @Transaction
    @Query("SELECT * FROM NavChannel")
    fun findAllNavChannelWithChannels(): List<RoomNavChannelWithChannels>

    @Insert
    fun insertChannels(vararg channels: Channels)

    @Insert
    fun insertNavChannels(vararg navChannels: NavChannel)

    @Insert
    fun insertChannels(channels: List<Channels>)

    @Insert
    fun insertNavChannels(navChannels: List<NavChannel>)

    /**
     * Rows are matched by primary key, and rows that are not present are skipped without error.
     */
    @Delete
    fun deleteAllChannels(vararg channels: Channels)

    @Delete
    fun deleteAllNavChannels(vararg navChannels: NavChannel)
}
