/*
 * Persists DeviceInfo rows through one RoomDatabase. The constructor builds three entity adapters
 * and two reusable SQL statements once, and the DAO methods drive them. Entity insert, delete and
 * update each hand their whole array to an adapter inside a single transaction. Delete by id and
 * alias-by-address acquire a shared statement, bind it, execute it in a transaction and release
 * it. The two queries map cursor columns by name onto DeviceInfo setters, and store booleans as
 * integers 1 and 0.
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

import com.vellenia.shumei.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DeviceInfoDao with fixed SQL over __db; every member is final and set once in the
 * constructor, so instances hold no per-call state.
 */
@SuppressWarnings("unchecked")
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
	/**
	 * Every DAO method asserts it is not inside a suspending transaction, then runs its work on
	 * this database.
	 */
	private final RoomDatabase __db;

	/**
	 * Writes all 24 columns; the bind below must fill parameters in exactly the order of the
	 * column list.
	 */
	private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

	/**
	 * Matches rows by id only, so an entity's other fields play no part in which row is deleted.
	 */
	private final EntityDeletionOrUpdateAdapter<DeviceInfo> __deletionAdapterOfDeviceInfo;

	/**
	 * Rewrites every column of the row whose id equals the entity's id.
	 */
	private final EntityDeletionOrUpdateAdapter<DeviceInfo> __updateAdapterOfDeviceInfo;

	/**
	 * Reused statement for deleting by a bare id; each use is bracketed by acquire and release.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDelete;

	/**
	 * Reused statement that sets alias on rows matched by address.
	 */
	private final SharedSQLiteStatement __preparedStmtOfUpdate;

	public DeviceInfoDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) turns a bound id of 0 into NULL for the id column. OR IGNORE makes
				// a row that breaks a constraint be skipped without an error, leaving any stored
				// row as it was.
				return "INSERT OR IGNORE INTO `DeviceInfo` (`id`,`connect`,`name`,`reName`,`type`,`subType`,`status`,`isSelect`,`fanStatus`,`alias`,`address`,`brightness`,`colorTemp`,`gm`,`hue`,`saturation`,`fx1`,`fx2`,`speed`,`r`,`g`,`b`,`y`,`w`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
				// Parameter 1 is the id, which nullif above maps from 0 to NULL; booleans become 1
				// or 0 and null strings go through bindNull, so positions 1 to 24 line up with the
				// column list.
				stmt.bindLong(1, value.getId());
				final int _tmp;
				_tmp = value.isConnect() ? 1 : 0;
				stmt.bindLong(2, _tmp);
				if (value.getName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getName());
				}
				if (value.getReName() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getReName());
				}
				stmt.bindLong(5, value.getType());
				stmt.bindLong(6, value.getSubType());
				final int _tmp_1;
				_tmp_1 = value.isStatus() ? 1 : 0;
				stmt.bindLong(7, _tmp_1);
				final int _tmp_2;
				_tmp_2 = value.isSelect() ? 1 : 0;
				stmt.bindLong(8, _tmp_2);
				final int _tmp_3;
				_tmp_3 = value.isFanStatus() ? 1 : 0;
				stmt.bindLong(9, _tmp_3);
				if (value.getAlias() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getAlias());
				}
				if (value.getAddress() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getAddress());
				}
				stmt.bindLong(12, value.getBrightness());
				stmt.bindLong(13, value.getColorTemp());
				stmt.bindLong(14, value.getGm());
				stmt.bindLong(15, value.getHue());
				stmt.bindLong(16, value.getSaturation());
				stmt.bindLong(17, value.getFx1());
				stmt.bindLong(18, value.getFx2());
				stmt.bindLong(19, value.getSpeed());
				stmt.bindLong(20, value.getR());
				stmt.bindLong(21, value.getG());
				stmt.bindLong(22, value.getB());
				stmt.bindLong(23, value.getY());
				stmt.bindLong(24, value.getW());
			}
		};
		this.__deletionAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `DeviceInfo` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
				// Only the id is bound; an entity whose id matches no row deletes nothing.
				stmt.bindLong(1, value.getId());
			}
		};
		this.__updateAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
			@Override
			public String createQuery() {
				// OR ABORT makes a constraint failure abort the statement with an error. The 25th
				// placeholder, in the WHERE clause, takes the entity's id; SET also writes id to
				// that same value.
				return "UPDATE OR ABORT `DeviceInfo` SET `id` = ?,`connect` = ?,`name` = ?,`reName` = ?,`type` = ?,`subType` = ?,`status` = ?,`isSelect` = ?,`fanStatus` = ?,`alias` = ?,`address` = ?,`brightness` = ?,`colorTemp` = ?,`gm` = ?,`hue` = ?,`saturation` = ?,`fx1` = ?,`fx2` = ?,`speed` = ?,`r` = ?,`g` = ?,`b` = ?,`y` = ?,`w` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
				// Binds positions 1 to 24 the same way as the insert adapter, then the id a second
				// time as parameter 25.
				stmt.bindLong(1, value.getId());
				final int _tmp;
				_tmp = value.isConnect() ? 1 : 0;
				stmt.bindLong(2, _tmp);
				if (value.getName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getName());
				}
				if (value.getReName() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getReName());
				}
				stmt.bindLong(5, value.getType());
				stmt.bindLong(6, value.getSubType());
				final int _tmp_1;
				_tmp_1 = value.isStatus() ? 1 : 0;
				stmt.bindLong(7, _tmp_1);
				final int _tmp_2;
				_tmp_2 = value.isSelect() ? 1 : 0;
				stmt.bindLong(8, _tmp_2);
				final int _tmp_3;
				_tmp_3 = value.isFanStatus() ? 1 : 0;
				stmt.bindLong(9, _tmp_3);
				if (value.getAlias() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getAlias());
				}
				if (value.getAddress() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getAddress());
				}
				stmt.bindLong(12, value.getBrightness());
				stmt.bindLong(13, value.getColorTemp());
				stmt.bindLong(14, value.getGm());
				stmt.bindLong(15, value.getHue());
				stmt.bindLong(16, value.getSaturation());
				stmt.bindLong(17, value.getFx1());
				stmt.bindLong(18, value.getFx2());
				stmt.bindLong(19, value.getSpeed());
				stmt.bindLong(20, value.getR());
				stmt.bindLong(21, value.getG());
				stmt.bindLong(22, value.getB());
				stmt.bindLong(23, value.getY());
				stmt.bindLong(24, value.getW());
				// Parameter 25 selects the row; if no row has this id, the update changes nothing
				// and raises no error.
				stmt.bindLong(25, value.getId());
			}
		};
		this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Same row effect as the entity delete adapter, but takes the raw id, so callers
				// need no DeviceInfo.
				return "delete from DeviceInfo where id=?";
			}
		};
		this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Updates every row sharing the address, not just one. Because SQL address=NULL
				// never matches, a null address updates no rows.
				return "update DeviceInfo set alias=? where address=?";
			}
		};
	}

	@Override
	public void insert(final DeviceInfo... deviceInfos) {
		// The whole array goes in one transaction: if any insert throws, setTransactionSuccessful
		// is skipped and endTransaction rolls back every row in the batch.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__insertionAdapterOfDeviceInfo.insert(deviceInfos);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Deletes each entity by id in one transaction; an empty array commits an empty transaction.
	 */
	@Override
	public void delete(final DeviceInfo... deviceInfos) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__deletionAdapterOfDeviceInfo.handleMultiple(deviceInfos);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Updates each entity by id in one transaction; a failure on one entity rolls back the updates
	 * to the others.
	 */
	@Override
	public void update(final DeviceInfo... deviceInfos) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__updateAdapterOfDeviceInfo.handleMultiple(deviceInfos);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Deletes at most one row by primary key value; an id with no row is a no-op.
	 */
	@Override
	public void delete(final int id) {
		__db.assertNotSuspendingTransaction();
		// The statement is bound before the transaction starts. The finally block releases it even
		// when execution throws, so the shared statement can be acquired again.
		final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, id);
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
	public void update(final String name, final String address) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
		int _argIndex = 1;
		if (name == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, name);
		}
		_argIndex = 2;
		if (address == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, address);
		}
		// Commits only if executeUpdateDelete returns normally; otherwise endTransaction rolls
		// back.
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfUpdate.release(_stmt);
		}
	}

	@Override
	public DeviceInfo queryDeviceInfo(final String address) {
		final String _sql = "select * from DeviceInfo where address=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (address == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, address);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Column positions are looked up by name once, before any row is read. A missing
			// column throws here instead of producing a half-filled entity.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "connect");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfReName = CursorUtil.getColumnIndexOrThrow(_cursor, "reName");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
			final int _cursorIndexOfFanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fanStatus");
			final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
			final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
			final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
			final int _cursorIndexOfColorTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTemp");
			final int _cursorIndexOfGreenMagenta = CursorUtil.getColumnIndexOrThrow(_cursor, "gm");
			final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
			final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
			final int _cursorIndexOfFx1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx1");
			final int _cursorIndexOfFx2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx2");
			final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
			final int _cursorIndexOfRed = CursorUtil.getColumnIndexOrThrow(_cursor, "r");
			final int _cursorIndexOfGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "g");
			final int _cursorIndexOfBlue = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
			final int _cursorIndexOfYellow = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
			final int _cursorIndexOfWhite = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
			final DeviceInfo _result;
			// moveToFirst is false on an empty result, which gives null. If several rows share the
			// address, only the first returned is mapped.
			if (_cursor.moveToFirst()) {
				_result = new DeviceInfo();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_result.setId(_tmpId);
				final boolean _tmpConnect;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfConnect);
				// Any non-zero stored integer reads back as true, so 1 becomes true and 0 becomes
				// false, matching how bind wrote them.
				_tmpConnect = _tmp != 0;
				_result.setConnect(_tmpConnect);
				final String _tmpName;
				// Text columns go to the entity unchanged, so a NULL name comes back as a null
				// String.
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_result.setName(_tmpName);
				final String _tmpReName;
				_tmpReName = _cursor.getString(_cursorIndexOfReName);
				_result.setReName(_tmpReName);
				final int _tmpType;
				_tmpType = _cursor.getInt(_cursorIndexOfType);
				_result.setType(_tmpType);
				final int _tmpSubType;
				_tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
				_result.setSubType(_tmpSubType);
				final boolean _tmpStatus;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
				_tmpStatus = _tmp_1 != 0;
				_result.setStatus(_tmpStatus);
				final boolean _tmpIsSelect;
				final int _tmp_2;
				_tmp_2 = _cursor.getInt(_cursorIndexOfIsSelect);
				_tmpIsSelect = _tmp_2 != 0;
				_result.setSelect(_tmpIsSelect);
				final boolean _tmpFanStatus;
				final int _tmp_3;
				_tmp_3 = _cursor.getInt(_cursorIndexOfFanStatus);
				_tmpFanStatus = _tmp_3 != 0;
				_result.setFanStatus(_tmpFanStatus);
				final String _tmpAlias;
				_tmpAlias = _cursor.getString(_cursorIndexOfAlias);
				_result.setAlias(_tmpAlias);
				final String _tmpAddress;
				_tmpAddress = _cursor.getString(_cursorIndexOfAddress);
				_result.setAddress(_tmpAddress);
				final int _tmpBrightness;
				_tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
				_result.setBrightness(_tmpBrightness);
				final int _tmpColorTemp;
				_tmpColorTemp = _cursor.getInt(_cursorIndexOfColorTemp);
				_result.setColorTemp(_tmpColorTemp);
				final int _tmpGreenMagenta;
				_tmpGreenMagenta = _cursor.getInt(_cursorIndexOfGreenMagenta);
				// The gm column feeds setGm.
				_result.setGm(_tmpGreenMagenta);
				final int _tmpHue;
				_tmpHue = _cursor.getInt(_cursorIndexOfHue);
				_result.setHue(_tmpHue);
				final int _tmpSaturation;
				_tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
				_result.setSaturation(_tmpSaturation);
				final int _tmpFx1;
				_tmpFx1 = _cursor.getInt(_cursorIndexOfFx1);
				_result.setFx1(_tmpFx1);
				final int _tmpFx2;
				_tmpFx2 = _cursor.getInt(_cursorIndexOfFx2);
				_result.setFx2(_tmpFx2);
				final int _tmpSpeed;
				_tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
				_result.setSpeed(_tmpSpeed);
				final int _tmpRed;
				_tmpRed = _cursor.getInt(_cursorIndexOfRed);
				_result.setR(_tmpRed);
				final int _tmpGreen;
				_tmpGreen = _cursor.getInt(_cursorIndexOfGreen);
				_result.setG(_tmpGreen);
				final int _tmpBlue;
				_tmpBlue = _cursor.getInt(_cursorIndexOfBlue);
				_result.setB(_tmpBlue);
				final int _tmpYellow;
				_tmpYellow = _cursor.getInt(_cursorIndexOfYellow);
				_result.setY(_tmpYellow);
				final int _tmpWhite;
				_tmpWhite = _cursor.getInt(_cursorIndexOfWhite);
				_result.setW(_tmpWhite);
			} else {
				_result = null;
			}
			// Only the cursor and query are released in the finally block; _result was already
			// built from the cursor's data.
			return _result;
		} finally {
			// Closing the cursor and releasing the pooled query run even if mapping throws midway.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<DeviceInfo> getAllDeviceInfo() {
		final String _sql = "select * from DeviceInfo";
		// Zero bind arguments, as the SQL has no placeholders.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "connect");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfReName = CursorUtil.getColumnIndexOrThrow(_cursor, "reName");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
			final int _cursorIndexOfFanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fanStatus");
			final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
			final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
			final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
			final int _cursorIndexOfColorTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTemp");
			final int _cursorIndexOfGreenMagenta = CursorUtil.getColumnIndexOrThrow(_cursor, "gm");
			final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
			final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
			final int _cursorIndexOfFx1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx1");
			final int _cursorIndexOfFx2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx2");
			final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
			final int _cursorIndexOfRed = CursorUtil.getColumnIndexOrThrow(_cursor, "r");
			final int _cursorIndexOfGreen = CursorUtil.getColumnIndexOrThrow(_cursor, "g");
			final int _cursorIndexOfBlue = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
			final int _cursorIndexOfYellow = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
			final int _cursorIndexOfWhite = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
			// Sized to the row count; an empty table yields an empty list, never null.
			final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
			// The cursor starts before the first row, so moveToNext visits every row exactly once,
			// including the first.
			while (_cursor.moveToNext()) {
				final DeviceInfo _item;
				// Each row gets a fresh DeviceInfo; filling it uses the same column-to-setter
				// mapping as queryDeviceInfo.
				_item = new DeviceInfo();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.setId(_tmpId);
				final boolean _tmpConnect;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfConnect);
				_tmpConnect = _tmp != 0;
				_item.setConnect(_tmpConnect);
				final String _tmpName;
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_item.setName(_tmpName);
				final String _tmpReName;
				_tmpReName = _cursor.getString(_cursorIndexOfReName);
				_item.setReName(_tmpReName);
				final int _tmpType;
				_tmpType = _cursor.getInt(_cursorIndexOfType);
				_item.setType(_tmpType);
				final int _tmpSubType;
				_tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
				_item.setSubType(_tmpSubType);
				final boolean _tmpStatus;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
				_tmpStatus = _tmp_1 != 0;
				_item.setStatus(_tmpStatus);
				final boolean _tmpIsSelect;
				final int _tmp_2;
				_tmp_2 = _cursor.getInt(_cursorIndexOfIsSelect);
				_tmpIsSelect = _tmp_2 != 0;
				_item.setSelect(_tmpIsSelect);
				final boolean _tmpFanStatus;
				final int _tmp_3;
				_tmp_3 = _cursor.getInt(_cursorIndexOfFanStatus);
				_tmpFanStatus = _tmp_3 != 0;
				_item.setFanStatus(_tmpFanStatus);
				final String _tmpAlias;
				_tmpAlias = _cursor.getString(_cursorIndexOfAlias);
				_item.setAlias(_tmpAlias);
				final String _tmpAddress;
				_tmpAddress = _cursor.getString(_cursorIndexOfAddress);
				_item.setAddress(_tmpAddress);
				final int _tmpBrightness;
				_tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
				_item.setBrightness(_tmpBrightness);
				final int _tmpColorTemp;
				_tmpColorTemp = _cursor.getInt(_cursorIndexOfColorTemp);
				_item.setColorTemp(_tmpColorTemp);
				final int _tmpGreenMagenta;
				_tmpGreenMagenta = _cursor.getInt(_cursorIndexOfGreenMagenta);
				_item.setGm(_tmpGreenMagenta);
				final int _tmpHue;
				_tmpHue = _cursor.getInt(_cursorIndexOfHue);
				_item.setHue(_tmpHue);
				final int _tmpSaturation;
				_tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
				_item.setSaturation(_tmpSaturation);
				final int _tmpFx1;
				_tmpFx1 = _cursor.getInt(_cursorIndexOfFx1);
				_item.setFx1(_tmpFx1);
				final int _tmpFx2;
				_tmpFx2 = _cursor.getInt(_cursorIndexOfFx2);
				_item.setFx2(_tmpFx2);
				final int _tmpSpeed;
				_tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
				_item.setSpeed(_tmpSpeed);
				final int _tmpRed;
				_tmpRed = _cursor.getInt(_cursorIndexOfRed);
				_item.setR(_tmpRed);
				final int _tmpGreen;
				_tmpGreen = _cursor.getInt(_cursorIndexOfGreen);
				_item.setG(_tmpGreen);
				final int _tmpBlue;
				_tmpBlue = _cursor.getInt(_cursorIndexOfBlue);
				_item.setB(_tmpBlue);
				final int _tmpYellow;
				_tmpYellow = _cursor.getInt(_cursorIndexOfYellow);
				_item.setY(_tmpYellow);
				final int _tmpWhite;
				_tmpWhite = _cursor.getInt(_cursorIndexOfWhite);
				_item.setW(_tmpWhite);
				// The list keeps the cursor's row order.
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
