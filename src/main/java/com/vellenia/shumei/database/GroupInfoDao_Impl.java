/*
 * Reads and writes rows of the GroupInfo table as GroupInfo objects. The constructor prepares four
 * statements tied to the database: an insert, a delete and an update keyed by id, and a delete by
 * a plain id. bindColumns fills the six columns shared by the insert and the update. Each write
 * runs in its own transaction, so the objects passed in one call are committed together or not at
 * all. Both queries go through read, which maps each cursor row to a new GroupInfo and closes the
 * cursor and releases the query in a finally block.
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

import com.vellenia.shumei.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupInfoDao_Impl implements GroupInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupInfo> __insertionAdapterOfGroupInfo;

  private final EntityDeletionOrUpdateAdapter<GroupInfo> __deletionAdapterOfGroupInfo;

  private final EntityDeletionOrUpdateAdapter<GroupInfo> __updateAdapterOfGroupInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public GroupInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so a group not yet stored (a new GroupInfo, whose
    // id is 0) gets the next id SQLite assigns. Any other id is written as given, and OR ABORT
    // makes a clash with an existing id fail the statement.
    this.__insertionAdapterOfGroupInfo = new EntityInsertionAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GroupInfo` (`id`,`name`,`deviceInfoList`,`status`,`connect`,`lock`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GroupInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        // Only the id is bound, so the row removed is the one with this id whatever the object's
        // other fields hold; an id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GroupInfo` SET `id` = ?,`name` = ?,`deviceInfoList` = ?,`status` = ?,`connect` = ?,`lock` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        // The update has seven placeholders: the first six take the new column values in the same
        // order as the insert, and the seventh takes the id for the WHERE clause.
        bindColumns(stmt, value);
        stmt.bindLong(7, value.getId());
      }
    };
    // One statement reused across calls of delete(int); each acquire must be paired with a release
    // so the next caller can take it again.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from GroupInfo where id=?";
      }
    };
  }

  // Binds columns 1 to 6 in table order, and each index must match the column list of both the
  // insert and the update query. Null text goes in as SQL NULL and each flag as 1 or 0, e.g. a
  // locked group binds 1 at index 6.
  private static void bindColumns(SupportSQLiteStatement stmt, GroupInfo value) {
    stmt.bindLong(1, value.getId());
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getDeviceInfoList() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDeviceInfoList());
    }
    stmt.bindLong(4, value.isStatus() ? 1 : 0);
    stmt.bindLong(5, value.isConnect() ? 1 : 0);
    stmt.bindLong(6, value.isLock() ? 1 : 0);
  }

  @Override
  public void insert(final GroupInfo... deviceInfos) {
    // Room's check that the call is not made inside a suspending transaction, done before this
    // transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupInfo.insert(deviceInfos);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction rolls back every row of the call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GroupInfo... deviceInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per object, binding each one's id in turn.
      __deletionAdapterOfGroupInfo.handleMultiple(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GroupInfo... deviceInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupInfo.handleMultiple(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in finally, after
    // endTransaction, whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public GroupInfo queryGroupInfo(final int id) {
    // The 1 is the number of arguments the query takes; the id is then bound to it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from GroupInfo where id=?", 1);
    _statement.bindLong(1, id);
    List<GroupInfo> _result = read(_statement);
    // id is the primary key, so at most one row matches; read gives an empty list when none does,
    // and the caller then gets null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<GroupInfo> getAllGroupInfo() {
    // No arguments: every row of the table, in no set order.
    return read(RoomSQLiteQuery.acquire("select * from GroupInfo", 0));
  }

  private List<GroupInfo> read(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here
      // instead of a wrong value being read later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfoList");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "connect");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupInfo _item = new GroupInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDeviceInfoList(_cursor.getString(_cursorIndexOfDeviceInfoList));
        // Flags are stored as 0 or 1; any value other than 0 reads back as true.
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus) != 0);
        _item.setConnect(_cursor.getInt(_cursorIndexOfConnect) != 0);
        _item.setLock(_cursor.getInt(_cursorIndexOfLock) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is closed and the pooled query is handed
      // back for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
