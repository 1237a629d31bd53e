/*
 * Stores and reads SceneInfo rows through a RoomDatabase, turning each entity's six fields into
 * statement parameters and back. The constructor prepares four reusable statements: an entity
 * insert, an entity delete by id, a full-row update by id, and a delete by a bare id. Each write
 * method first checks it is not inside a suspending transaction, then runs in its own transaction
 * that commits only if every statement succeeds, so a batch is all or nothing. The two readers map
 * cursor columns by name onto new SceneInfo objects and close the cursor and return the query to
 * its pool in a finally block.
 */
package com.vellenia.shumei.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vellenia.shumei.entity.SceneInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SceneInfoDao_Impl implements SceneInfoDao {
  // Shared database handle; every transaction and query in this class goes through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SceneInfo> __insertionAdapterOfSceneInfo;

  private final EntityDeletionOrUpdateAdapter<SceneInfo> __deletionAdapterOfSceneInfo;

  private final EntityDeletionOrUpdateAdapter<SceneInfo> __updateAdapterOfSceneInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SceneInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSceneInfo = new EntityInsertionAdapter<SceneInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id is still 0 is not inserted with
        // key 0. OR ABORT makes a conflicting row throw, and insert() then rolls back the whole
        // batch.
        return "INSERT OR ABORT INTO `SceneInfo` (`id`,`type`,`sceneName`,`data1`,`data2`,`data3`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneInfo value) {
        // Parameter positions follow the column list above: 1 id, 2 type, 3 sceneName, 4 to 6
        // data1 to data3. A null string is bound as SQL NULL instead of going through bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getSceneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneName());
        }
        if (value.getData1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData1());
        }
        if (value.getData2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData2());
        }
        if (value.getData3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData3());
        }
      }
    };
    this.__deletionAdapterOfSceneInfo = new EntityDeletionOrUpdateAdapter<SceneInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of an entity passed to delete() have no
        // effect.
        return "DELETE FROM `SceneInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSceneInfo = new EntityDeletionOrUpdateAdapter<SceneInfo>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: parameter 1 rewrites the column and parameter 7 selects the row,
        // both from getId(). The row is therefore found by the entity's own id, and an entity with
        // no matching row changes nothing.
        return "UPDATE OR ABORT `SceneInfo` SET `id` = ?,`type` = ?,`sceneName` = ?,`data1` = ?,`data2` = ?,`data3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getSceneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneName());
        }
        if (value.getData1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData1());
        }
        if (value.getData2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData2());
        }
        if (value.getData3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData3());
        }
        // Binds the WHERE id; it must stay at position 7, after the six SET values.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Used by delete(int); it removes the same row the entity delete adapter would remove for
        // that id.
        return "delete from SceneInfo where id=?";
      }
    };
  }

  @Override
  public void insert(final SceneInfo... sceneInfos) {
    // Fails fast if called inside a suspending transaction, before this method opens its own
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSceneInfo.insert(sceneInfos);
      // Reached only when every entity was inserted; if the insert throws, endTransaction rolls
      // back all rows from this call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SceneInfo... sceneInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity; the count of deleted rows it returns is
      // not used.
      __deletionAdapterOfSceneInfo.handleMultiple(sceneInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SceneInfo... sceneInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated by its id inside one transaction, so a failure on any of them also
      // undoes the earlier updates.
      __updateAdapterOfSceneInfo.handleMultiple(sceneInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired here and must be released in finally so that later calls
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether or not the delete succeeded.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public SceneInfo querySceneInfo(final int id) {
    final String _sql = "select * from SceneInfo where id=?";
    // Pooled query sized for one argument; release() in finally hands it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws here instead of reading the
      // wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
      final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
      final SceneInfo _result;
      // Only the first row is read; when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new SceneInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpSceneName;
        // getString yields null for a NULL column, mirroring the null handling in the bind
        // methods.
        _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        _result.setSceneName(_tmpSceneName);
        final String _tmpData1;
        _tmpData1 = _cursor.getString(_cursorIndexOfData1);
        _result.setData1(_tmpData1);
        final String _tmpData2;
        _tmpData2 = _cursor.getString(_cursorIndexOfData2);
        _result.setData2(_tmpData2);
        final String _tmpData3;
        _tmpData3 = _cursor.getString(_cursorIndexOfData3);
        _result.setData3(_tmpData3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SceneInfo> query() {
    final String _sql = "select * from SceneInfo";
    // No arguments are bound, so the query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
      final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<SceneInfo> _result = new ArrayList<SceneInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in the order
      // the database returns them.
      while(_cursor.moveToNext()) {
        final SceneInfo _item;
        _item = new SceneInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSceneName;
        _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        _item.setSceneName(_tmpSceneName);
        final String _tmpData1;
        _tmpData1 = _cursor.getString(_cursorIndexOfData1);
        _item.setData1(_tmpData1);
        final String _tmpData2;
        _tmpData2 = _cursor.getString(_cursorIndexOfData2);
        _item.setData2(_tmpData2);
        final String _tmpData3;
        _tmpData3 = _cursor.getString(_cursorIndexOfData3);
        _item.setData3(_tmpData3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
