/*
 * Implements the Room database holding one table, MedalMode, at schema version 2. createOpenHelper
 * hands a RoomOpenHelper delegate to the configured SQLite helper factory; the delegate creates,
 * drops and validates the table and runs registered callbacks. The invalidation tracker watches
 * only MedalMode, clearAllTables empties it, and taskDao lazily creates one TaskDao_Impl that all
 * callers share.
 */
package com.dalsafen.kidsnumbergame.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets taskDao check this field without taking the lock and still see a fully built
   * instance.
   */
  private volatile TaskDao _taskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; the first hash string passed after the delegate is the same one
    // createAllTables writes into room_master_table, which lets the open helper check that the
    // stored schema matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the autoincrement primary key and flavor is the only NOT NULL data column;
        // validateMigration expects exactly these five columns, spelled as here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MedalMode` (`game_type` TEXT, `descripton` TEXT, `flavor` INTEGER NOT NULL, `game_mode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"64a20dd46ba9416b43d8a6a03abb6411\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only MedalMode is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `MedalMode`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up and before the user
        // callbacks run, so both can already use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // This expected schema has to mirror createAllTables: type, NOT NULL flag and primary-key
        // position (1 for id, 0 otherwise) for every column, with no foreign keys or indices; any
        // mismatch after a migration throws IllegalStateException listing the expected and found
        // tables.
        final HashMap<String, TableInfo.Column> _columnsMedalMode = new HashMap<String, TableInfo.Column>(5);
        _columnsMedalMode.put("game_type", new TableInfo.Column("game_type", "TEXT", false, 0));
        _columnsMedalMode.put("descripton", new TableInfo.Column("descripton", "TEXT", false, 0));
        _columnsMedalMode.put("flavor", new TableInfo.Column("flavor", "INTEGER", true, 0));
        _columnsMedalMode.put("game_mode", new TableInfo.Column("game_mode", "TEXT", false, 0));
        _columnsMedalMode.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedalMode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedalMode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedalMode = new TableInfo("MedalMode", _columnsMedalMode, _foreignKeysMedalMode, _indicesMedalMode);
        final TableInfo _existingMedalMode = TableInfo.read(_db, "MedalMode");
        if (! _infoMedalMode.equals(_existingMedalMode)) {
          throw new IllegalStateException("Migration didn't properly handle MedalMode(com.dalsafen.kidsnumbergame.Utils.MedalMode).\n"
                  + " Expected:\n" + _infoMedalMode + "\n"
                  + " Found:\n" + _existingMedalMode);
        }
      }
    }, "64a20dd46ba9416b43d8a6a03abb6411", "fda1b1bc45b63e47f92c572f188c34e6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to MedalMode notify observers through this tracker.
    return new InvalidationTracker(this, "MedalMode");
  }

  @Override
  public void clearAllTables() {
    // Blocking disk work, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MedalMode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction ends even if the DELETE failed;
      // VACUUM is skipped while a caller's outer transaction is still open, because SQLite refuses
      // to VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TaskDao taskDao() {
    // Fast path without the lock once the DAO exists; the second null check inside the lock stops
    // two threads from each creating one.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }
}
