/*
 * Stores NavChannel and Channels objects in the room_nav_channels and room_channels SQLite tables
 * through a RoomDatabase, and reads them back. The constructor builds four statement adapters, and
 * every insert and delete method reuses them, each inside its own transaction. The two
 * WithChannels queries read the parent nav-channel rows and collect their uuids into a map of
 * empty lists. A batched IN query on room_channels, grouped by navChannelUuid, then fills those
 * lists, and each NavChannel is paired with its list. findNavChannelsWithType reads only parent
 * rows. Booleans are stored as 0/1 integers, and a Channels row's Style is flattened into eight
 * style_ columns.
 */
package com.nortatra.news.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.nortatra.news.database.bean.RoomNavChannelWithChannels;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.entity.Style;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * All fields are final and set only in the constructor, so every method works through the same
 * database and the same four adapters.
 */
@SuppressWarnings("unchecked")
public final class NavChannelDAO_Impl implements NavChannelDAO {
  /**
   * Database that every statement runs against; each public method except findNavChannelsWithType
   * begins and ends a transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Upserts room_nav_channels rows; shared by both insertNavChannels overloads.
   */
  private final EntityInsertionAdapter<NavChannel> __insertionAdapterOfNavChannel;

  /**
   * Upserts room_channels rows, including the flattened Style columns; shared by both
   * insertChannels overloads.
   */
  private final EntityInsertionAdapter<Channels> __insertionAdapterOfChannels;

  /**
   * Deletes one room_nav_channels row per entity, matched only on uuid.
   */
  private final EntityDeletionOrUpdateAdapter<NavChannel> __deletionAdapterOfNavChannel;

  /**
   * Deletes one room_channels row per entity, matched only on uuid.
   */
  private final EntityDeletionOrUpdateAdapter<Channels> __deletionAdapterOfChannels;

