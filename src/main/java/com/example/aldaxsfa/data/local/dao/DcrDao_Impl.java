/*
 * Implements DcrDao on a Room database by mapping DcrEntity objects to and from the SQLite table
 * dcr_table. Writes go through one insert adapter, built in the constructor, whose statement
 * replaces any row with a clashing key. Each read prepares a SELECT, looks up every column index
 * by name once, then steps through the rows and turns each column into the matching constructor
 * argument. Suspending calls run through DBUtil.performSuspending with read-only or write flags.
 * The unsynced count is a Flow that Room re-runs whenever dcr_table is invalidated. Booleans are
 * stored as 0/1 integers, and nullable columns map to Java null.
 */
package com.example.aldaxsfa.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.aldaxsfa.data.local.entity.DcrEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DcrDao_Impl implements DcrDao {
  // The database that every statement runs against; all methods share it, and the adapter below
  // borrows its connections.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call, so the SQL text and bind logic
  // exist in one place.
  private final EntityInsertAdapter<DcrEntity> __insertAdapterOfDcrEntity;

  public DcrDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDcrEntity = new EntityInsertAdapter<DcrEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes and replaces any existing row that clashes on a key instead of
        // failing. nullif(?, 0) turns a localId of 0 into NULL, so when localId is the table's
        // integer key SQLite assigns a fresh id; any other value overwrites the row with that id.
        // The 19 placeholders line up one-to-one with the column list, so bind indexes 1..19 below
        // must follow this exact column order.
        return "INSERT OR REPLACE INTO `dcr_table` (`localId`,`serverId`,`dcrDate`,`deviation`,`territoryId`,`territoryPatchId`,`jointWorkManagerIds`,`checkedInLat`,`checkedInLng`,`checkInTime`,`detailingBrandIds`,`dcrType`,`targetPersonId`,`detailingDuration`,`businessStatus`,`gifts`,`pobBrand`,`pobQty`,`isSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcrEntity entity) {
        // Index 1 is localId, a primitive long that is always bound. For example, localId 0
        // reaches SQLite as NULL through nullif, and localId 7 replaces row 7.
        statement.bindLong(1, entity.getLocalId());
        // serverId is a nullable Long. A missing value is stored as SQL NULL, and getUnsynced and
        // getAllDcrs read it back as null.
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getServerId());
        }
        if (entity.getDcrDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDcrDate());
        }
        // SQLite has no boolean type, so deviation is stored as 1 for true and 0 for false; the
        // readers treat any nonzero value as true.
        final int _tmp = entity.getDeviation() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // territoryId and territoryPatchId are primitives on the entity, so they are bound
        // directly with no null branch.
        statement.bindLong(5, entity.getTerritoryId());
        statement.bindLong(6, entity.getTerritoryPatchId());
        if (entity.getJointWorkManagerIds() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getJointWorkManagerIds());
        }
        // The coordinates are nullable Doubles, bound as REAL values or NULL. Each one is checked
        // on its own, so a row may hold one without the other.
        if (entity.getCheckedInLat() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getCheckedInLat());
        }
        if (entity.getCheckedInLng() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getCheckedInLng());
        }
        if (entity.getCheckInTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getCheckInTime());
        }
        if (entity.getDetailingBrandIds() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getDetailingBrandIds());
        }
        if (entity.getDcrType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDcrType());
        }
        // targetPersonId and detailingDuration are primitive ints widened to long for binding;
        // they can never be NULL in this table.
        statement.bindLong(13, entity.getTargetPersonId());
        statement.bindLong(14, entity.getDetailingDuration());
        if (entity.getBusinessStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getBusinessStatus());
        }
        if (entity.getGifts() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getGifts());
        }
        if (entity.getPobBrand() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPobBrand());
        }
        // pobQty is a primitive int, so it is always bound even when the string fields around it
        // are NULL.
        statement.bindLong(18, entity.getPobQty());
        // isSynced is stored as 1/0. getUnsynced and getUnsyncedCountFlow filter on isSynced = 0,
        // and markSynced flips it to 1, so this last bind decides whether a new row counts as
        // pending.
        final int _tmp_1 = entity.isSynced() ? 1 : 0;
        statement.bindLong(19, _tmp_1);
      }
    };
  }

  @Override
  public Object insert(final DcrEntity dcr, final Continuation<? super Long> $completion) {
    // A null entity is rejected before any database work starts, so no connection or transaction
    // is opened for it.
    if (dcr == null) throw new NullPointerException();
    // The flags request a writable connection (not read-only) inside a transaction. The Object
    // return follows the Kotlin suspend convention: it is either the result or a suspension
    // marker, with the value delivered through $completion.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // insertAndReturnId yields the SQLite row id of the inserted row. When localId was 0 this is
      // the newly assigned id, which callers can later pass to markSynced.
      return __insertAdapterOfDcrEntity.insertAndReturnId(_connection, dcr);
    }, $completion);
  }

  @Override
  public Object getUnsynced(final Continuation<? super List<DcrEntity>> $completion) {
    // There is no ORDER BY, so the order of rows in the returned list is not defined by this
    // query.
    final String _sql = "SELECT * FROM dcr_table WHERE isSynced = 0";
    // Read-only and outside a transaction, because the query only selects.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Each index is looked up by name once, before the row loop. getColumnIndexOrThrow throws
        // if a column is missing from the result, so a schema mismatch fails here rather than
        // mid-row.
        final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localId");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverId");
        final int _columnIndexOfDcrDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dcrDate");
        final int _columnIndexOfDeviation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviation");
        final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
        final int _columnIndexOfTerritoryPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryPatchId");
        final int _columnIndexOfJointWorkManagerIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jointWorkManagerIds");
        final int _columnIndexOfCheckedInLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkedInLat");
        final int _columnIndexOfCheckedInLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkedInLng");
        final int _columnIndexOfCheckInTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkInTime");
        final int _columnIndexOfDetailingBrandIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailingBrandIds");
        final int _columnIndexOfDcrType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dcrType");
        final int _columnIndexOfTargetPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetPersonId");
        final int _columnIndexOfDetailingDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailingDuration");
        final int _columnIndexOfBusinessStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessStatus");
        final int _columnIndexOfGifts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gifts");
        final int _columnIndexOfPobBrand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pobBrand");
        final int _columnIndexOfPobQty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pobQty");
        final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
        // Starts empty and is returned as is when no row matches, so callers get an empty list
        // rather than null.
        final List<DcrEntity> _result = new ArrayList<DcrEntity>();
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          final DcrEntity _item;
          final long _tmpLocalId;
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
          final Long _tmpServerId;
          // Nullable columns are checked with isNull first, because getLong on a NULL would give 0
          // rather than null.
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          }
          final String _tmpDcrDate;
          if (_stmt.isNull(_columnIndexOfDcrDate)) {
            _tmpDcrDate = null;
          } else {
            _tmpDcrDate = _stmt.getText(_columnIndexOfDcrDate);
          }
          final boolean _tmpDeviation;
          final int _tmp;
          // Integer columns come back as long and are narrowed with an (int) cast to fit the
          // entity's int fields.
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeviation));
          _tmpDeviation = _tmp != 0;
          final int _tmpTerritoryId;
          _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
          final int _tmpTerritoryPatchId;
          _tmpTerritoryPatchId = (int) (_stmt.getLong(_columnIndexOfTerritoryPatchId));
          final String _tmpJointWorkManagerIds;
          if (_stmt.isNull(_columnIndexOfJointWorkManagerIds)) {
            _tmpJointWorkManagerIds = null;
          } else {
            _tmpJointWorkManagerIds = _stmt.getText(_columnIndexOfJointWorkManagerIds);
          }
          final Double _tmpCheckedInLat;
          if (_stmt.isNull(_columnIndexOfCheckedInLat)) {
            _tmpCheckedInLat = null;
          } else {
            _tmpCheckedInLat = _stmt.getDouble(_columnIndexOfCheckedInLat);
          }
          final Double _tmpCheckedInLng;
          if (_stmt.isNull(_columnIndexOfCheckedInLng)) {
            _tmpCheckedInLng = null;
          } else {
            _tmpCheckedInLng = _stmt.getDouble(_columnIndexOfCheckedInLng);
          }
          final String _tmpCheckInTime;
          if (_stmt.isNull(_columnIndexOfCheckInTime)) {
            _tmpCheckInTime = null;
          } else {
            _tmpCheckInTime = _stmt.getText(_columnIndexOfCheckInTime);
          }
          final String _tmpDetailingBrandIds;
          if (_stmt.isNull(_columnIndexOfDetailingBrandIds)) {
            _tmpDetailingBrandIds = null;
          } else {
            _tmpDetailingBrandIds = _stmt.getText(_columnIndexOfDetailingBrandIds);
          }
          final String _tmpDcrType;
          if (_stmt.isNull(_columnIndexOfDcrType)) {
            _tmpDcrType = null;
          } else {
            _tmpDcrType = _stmt.getText(_columnIndexOfDcrType);
          }
          final int _tmpTargetPersonId;
          _tmpTargetPersonId = (int) (_stmt.getLong(_columnIndexOfTargetPersonId));
          final int _tmpDetailingDuration;
          _tmpDetailingDuration = (int) (_stmt.getLong(_columnIndexOfDetailingDuration));
          final String _tmpBusinessStatus;
          if (_stmt.isNull(_columnIndexOfBusinessStatus)) {
            _tmpBusinessStatus = null;
          } else {
            _tmpBusinessStatus = _stmt.getText(_columnIndexOfBusinessStatus);
          }
          final String _tmpGifts;
          if (_stmt.isNull(_columnIndexOfGifts)) {
            _tmpGifts = null;
          } else {
            _tmpGifts = _stmt.getText(_columnIndexOfGifts);
          }
          final String _tmpPobBrand;
          if (_stmt.isNull(_columnIndexOfPobBrand)) {
            _tmpPobBrand = null;
          } else {
            _tmpPobBrand = _stmt.getText(_columnIndexOfPobBrand);
          }
          final int _tmpPobQty;
          _tmpPobQty = (int) (_stmt.getLong(_columnIndexOfPobQty));
          final boolean _tmpIsSynced;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSynced));
          _tmpIsSynced = _tmp_1 != 0;
          // The arguments are passed in the same order as the INSERT column list; reordering them
          // would silently swap values between fields of matching type.
          _item = new DcrEntity(_tmpLocalId,_tmpServerId,_tmpDcrDate,_tmpDeviation,_tmpTerritoryId,_tmpTerritoryPatchId,_tmpJointWorkManagerIds,_tmpCheckedInLat,_tmpCheckedInLng,_tmpCheckInTime,_tmpDetailingBrandIds,_tmpDcrType,_tmpTargetPersonId,_tmpDetailingDuration,_tmpBusinessStatus,_tmpGifts,_tmpPobBrand,_tmpPobQty,_tmpIsSynced);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or row read
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<Integer> getUnsyncedCountFlow() {
    // COUNT(*) always yields exactly one row, so the step() below finds a value on each run.
    final String _sql = "SELECT COUNT(*) FROM dcr_table WHERE isSynced = 0";
    // false means no transaction. The tables array tells Room to re-run the query when dcr_table
    // changes. For example, with 3 unsynced rows it emits 3, and after markSynced covers all three
    // it emits 0.
    return FlowUtil.createFlow(__db, false, new String[] {"dcr_table"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The count is read as long and narrowed to the Integer the Flow carries.
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed after each emission's query, and a later invalidation prepares a
        // new one.
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllDcrs(final Continuation<? super List<DcrEntity>> $completion) {
    // Same mapping as getUnsynced but with no WHERE clause, so both synced and unsynced rows are
    // returned.
    final String _sql = "SELECT * FROM dcr_table";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up the same way as in getUnsynced. Keeping the two column lists
        // identical keeps both readers in step with the insert adapter.
        final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localId");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverId");
        final int _columnIndexOfDcrDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dcrDate");
        final int _columnIndexOfDeviation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviation");
        final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
        final int _columnIndexOfTerritoryPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryPatchId");
        final int _columnIndexOfJointWorkManagerIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jointWorkManagerIds");
        final int _columnIndexOfCheckedInLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkedInLat");
        final int _columnIndexOfCheckedInLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkedInLng");
        final int _columnIndexOfCheckInTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkInTime");
        final int _columnIndexOfDetailingBrandIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailingBrandIds");
        final int _columnIndexOfDcrType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dcrType");
        final int _columnIndexOfTargetPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetPersonId");
        final int _columnIndexOfDetailingDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailingDuration");
        final int _columnIndexOfBusinessStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessStatus");
        final int _columnIndexOfGifts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gifts");
        final int _columnIndexOfPobBrand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pobBrand");
        final int _columnIndexOfPobQty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pobQty");
        final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
        final List<DcrEntity> _result = new ArrayList<DcrEntity>();
        // One DcrEntity is built per row. An empty table gives an empty list.
        while (_stmt.step()) {
          final DcrEntity _item;
          final long _tmpLocalId;
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
          final Long _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          }
          final String _tmpDcrDate;
          if (_stmt.isNull(_columnIndexOfDcrDate)) {
            _tmpDcrDate = null;
          } else {
            _tmpDcrDate = _stmt.getText(_columnIndexOfDcrDate);
          }
          final boolean _tmpDeviation;
          final int _tmp;
          // deviation and isSynced are decoded the same way as above: any nonzero stored value
          // becomes true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfDeviation));
          _tmpDeviation = _tmp != 0;
          final int _tmpTerritoryId;
          _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
          final int _tmpTerritoryPatchId;
          _tmpTerritoryPatchId = (int) (_stmt.getLong(_columnIndexOfTerritoryPatchId));
          final String _tmpJointWorkManagerIds;
          if (_stmt.isNull(_columnIndexOfJointWorkManagerIds)) {
            _tmpJointWorkManagerIds = null;
          } else {
            _tmpJointWorkManagerIds = _stmt.getText(_columnIndexOfJointWorkManagerIds);
          }
          final Double _tmpCheckedInLat;
          if (_stmt.isNull(_columnIndexOfCheckedInLat)) {
            _tmpCheckedInLat = null;
          } else {
            _tmpCheckedInLat = _stmt.getDouble(_columnIndexOfCheckedInLat);
          }
          final Double _tmpCheckedInLng;
          if (_stmt.isNull(_columnIndexOfCheckedInLng)) {
            _tmpCheckedInLng = null;
          } else {
            _tmpCheckedInLng = _stmt.getDouble(_columnIndexOfCheckedInLng);
          }
          final String _tmpCheckInTime;
          if (_stmt.isNull(_columnIndexOfCheckInTime)) {
            _tmpCheckInTime = null;
          } else {
            _tmpCheckInTime = _stmt.getText(_columnIndexOfCheckInTime);
          }
          final String _tmpDetailingBrandIds;
          if (_stmt.isNull(_columnIndexOfDetailingBrandIds)) {
            _tmpDetailingBrandIds = null;
          } else {
            _tmpDetailingBrandIds = _stmt.getText(_columnIndexOfDetailingBrandIds);
          }
          final String _tmpDcrType;
          if (_stmt.isNull(_columnIndexOfDcrType)) {
            _tmpDcrType = null;
          } else {
            _tmpDcrType = _stmt.getText(_columnIndexOfDcrType);
          }
          final int _tmpTargetPersonId;
          _tmpTargetPersonId = (int) (_stmt.getLong(_columnIndexOfTargetPersonId));
          final int _tmpDetailingDuration;
          _tmpDetailingDuration = (int) (_stmt.getLong(_columnIndexOfDetailingDuration));
          final String _tmpBusinessStatus;
          if (_stmt.isNull(_columnIndexOfBusinessStatus)) {
            _tmpBusinessStatus = null;
          } else {
            _tmpBusinessStatus = _stmt.getText(_columnIndexOfBusinessStatus);
          }
          final String _tmpGifts;
          if (_stmt.isNull(_columnIndexOfGifts)) {
            _tmpGifts = null;
          } else {
            _tmpGifts = _stmt.getText(_columnIndexOfGifts);
          }
          final String _tmpPobBrand;
          if (_stmt.isNull(_columnIndexOfPobBrand)) {
            _tmpPobBrand = null;
          } else {
            _tmpPobBrand = _stmt.getText(_columnIndexOfPobBrand);
          }
          final int _tmpPobQty;
          _tmpPobQty = (int) (_stmt.getLong(_columnIndexOfPobQty));
          final boolean _tmpIsSynced;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSynced));
          _tmpIsSynced = _tmp_1 != 0;
          // The constructor argument order here must match getUnsynced and the INSERT column
          // order.
          _item = new DcrEntity(_tmpLocalId,_tmpServerId,_tmpDcrDate,_tmpDeviation,_tmpTerritoryId,_tmpTerritoryPatchId,_tmpJointWorkManagerIds,_tmpCheckedInLat,_tmpCheckedInLng,_tmpCheckInTime,_tmpDetailingBrandIds,_tmpDcrType,_tmpTargetPersonId,_tmpDetailingDuration,_tmpBusinessStatus,_tmpGifts,_tmpPobBrand,_tmpPobQty,_tmpIsSynced);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally for the same reason as in getUnsynced.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object markSynced(final List<Long> localIds, final Continuation<? super Unit> $completion) {
    // The SQL text is built on the caller's side, before the database lambda runs, because the
    // number of placeholders depends on the list size.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE dcr_table SET isSynced = 1 WHERE localId IN (");
    // The size is read once here, so localIds must still hold that many elements when the lambda
    // binds them. Otherwise the placeholders and binds would no longer line up.
    final int _inputSize = localIds.size();
    // Appends one "?" per id, comma-separated. For example, ids [5, 9] produce "... WHERE localId
    // IN (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Opens a writable connection inside a transaction, matching insert, so the update is applied
    // as one unit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite bind indexes start at 1. In the [5, 9] example, 5 goes to index 1 and 9 to index
        // 2.
        int _argIndex = 1;
        for (Long _item : localIds) {
          // A null id is bound as NULL. In SQL, localId IN (NULL) is never true, so a null entry
          // updates no row.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step() runs the UPDATE. The number of changed rows is not read, so ids with no
        // matching row are ignored without error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every entity field maps straight to an SQLite INTEGER, REAL or
  // TEXT column, so no type converter is involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
