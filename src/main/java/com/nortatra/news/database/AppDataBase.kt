/*
 * Room database over the Channels and NavChannel tables, kept in two separate database files, one
 * for traditional Chinese and one for all other languages. Each file is opened on first use and
 * allows queries on the main thread. currentLanguageDB chooses a file on every read, so a
 * reference kept across a language change keeps using the old file.
 */
package com.nortatra.news.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.nortatra.android.commonsdk.util.AppLanguage
import com.nortatra.android.commonsdk.util.AppLanguageHelper
import com.nortatra.news.app.AppContext
import com.nortatra.news.database.dao.NavChannelDAO
import com.nortatra.news.entity.Channels
import com.nortatra.news.entity.NavChannel

@Database(
    entities = arrayOf(
        Channels::class, NavChannel::class
    ), version = 1
)
abstract class AppDataBase : RoomDatabase() {

    abstract fun navChannelDao(): NavChannelDAO

    companion object {
        /**
         * Synchronized lazy: concurrent first callers wait and all receive the same instance, so
         * only one builder runs per file.
         */
        private val roomHansDB: AppDataBase by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppContext.getInstance(), AppDataBase::class.java, "app-room-hans.db")
                .allowMainThreadQueries()
                .build()
        }
        private val roomHantDB: AppDataBase by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppContext.getInstance(), AppDataBase::class.java, "app-room-hant.db")
                .allowMainThreadQueries()
                .build()
        }

        // Traditional Chinese uses its own database; every other language uses the simplified one.
        @JvmStatic
        val currentLanguageDB: AppDataBase
            get() {
                return when (AppLanguageHelper.getCurrentAppLanguageEnum()) {
                    AppLanguage.traditionalChinese -> roomHantDB
                    else -> roomHansDB
                }
            }

    }

}