  public NavChannelDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNavChannel = new EntityInsertionAdapter<NavChannel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides on the table's primary or unique key is
        // replaced by the new values instead of aborting the insert, so writing the same objects
        // twice updates rather than fails.
        return "INSERT OR REPLACE INTO `room_nav_channels` (`uuid`,`name`,`type`,`slug`,`changeColor`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NavChannel value) {
        // Placeholders are 1-based and follow the column order in createQuery; nullable strings go
        // through bindNull because the platform's bindString rejects a null value.
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        if (value.getSlug() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSlug());
        }
        // The boolean is stored as 1 or 0; every reader in this class treats any nonzero value as
        // true.
        final int _tmp;
        _tmp = value.isChangeColor() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__insertionAdapterOfChannels = new EntityInsertionAdapter<Channels>(__db) {
      @Override
      public String createQuery() {
        // 25 placeholders: the 17 columns of Channels itself, followed by the eight style_ columns
        // that hold its embedded Style.
        return "INSERT OR REPLACE INTO `room_channels` (`uuid`,`navChannelUuid`,`slug`,`name`,`description`,`homepage`,`type`,`fancy`,`changeColor`,`firstParmary`,`app_only`,`web_only`,`followed`,`hot`,`cover_square`,`cover`,`cover_2_3`,`style_name`,`style_inverse`,`style_imageheadline`,`style_imagekick`,`style_kick`,`style_headline`,`style_bgColor`,`style_fgColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Channels value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        // navChannelUuid links the row to its room_nav_channels parent; the relation fetch groups
        // children by this value, so a channel stored with a null here is never returned under any
        // nav channel.
        if (value.getNavChannelUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getNavChannelUuid());
        }
        if (value.getSlug() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSlug());
        }
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDescription());
        }
        // Positions 6 and 8 through 14 are booleans stored as 1 or 0, with the type string at
        // position 7 between them.
        final int _tmp;
        _tmp = value.isHomepage() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (value.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getType());
        }
        final int _tmp_1;
        _tmp_1 = value.isFancy() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isChangeColor() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFirstParmary() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isApp_only() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isWeb_only() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isFollowed() ? 1 : 0;
        statement.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isHot() ? 1 : 0;
        statement.bindLong(14, _tmp_7);
        if (value.getCover_square() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getCover_square());
        }
        if (value.getCover() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getCover());
        }
        if (value.getCover_2_3() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getCover_2_3());
        }
        // The Style is read once into a local, so the null check and all eight getter calls use
        // the same object.
        final Style _styleCandidate;
        _styleCandidate = value.getStyle();
        // A present Style always binds style_inverse as 0 or 1, never NULL, which is what lets the
        // reader tell a stored Style apart from a missing one.
        if (_styleCandidate != null) {
          if (_styleCandidate.getName() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _styleCandidate.getName());
          }
          final int _tmp_8;
          _tmp_8 = _styleCandidate.isInverse() ? 1 : 0;
          statement.bindLong(19, _tmp_8);
          if (_styleCandidate.getImageheadline() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _styleCandidate.getImageheadline());
          }
          if (_styleCandidate.getImagekick() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _styleCandidate.getImagekick());
          }
          if (_styleCandidate.getKick() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _styleCandidate.getKick());
          }
          if (_styleCandidate.getHeadline() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _styleCandidate.getHeadline());
          }
          if (_styleCandidate.getBgColor() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _styleCandidate.getBgColor());
          }
          if (_styleCandidate.getFgColor() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _styleCandidate.getFgColor());
          }
        } else {
          // With no Style, all eight style columns, including the boolean one, are bound NULL; the
          // relation fetch maps exactly this all-NULL case back to a null Style.
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
        }
      }
    };
    this.__deletionAdapterOfNavChannel = new EntityDeletionOrUpdateAdapter<NavChannel>(__db) {
      @Override
      public String createQuery() {
        // Matches on uuid alone; an entity with a null uuid binds NULL, and uuid = NULL is never
        // true in SQL, so nothing is deleted for it.
        return "DELETE FROM `room_nav_channels` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NavChannel value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
      }
    };
    this.__deletionAdapterOfChannels = new EntityDeletionOrUpdateAdapter<Channels>(__db) {
      @Override
      public String createQuery() {
        // Same key-only delete for room_channels; every other value of the passed entity is
        // ignored.
        return "DELETE FROM `room_channels` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Channels value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
      }
    };
  }

  @Override
  public void insertNavChannels(final NavChannel... navChannels) {
    // Room's guard against running this blocking call inside a coroutine-based transaction on the
    // same database.
    __db.assertNotSuspendingTransaction();
    // All rows are written in one transaction, so if any bind or insert throws, none of the batch
    // is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavChannel.insert(navChannels);
      // Success is marked only after every row went in; endTransaction in the finally block then
      // commits, and without this line the whole batch would roll back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChannels(final Channels... channelsArray) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as insertNavChannels, here for the 25-column Channels rows.
      __insertionAdapterOfChannels.insert(channelsArray);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChannels(final List<? extends Channels> channelsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannels.insert(channelsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNavChannels(final List<? extends NavChannel> navChannelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavChannel.insert(navChannelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNavChannels(final NavChannel... navChannels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed delete once per entity and sums the affected rows; the sum
      // is discarded here, so a uuid with no stored row is skipped without any signal.
      __deletionAdapterOfNavChannel.handleMultiple(navChannels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllChannels(final Channels... channelsArray) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes only room_channels rows; the uuid is the only value read from each entity.
      __deletionAdapterOfChannels.handleMultiple(channelsArray);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds one RoomNavChannelWithChannels per room_nav_channels row in two passes over one cursor.
   * The first pass collects uuids, the relation fetch fills their child lists, and the second pass
   * builds the NavChannel objects. Both queries run in one transaction, so parents and children
   * are read from the same database state.
   */
  @Override
  public List<RoomNavChannelWithChannels> findAllNavChannelWithChannels() {
    final String _sql = "SELECT * FROM room_nav_channels";
    // Pooled query with no arguments; release in the inner finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _result = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_result, "uuid");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_result, "name");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_result, "type");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_result, "slug");
        final int _cursorIndexOfChangeColor = CursorUtil.getColumnIndexOrThrow(_result, "changeColor");
        // Keyed by parent uuid. Each value starts empty and is filled in place by the relation
        // fetch, so the lists handed to callers are these same objects.
        final ArrayMap<String, ArrayList<Channels>> _collectionChannels = new ArrayMap<>();
        while (_result.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _result.getString(_cursorIndexOfUuid);
          // Rows that share a uuid reuse one list, and the key set later bound into the IN clause
          // holds each uuid once.
          ArrayList<Channels> _tmpChannelsCollection = _collectionChannels.get(_tmpKey);
          if (_tmpChannelsCollection == null) {
            _tmpChannelsCollection = new ArrayList<Channels>();
            _collectionChannels.put(_tmpKey, _tmpChannelsCollection);
          }
        }
        // Rewinds to before the first row so the second loop can walk the same rows again; without
        // it, moveToNext would return false at once and the result would be empty.
        _result.moveToPosition(-1);
        // Must run after the key loop and before the build loop, because it needs every key in the
        // map and the build loop reads the filled lists.
        __fetchRelationshiproomChannelsAscomNortatraNewsEntityChannels(_collectionChannels);
        // Sized to the row count, since exactly one result item is made per parent row.
        final List<RoomNavChannelWithChannels> _result_1 = new ArrayList<RoomNavChannelWithChannels>(_result.getCount());
        while (_result.moveToNext()) {
          final RoomNavChannelWithChannels _item;
          final NavChannel _tmpNavChannel = new NavChannel();
          final String _tmpUuid;
          if (_result.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _result.getString(_cursorIndexOfUuid);
          }
          _tmpNavChannel.setUuid(_tmpUuid);
          final String _tmpName;
          if (_result.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _result.getString(_cursorIndexOfName);
          }
          _tmpNavChannel.setName(_tmpName);
          final String _tmpType;
          if (_result.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _result.getString(_cursorIndexOfType);
          }
          _tmpNavChannel.setType(_tmpType);
          final String _tmpSlug;
          if (_result.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _result.getString(_cursorIndexOfSlug);
          }
          _tmpNavChannel.setSlug(_tmpSlug);
          final boolean _tmpChangeColor;
          // getInt returns 0 for a NULL column on Android cursors, so a NULL changeColor reads as
          // false.
          _tmpChangeColor = _result.getInt(_cursorIndexOfChangeColor) != 0;
          _tmpNavChannel.setChangeColor(_tmpChangeColor);
          // Looks the list up by the uuid string again; a missing key gets a fresh empty list
          // instead of null, so each item carries a non-null list.
          final ArrayList<Channels> _tmpChannelsCollection_1 = _collectionChannels.get(_result.getString(_cursorIndexOfUuid));
          final ArrayList<Channels> _tmpChannelsCollection_2;
          if (_tmpChannelsCollection_1 == null) {
            _tmpChannelsCollection_2 = new ArrayList<Channels>();
          } else {
            _tmpChannelsCollection_2 = _tmpChannelsCollection_1;
          }
          _item = new RoomNavChannelWithChannels(_tmpNavChannel,_tmpChannelsCollection_2);
          _result_1.add(_item);
        }
        // Only reads happen here. The return runs the inner finally first, which closes the cursor
        // and releases the query, and then the outer finally ends the transaction.
        __db.setTransactionSuccessful();
        return _result_1;
      } finally {
        _result.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same two-pass parent and child assembly as findAllNavChannelWithChannels, limited to nav
   * channels whose type equals the argument.
   */
  @Override
  public List<RoomNavChannelWithChannels> findNavChannelWithChannelsByType(final String type) {
    final String _sql = "SELECT * FROM room_nav_channels WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null type binds NULL, and type=NULL matches no row in SQL, so a null argument returns an
    // empty list rather than the rows that have no type.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _result = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_result, "uuid");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_result, "name");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_result, "type");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_result, "slug");
        final int _cursorIndexOfChangeColor = CursorUtil.getColumnIndexOrThrow(_result, "changeColor");
        final ArrayMap<String, ArrayList<Channels>> _collectionChannels = new ArrayMap<>();
        while (_result.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _result.getString(_cursorIndexOfUuid);
          ArrayList<Channels> _tmpChannelsCollection = _collectionChannels.get(_tmpKey);
          if (_tmpChannelsCollection == null) {
            _tmpChannelsCollection = new ArrayList<Channels>();
            _collectionChannels.put(_tmpKey, _tmpChannelsCollection);
          }
        }
        _result.moveToPosition(-1);
        // Children are fetched only for the uuids of the filtered parents, so channels that belong
        // to nav channels of other types are never loaded.
        __fetchRelationshiproomChannelsAscomNortatraNewsEntityChannels(_collectionChannels);
        final List<RoomNavChannelWithChannels> _result_1 = new ArrayList<RoomNavChannelWithChannels>(_result.getCount());
        while (_result.moveToNext()) {
          final RoomNavChannelWithChannels _item;
          final NavChannel _tmpNavChannel = new NavChannel();
          final String _tmpUuid;
          if (_result.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _result.getString(_cursorIndexOfUuid);
          }
          _tmpNavChannel.setUuid(_tmpUuid);
          final String _tmpName;
          if (_result.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _result.getString(_cursorIndexOfName);
          }
          _tmpNavChannel.setName(_tmpName);
          final String _tmpType;
          if (_result.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _result.getString(_cursorIndexOfType);
          }
          _tmpNavChannel.setType(_tmpType);
          final String _tmpSlug;
          if (_result.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _result.getString(_cursorIndexOfSlug);
          }
          _tmpNavChannel.setSlug(_tmpSlug);
          final boolean _tmpChangeColor;
          _tmpChangeColor = _result.getInt(_cursorIndexOfChangeColor) != 0;
          _tmpNavChannel.setChangeColor(_tmpChangeColor);
          final ArrayList<Channels> _tmpChannelsCollection_1 = _collectionChannels.get(_result.getString(_cursorIndexOfUuid));
          final ArrayList<Channels> _tmpChannelsCollection_2;
          if (_tmpChannelsCollection_1 == null) {
            _tmpChannelsCollection_2 = new ArrayList<Channels>();
          } else {
            _tmpChannelsCollection_2 = _tmpChannelsCollection_1;
          }
          // Parent and children are paired only here; the list is the same object the relation
          // fetch filled, or a new empty one.
          _item = new RoomNavChannelWithChannels(_tmpNavChannel,_tmpChannelsCollection_2);
          _result_1.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result_1;
      } finally {
        _result.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads plain NavChannel rows of one type without their channels; unlike the two WithChannels
   * queries, it runs a single statement and opens no transaction.
   */
  @Override
  public List<NavChannel> findNavChannelsWithType(final String type) {
    final String _sql = "SELECT * FROM room_nav_channels WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Null handling matches findNavChannelWithChannelsByType: a null type matches nothing.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException before any row is read if one of the
      // five expected columns is absent.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfChangeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColor");
      // One NavChannel per cursor row, each built from the five column indexes resolved once
      // above.
      final List<NavChannel> _result = new ArrayList<NavChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NavChannel _item = new NavChannel();
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        _item.setSlug(_tmpSlug);
        final boolean _tmpChangeColor;
        _tmpChangeColor = _cursor.getInt(_cursorIndexOfChangeColor) != 0;
        _item.setChangeColor(_tmpChangeColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query even when row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each list in _map with the room_channels rows whose navChannelUuid equals that list's
   * key, changing the lists in place and returning nothing. Callers pass lists that start empty;
   * rows whose key is not in the map are ignored.
   */
  private void __fetchRelationshiproomChannelsAscomNortatraNewsEntityChannels(
      final ArrayMap<String, ArrayList<Channels>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No parent uuids means there is nothing to look up, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bind parameters
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Channels>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so rows added during a chunk's query
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshiproomChannelsAscomNortatraNewsEntityChannels(_tmpInnerMap);
          // A new map for the next chunk, since the previous map's keys have just been queried.
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiproomChannelsAscomNortatraNewsEntityChannels(_tmpInnerMap);
      }
      // The chunked calls have done all the work; falling through would bind more than 999
      // parameters in one statement.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly in this order so the fixed indexes 0 to 24 below match them;
    // changing this list means changing those indexes as well.
    _stringBuilder.append("SELECT `uuid`,`navChannelUuid`,`slug`,`name`,`description`,`homepage`,`type`,`fancy`,`changeColor`,`firstParmary`,`app_only`,`web_only`,`followed`,`hot`,`cover_square`,`cover`,`cover_2_3`,`style_name`,`style_inverse`,`style_imageheadline`,`style_imagekick`,`style_kick`,`style_headline`,`style_bgColor`,`style_fgColor` FROM `room_channels` WHERE `navChannelUuid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, comma separated; for three keys the clause becomes IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN placeholders take arguments, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set order starting at 1. A null key binds NULL, which IN never matches, so
    // a parent with a null uuid keeps an empty list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The grouping column is looked up by name rather than by position; if the cursor lacks it,
      // the method returns with every list left as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "navChannelUuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUuid = 0;
      final int _cursorIndexOfNavChannelUuid = 1;
      final int _cursorIndexOfSlug = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfHomepage = 5;
      final int _cursorIndexOfType = 6;
      final int _cursorIndexOfFancy = 7;
      final int _cursorIndexOfChangeColor = 8;
      final int _cursorIndexOfFirstParmary = 9;
      final int _cursorIndexOfAppOnly = 10;
      final int _cursorIndexOfWebOnly = 11;
      final int _cursorIndexOfFollowed = 12;
      final int _cursorIndexOfHot = 13;
      final int _cursorIndexOfCoverSquare = 14;
      final int _cursorIndexOfCover = 15;
      final int _cursorIndexOfCover23 = 16;
      final int _cursorIndexOfStyleName = 17;
      final int _cursorIndexOfStyleInverse = 18;
      final int _cursorIndexOfStyleImageheadline = 19;
      final int _cursorIndexOfStyleImagekick = 20;
      final int _cursorIndexOfStyleKick = 21;
      final int _cursorIndexOfStyleHeadline = 22;
      final int _cursorIndexOfStyleBgColor = 23;
      final int _cursorIndexOfStyleFgColor = 24;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Each child row is routed to its parent's list by navChannelUuid; a key not in this map
        // leaves _tmpRelation null and the row is skipped.
        final ArrayList<Channels> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Channels _item_1 = new Channels();
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          _item_1.setUuid(_tmpUuid);
          final String _tmpNavChannelUuid;
          if (_cursor.isNull(_cursorIndexOfNavChannelUuid)) {
            _tmpNavChannelUuid = null;
          } else {
            _tmpNavChannelUuid = _cursor.getString(_cursorIndexOfNavChannelUuid);
          }
          _item_1.setNavChannelUuid(_tmpNavChannelUuid);
          final String _tmpSlug;
          if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
          }
          _item_1.setSlug(_tmpSlug);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1.setName(_tmpName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item_1.setDescription(_tmpDescription);
          final boolean _tmpHomepage;
          _tmpHomepage = _cursor.getInt(_cursorIndexOfHomepage) != 0;
          _item_1.setHomepage(_tmpHomepage);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item_1.setType(_tmpType);
          final boolean _tmpFancy;
          _tmpFancy = _cursor.getInt(_cursorIndexOfFancy) != 0;
          _item_1.setFancy(_tmpFancy);
          final boolean _tmpChangeColor;
          _tmpChangeColor = _cursor.getInt(_cursorIndexOfChangeColor) != 0;
          _item_1.setChangeColor(_tmpChangeColor);
          final boolean _tmpFirstParmary;
          _tmpFirstParmary = _cursor.getInt(_cursorIndexOfFirstParmary) != 0;
          _item_1.setFirstParmary(_tmpFirstParmary);
          final boolean _tmpApp_only;
          _tmpApp_only = _cursor.getInt(_cursorIndexOfAppOnly) != 0;
          _item_1.setApp_only(_tmpApp_only);
          final boolean _tmpWeb_only;
          _tmpWeb_only = _cursor.getInt(_cursorIndexOfWebOnly) != 0;
          _item_1.setWeb_only(_tmpWeb_only);
          final boolean _tmpFollowed;
          _tmpFollowed = _cursor.getInt(_cursorIndexOfFollowed) != 0;
          _item_1.setFollowed(_tmpFollowed);
          final boolean _tmpHot;
          _tmpHot = _cursor.getInt(_cursorIndexOfHot) != 0;
          _item_1.setHot(_tmpHot);
          final String _tmpCover_square;
          if (_cursor.isNull(_cursorIndexOfCoverSquare)) {
            _tmpCover_square = null;
          } else {
            _tmpCover_square = _cursor.getString(_cursorIndexOfCoverSquare);
          }
          _item_1.setCover_square(_tmpCover_square);
          final String _tmpCover;
          if (_cursor.isNull(_cursorIndexOfCover)) {
            _tmpCover = null;
          } else {
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
          }
          _item_1.setCover(_tmpCover);
          final String _tmpCover_2_3;
          if (_cursor.isNull(_cursorIndexOfCover23)) {
            _tmpCover_2_3 = null;
          } else {
            _tmpCover_2_3 = _cursor.getString(_cursorIndexOfCover23);
          }
          _item_1.setCover_2_3(_tmpCover_2_3);
          final Style _tmpStyle;
          // A Style is created only when at least one of the eight style columns is non-NULL.
          // Inserts bind style_inverse as 0 or 1 whenever a Style exists, so this yields null only
          // for channels that were stored without one.
          if (_cursor.isNull(_cursorIndexOfStyleName) && _cursor.isNull(_cursorIndexOfStyleInverse) && _cursor.isNull(_cursorIndexOfStyleImageheadline) && _cursor.isNull(_cursorIndexOfStyleImagekick) && _cursor.isNull(_cursorIndexOfStyleKick) && _cursor.isNull(_cursorIndexOfStyleHeadline) && _cursor.isNull(_cursorIndexOfStyleBgColor) && _cursor.isNull(_cursorIndexOfStyleFgColor)) {
            _tmpStyle = null;
          } else {
            _tmpStyle = new Style();
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfStyleName)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfStyleName);
            }
            _tmpStyle.setName(_tmpName_1);
            final boolean _tmpInverse;
            // Inside a present Style, a NULL style_inverse would read as 0 and so as false.
            _tmpInverse = _cursor.getInt(_cursorIndexOfStyleInverse) != 0;
            _tmpStyle.setInverse(_tmpInverse);
            final String _tmpImageheadline;
            if (_cursor.isNull(_cursorIndexOfStyleImageheadline)) {
              _tmpImageheadline = null;
            } else {
              _tmpImageheadline = _cursor.getString(_cursorIndexOfStyleImageheadline);
            }
            _tmpStyle.setImageheadline(_tmpImageheadline);
            final String _tmpImagekick;
            if (_cursor.isNull(_cursorIndexOfStyleImagekick)) {
              _tmpImagekick = null;
            } else {
              _tmpImagekick = _cursor.getString(_cursorIndexOfStyleImagekick);
            }
            _tmpStyle.setImagekick(_tmpImagekick);
            final String _tmpKick;
            if (_cursor.isNull(_cursorIndexOfStyleKick)) {
              _tmpKick = null;
            } else {
              _tmpKick = _cursor.getString(_cursorIndexOfStyleKick);
            }
            _tmpStyle.setKick(_tmpKick);
            final String _tmpHeadline;
            if (_cursor.isNull(_cursorIndexOfStyleHeadline)) {
              _tmpHeadline = null;
            } else {
              _tmpHeadline = _cursor.getString(_cursorIndexOfStyleHeadline);
            }
            _tmpStyle.setHeadline(_tmpHeadline);
            final String _tmpBgColor;
            if (_cursor.isNull(_cursorIndexOfStyleBgColor)) {
              _tmpBgColor = null;
            } else {
              _tmpBgColor = _cursor.getString(_cursorIndexOfStyleBgColor);
            }
            _tmpStyle.setBgColor(_tmpBgColor);
            final String _tmpFgColor;
            if (_cursor.isNull(_cursorIndexOfStyleFgColor)) {
              _tmpFgColor = null;
            } else {
              _tmpFgColor = _cursor.getString(_cursorIndexOfStyleFgColor);
            }
            _tmpStyle.setFgColor(_tmpFgColor);
          }
          _item_1.setStyle(_tmpStyle);
          // Appends in cursor order; the query has no ORDER BY, so a nav channel's channels come
          // in whatever order SQLite returns them.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the cursor on every exit, including the early return when navChannelUuid is
      // missing.
      _cursor.close();
    }
  }

  /**
   * Reports that no type converters are needed: every column mapped here is a string or a boolean
   * stored as an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
