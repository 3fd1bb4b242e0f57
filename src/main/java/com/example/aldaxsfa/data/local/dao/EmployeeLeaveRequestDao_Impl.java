/*
 * Keeps leave requests in leave_request_table and tracks which ones still have to be uploaded.
 * Inserts go through one REPLACE adapter that lets the database choose the id when the entity
 * carries 0. getUnsyncedLeaveRequests picks rows with synced = 0, markSynced sets the flag for a
 * given id list, and clearSyncedLeaveRequests removes only rows that markSynced has already
 * flagged. Both queries map rows with the shared readLeaveRequests. Every call suspends through
 * DBUtil.performSuspending: reads use a read-only connection, and writes run in a transaction.
 */
package com.example.aldaxsfa.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of EmployeeLeaveRequestDao for leave_request_table. v5 has no empId,
 * createdAt or employeeLeaveId: the employee is employeeId, the request time is appliedAt and the
 * key is the autoincrement id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmployeeLeaveRequestDao_Impl implements EmployeeLeaveRequestDao {
  private final RoomDatabase __db;

  // Shared by the single and the list insert, so both follow the same REPLACE and nullif rules.
  private final EntityInsertAdapter<EmployeeLeaveRequestEntity> __insertAdapterOfEmployeeLeaveRequestEntity;

  public EmployeeLeaveRequestDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEmployeeLeaveRequestEntity = new EntityInsertAdapter<EmployeeLeaveRequestEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif lets the database pick the id of a new request (id 0); server rows keep theirs.
        return "INSERT OR REPLACE INTO `leave_request_table` (`id`,`leaveType`,`startDate`,`endDate`,`reason`,`status`,`daysRequested`,`appliedAt`,`employeeId`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EmployeeLeaveRequestEntity entity) {
        // This value fills nullif(?, 0). An id of 0 becomes NULL and gets a fresh key from the
        // database. An id of 42 keeps 42 and replaces any row that already holds it.
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getLeaveType());
        statement.bindText(3, entity.getStartDate());
        statement.bindText(4, entity.getEndDate());
        statement.bindText(5, entity.getReason());
        statement.bindText(6, entity.getStatus());
        // daysRequested is a double, so a half day such as 0.5 is stored exactly as given.
        statement.bindDouble(7, entity.getDaysRequested());
        statement.bindText(8, entity.getAppliedAt());
        statement.bindLong(9, entity.getEmployeeId());
        // synced is stored as 1 or 0.
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(10, _tmp);
      }
    };
  }

  /**
   * Reads every remaining row of a "SELECT *" on leave_request_table.
   */
  @NonNull
  private static List<EmployeeLeaveRequestEntity> readLeaveRequests(
      @NonNull final SQLiteStatement _stmt) {
    // Each column is found by name once, before the loop, and the index is reused for every row; a
    // missing column throws before any row is read.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfLeaveType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "leaveType");
    final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
    final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
    final int _columnIndexOfReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reason");
    final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
    final int _columnIndexOfDaysRequested = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "daysRequested");
    final int _columnIndexOfAppliedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appliedAt");
    final int _columnIndexOfEmployeeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "employeeId");
    final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
    final List<EmployeeLeaveRequestEntity> _result = new ArrayList<EmployeeLeaveRequestEntity>();
    // The caller has already bound its arguments. step advances until no row remains, so an empty
    // result gives an empty list.
    while (_stmt.step()) {
      final int _tmpId;
      _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpLeaveType;
      _tmpLeaveType = _stmt.getText(_columnIndexOfLeaveType);
      final String _tmpStartDate;
      _tmpStartDate = _stmt.getText(_columnIndexOfStartDate);
      final String _tmpEndDate;
      _tmpEndDate = _stmt.getText(_columnIndexOfEndDate);
      final String _tmpReason;
      _tmpReason = _stmt.getText(_columnIndexOfReason);
      final String _tmpStatus;
      _tmpStatus = _stmt.getText(_columnIndexOfStatus);
      final double _tmpDaysRequested;
      _tmpDaysRequested = _stmt.getDouble(_columnIndexOfDaysRequested);
      final String _tmpAppliedAt;
      _tmpAppliedAt = _stmt.getText(_columnIndexOfAppliedAt);
      final int _tmpEmployeeId;
      _tmpEmployeeId = (int) (_stmt.getLong(_columnIndexOfEmployeeId));
      final boolean _tmpSynced;
      final int _tmp;
      _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
      // Any nonzero value reads as true.
      _tmpSynced = _tmp != 0;
      _result.add(new EmployeeLeaveRequestEntity(_tmpId,_tmpLeaveType,_tmpStartDate,_tmpEndDate,_tmpReason,_tmpStatus,_tmpDaysRequested,_tmpAppliedAt,_tmpEmployeeId,_tmpSynced));
    }
    return _result;
  }

  @Override
  public Object insertLeaveRequest(final EmployeeLeaveRequestEntity request,
      final Continuation<? super Long> $completion) {
    // A null request fails before any database work.
    if (request == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid of the written row; for a new request sent with id 0, this is the key
      // the database chose.
      return __insertAdapterOfEmployeeLeaveRequestEntity.insertAndReturnId(_connection, request);
    }, $completion);
  }

  @Override
  public Object insertLeaveRequests(final List<EmployeeLeaveRequestEntity> requests,
      final Continuation<? super Unit> $completion) {
    if (requests == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The whole list is written in one transaction, so a failure partway through leaves none of
      // it.
      __insertAdapterOfEmployeeLeaveRequestEntity.insert(_connection, requests);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getLeaveRequestsByEmployee(final int employeeId,
      final Continuation<? super List<EmployeeLeaveRequestEntity>> $completion) {
    // Newest first by appliedAt, the request time ("yyyy-MM-dd HH:mm:ss" sorts as text); equal
    // times fall back to the newer row.
    final String _sql = "SELECT * FROM leave_request_table WHERE employeeId = ? ORDER BY appliedAt DESC, id DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // employeeId fills the only placeholder, at position 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, employeeId);
        // The reader runs inside the try, so the statement is closed even if mapping throws.
        return readLeaveRequests(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getUnsyncedLeaveRequests(
      final Continuation<? super List<EmployeeLeaveRequestEntity>> $completion) {
    // Rows still waiting for upload come back in no fixed order.
    final String _sql = "SELECT * FROM leave_request_table WHERE synced = 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return readLeaveRequests(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object markSynced(final List<Integer> ids, final Continuation<? super Unit> $completion) {
    // The SQL is built before the transaction, because the number of placeholders depends on
    // ids.size(). For ids [3, 8] the SQL ends in "IN (?,?)", with 3 bound at position 1 and 8 at
    // position 2.
    final StringBuilder _stringBuilder = new StringBuilder();
    // Matches the row id that SyncWorker passes (leave.id).
    _stringBuilder.append("UPDATE leave_request_table SET synced = 1 WHERE id IN (");
    // An empty list gives "IN ()", which updates no row.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        for (Integer _item : ids) {
          // A null element binds NULL, and id IN (NULL) matches no row, so that entry has no
          // effect.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the UPDATE. Ids with no matching row are ignored without error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearLeaveRequests(final Continuation<? super Unit> $completion) {
    // Deletes every request, synced or not, so pending requests are removed as well.
    final String _sql = "DELETE FROM leave_request_table";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearSyncedLeaveRequests(final Continuation<? super Unit> $completion) {
    // Only rows already flagged by markSynced are deleted; pending requests stay.
    final String _sql = "DELETE FROM leave_request_table WHERE synced = 1";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed.
    return Collections.emptyList();
  }
}
