/*
 * Creates the three tables when the database file is new, wires up the open helper and the
 * invalidation tracker, and hands out one DAO per table. createOpenHelper gives Room a callback
 * that builds, drops and opens the schema; on each open it records the database and starts change
 * tracking over the tables in TABLES. The DAO getters create each DAO on first use under a lock
 * and reuse it afterwards, so every caller shares one instance per database.
 */
package com.vellenia.shumei.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of MMLEDDatabase: the tables the DAO implementations read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MMLEDDatabase_Impl extends MMLEDDatabase {
  // Table names used by the drop, the clear and the invalidation tracker; a new table has to be
  // added here as well as in createAllTables.
  private static final String[] TABLES = {"DeviceInfo", "GroupInfo", "SceneInfo"};

  private volatile DeviceInfoDao _deviceInfoDao;

  private volatile GroupInfoDao _groupInfoDao;

  private volatile SceneInfoDao _sceneInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column lists must match the entity fields: DeviceInfo's @Ignore fields have no column,
        // every int and boolean is a NOT NULL INTEGER, and only text may be NULL. Changing a
        // column means changing the schema version as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connect` INTEGER NOT NULL, `name` TEXT, `reName` TEXT, `type` INTEGER NOT NULL, `subType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `fanStatus` INTEGER NOT NULL, `alias` TEXT, `address` TEXT, `brightness` INTEGER NOT NULL, `colorTemp` INTEGER NOT NULL, `gm` INTEGER NOT NULL, `hue` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `fx1` INTEGER NOT NULL, `fx2` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `r` INTEGER NOT NULL, `g` INTEGER NOT NULL, `b` INTEGER NOT NULL, `y` INTEGER NOT NULL, `w` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `deviceInfoList` TEXT, `status` INTEGER NOT NULL, `connect` INTEGER NOT NULL, `lock` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SceneInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `sceneName` TEXT, `data1` TEXT, `data2` TEXT, `data3` TEXT)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS keeps the drop from failing on a table that is not there.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Recorded before tracking starts, because the tracker works on this open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "mmled-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no shadow tables and no views, so only the three tables in TABLES are
    // tracked for changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check runs before any write.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is; the
      // tables themselves remain.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No type converters: every column holds a plain number or text.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are defined for this schema.
    return new ArrayList<Migration>();
  }

  @Override
  public DeviceInfoDao deviceInfoDao() {
    // Double-checked locking on the volatile field: the lock is taken only while the DAO is still
    // null, and the second check stops two threads from each creating one.
    if (_deviceInfoDao == null) {
      synchronized (this) {
        if (_deviceInfoDao == null) {
          _deviceInfoDao = new DeviceInfoDao_Impl(this);
        }
      }
    }
    return _deviceInfoDao;
  }

  @Override
  public GroupInfoDao groupInfoDao() {
    if (_groupInfoDao == null) {
      synchronized (this) {
        if (_groupInfoDao == null) {
          _groupInfoDao = new GroupInfoDao_Impl(this);
        }
      }
    }
    return _groupInfoDao;
  }

  @Override
  public SceneInfoDao sceneInfoDao() {
    if (_sceneInfoDao == null) {
      synchronized (this) {
        if (_sceneInfoDao == null) {
          _sceneInfoDao = new SceneInfoDao_Impl(this);
        }
      }
    }
    return _sceneInfoDao;
  }
}
