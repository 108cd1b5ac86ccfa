/*
 * Backs the app's Room database with two tables, room_nav_channels and room_channels, at schema
 * version 1. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates those tables, then hands it to the configured SQLite helper factory. The invalidation
 * tracker watches the same two table names. navChannelDao lazily builds one DAO bound to this
 * database and shares it. clearAllTables empties both tables in one transaction off the main
 * thread. Table names in the SQL, the tracker and the validation maps must stay in step, as must
 * the identity string written in createAllTables and the first one passed to the helper.
 */
package com.nortatra.news.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nortatra.news.database.dao.NavChannelDAO;
import com.nortatra.news.database.dao.NavChannelDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Created on the first call to navChannelDao; volatile so the unlocked null check there sees a
   * fully built instance published by another thread.
   */
  private volatile NavChannelDAO _navChannelDAO;

  @Override
  public void clearAllTables() {
    // Room's check throws when called on the main thread, since the deletes, checkpoint and VACUUM
    // below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a throw in either leaves both tables unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `room_nav_channels`");
      _db.execSQL("DELETE FROM `room_channels`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded; if setTransactionSuccessful was not reached,
      // ending the transaction rolls them back.
      super.endTransaction();
      // A full WAL checkpoint moves logged changes into the main database file before it is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the connection is still
      // inside an outer transaction the caller opened.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only the two named tables
    // are observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "room_nav_channels","room_channels");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; RoomOpenHelper compares it with the stored version to choose
    // between creating, migrating or simply opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_nav_channels` (`uuid` TEXT NOT NULL, `name` TEXT, `type` TEXT, `slug` TEXT, `changeColor` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_channels` (`uuid` TEXT NOT NULL, `navChannelUuid` TEXT, `slug` TEXT, `name` TEXT, `description` TEXT, `homepage` INTEGER NOT NULL, `type` TEXT, `fancy` INTEGER NOT NULL, `changeColor` INTEGER NOT NULL, `firstParmary` INTEGER NOT NULL, `app_only` INTEGER NOT NULL, `web_only` INTEGER NOT NULL, `followed` INTEGER NOT NULL, `hot` INTEGER NOT NULL, `cover_square` TEXT, `cover` TEXT, `cover_2_3` TEXT, `style_name` TEXT, `style_inverse` INTEGER, `style_imageheadline` TEXT, `style_imagekick` TEXT, `style_kick` TEXT, `style_headline` TEXT, `style_bgColor` TEXT, `style_fgColor` TEXT, PRIMARY KEY(`uuid`))");
        // room_master_table keeps a single fixed-id row holding the identity string; it must equal
        // the first string passed to RoomOpenHelper below, or the identity check fails when an
        // existing database is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f061a3e76ca2549baf19c8be343b7b32')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables, then lets each registered callback react to the destructive
        // migration; a null callback list is skipped.
        _db.execSQL("DROP TABLE IF EXISTS `room_nav_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `room_channels`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker attached before user callbacks run,
        // so those callbacks work against a database whose tracker is already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, affinity, not-null flag and position in the primary key, with 0
        // for non-key columns; uuid is the only key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsNavChannels = new HashMap<String, TableInfo.Column>(5);
        _columnsNavChannels.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsNavChannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsNavChannels.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsNavChannels.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsNavChannels.put("changeColor", new TableInfo.Column("changeColor", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavChannels = new TableInfo("room_nav_channels", _columnsNavChannels, _foreignKeysNavChannels, _indicesNavChannels);
        // Reads the live table's columns, foreign keys and indices; a difference in any of them
        // makes the comparison fail, and the message shows the expected and the found schema.
        final TableInfo _existingNavChannels = TableInfo.read(_db, "room_nav_channels");
        // Returns at the first mismatching table, so room_channels is not checked when
        // room_nav_channels already differs.
        if (!_infoNavChannels.equals(_existingNavChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "room_nav_channels(com.nortatra.news.entity.NavChannel).\n"
                  + " Expected:\n" + _infoNavChannels + "\n"
                  + " Found:\n" + _existingNavChannels);
        }
        // Capacity 25 matches the 25 columns of room_channels.
        final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(25);
        _columnsChannels.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsChannels.put("navChannelUuid", new TableInfo.Column("navChannelUuid", "TEXT", false, 0, null, 1));
        _columnsChannels.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChannels.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsChannels.put("homepage", new TableInfo.Column("homepage", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsChannels.put("fancy", new TableInfo.Column("fancy", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("changeColor", new TableInfo.Column("changeColor", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("firstParmary", new TableInfo.Column("firstParmary", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("app_only", new TableInfo.Column("app_only", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("web_only", new TableInfo.Column("web_only", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("followed", new TableInfo.Column("followed", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("cover_square", new TableInfo.Column("cover_square", "TEXT", false, 0, null, 1));
        _columnsChannels.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsChannels.put("cover_2_3", new TableInfo.Column("cover_2_3", "TEXT", false, 0, null, 1));
        _columnsChannels.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, 1));
        // style_inverse is the only INTEGER column in this table that may be null, matching the
        // missing NOT NULL in its CREATE TABLE statement.
        _columnsChannels.put("style_inverse", new TableInfo.Column("style_inverse", "INTEGER", false, 0, null, 1));
        _columnsChannels.put("style_imageheadline", new TableInfo.Column("style_imageheadline", "TEXT", false, 0, null, 1));
        _columnsChannels.put("style_imagekick", new TableInfo.Column("style_imagekick", "TEXT", false, 0, null, 1));
        _columnsChannels.put("style_kick", new TableInfo.Column("style_kick", "TEXT", false, 0, null, 1));
        _columnsChannels.put("style_headline", new TableInfo.Column("style_headline", "TEXT", false, 0, null, 1));
        _columnsChannels.put("style_bgColor", new TableInfo.Column("style_bgColor", "TEXT", false, 0, null, 1));
        _columnsChannels.put("style_fgColor", new TableInfo.Column("style_fgColor", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannels = new TableInfo("room_channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(_db, "room_channels");
        if (!_infoChannels.equals(_existingChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "room_channels(com.nortatra.news.entity.Channels).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        // Reached only when both tables match their expected definitions, letting the open
        // proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f061a3e76ca2549baf19c8be343b7b32", "f4c60f6b485a2ecd1fdc772b562ee502");
    // The configuration carries the caller's context and database name, with the RoomOpenHelper as
    // callback so its hooks run on create, version change and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration picks the SQLite helper implementation; this method only
    // supplies its configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> autoMigrations;
    // No auto-migrations are defined, so an empty list is returned and the specs map goes unused.
    autoMigrations = Arrays.asList(new Migration[0]);
    return autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec class.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes the DAO requires, as reported by its implementation, keyed by
    // the DAO interface.
    _typeConvertersMap.put(NavChannelDAO.class, NavChannelDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NavChannelDAO navChannelDao() {
    // Once the DAO exists it is returned without locking; the second null check inside the lock
    // stops two racing threads from each creating one.
    if (_navChannelDAO != null) {
      return _navChannelDAO;
    } else {
      synchronized(this) {
        if(_navChannelDAO == null) {
          _navChannelDAO = new NavChannelDAO_Impl(this);
        }
        return _navChannelDAO;
      }
    }
  }
}
