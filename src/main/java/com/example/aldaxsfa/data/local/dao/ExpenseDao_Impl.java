/*
 * Records expense claims in expense_table and reports how many are still waiting for upload.
 * insert writes one claim with INSERT OR ABORT and returns its rowid, which is the localId that
 * markSynced later takes. getUnsynced lists the rows with isSynced = 0. getUnsyncedCountFlow is a
 * live count that runs again whenever expense_table is written, so a new claim or a call to
 * markSynced changes what it emits. Reads use a read-only connection, and writes run in a
 * transaction, all through DBUtil.performSuspending.
 */
package com.example.aldaxsfa.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.aldaxsfa.data.local.entity.ExpenseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of ExpenseDao for expense_table. The Kotlin queries name the table
 * "expenses" and the flag "is_synced"; the v5 schema calls them expense_table and isSynced, keyed
 * by localId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpenseDao_Impl implements ExpenseDao {
  // Database that every query, write and flow in this class uses.
  private final RoomDatabase __db;

  // One adapter, reused by every insert; it holds the SQL and the bind order.
  private final EntityInsertAdapter<ExpenseEntity> __insertAdapterOfExpenseEntity;

  public ExpenseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfExpenseEntity = new EntityInsertAdapter<ExpenseEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A plain @Insert aborts on a key clash. nullif turns a localId of 0 into NULL, so the
        // database picks the key for a new expense.
        return "INSERT OR ABORT INTO `expense_table` (`localId`,`workingDate`,`workStationType`,`daAmount`,`startKm`,`endKm`,`taAmount`,`otherExpenses`,`otherReason`,`receiptLocalUri`,`isSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ExpenseEntity entity) {
        // Bind positions follow the column list above, from 1 to 11.
        statement.bindLong(1, entity.getLocalId());
        statement.bindText(2, entity.getWorkingDate());
        statement.bindText(3, entity.getWorkStationType());
        statement.bindDouble(4, entity.getDaAmount());
        statement.bindDouble(5, entity.getStartKm());
        statement.bindDouble(6, entity.getEndKm());
        statement.bindDouble(7, entity.getTaAmount());
        statement.bindDouble(8, entity.getOtherExpenses());
        // Optional text fields bind SQL NULL when absent, and getUnsynced turns NULL back into
        // null.
        if (entity.getOtherReason() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOtherReason());
        }
        if (entity.getReceiptLocalUri() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getReceiptLocalUri());
        }
        // isSynced is stored as 1 or 0.
        final int _tmp = entity.isSynced() ? 1 : 0;
        statement.bindLong(11, _tmp);
      }
    };
  }

  @Override
  public Object insert(final ExpenseEntity expense, final Continuation<? super Long> $completion) {
    // A null claim fails before a connection is opened.
    if (expense == null) throw new NullPointerException();
    // Returns the rowid, which is the localId later passed to markSynced.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // A claim with localId 0 gets a fresh key. A claim whose nonzero localId already exists
      // makes the ABORT strategy throw a constraint error, which rolls the transaction back
      // instead of replacing the row.
      return __insertAdapterOfExpenseEntity.insertAndReturnId(_connection, expense);
    }, $completion);
  }

  @Override
  public Object getUnsynced(final Continuation<? super List<ExpenseEntity>> $completion) {
    // Row order is not specified; when no claim is pending the result is an empty list.
    final String _sql = "SELECT * FROM expense_table WHERE isSynced = 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Lookups by name throw at once if the table lacks one of these columns.
        final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localId");
        final int _columnIndexOfWorkingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workingDate");
        final int _columnIndexOfWorkStationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workStationType");
        final int _columnIndexOfDaAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "daAmount");
        final int _columnIndexOfStartKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startKm");
        final int _columnIndexOfEndKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endKm");
        final int _columnIndexOfTaAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taAmount");
        final int _columnIndexOfOtherExpenses = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "otherExpenses");
        final int _columnIndexOfOtherReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "otherReason");
        final int _columnIndexOfReceiptLocalUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiptLocalUri");
        final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
        final List<ExpenseEntity> _result = new ArrayList<ExpenseEntity>();
        while (_stmt.step()) {
          final ExpenseEntity _item;
          final long _tmpLocalId;
          // localId stays a long here, which matches the long parameter of markSynced.
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
          final String _tmpWorkingDate;
          _tmpWorkingDate = _stmt.getText(_columnIndexOfWorkingDate);
          final String _tmpWorkStationType;
          _tmpWorkStationType = _stmt.getText(_columnIndexOfWorkStationType);
          final double _tmpDaAmount;
          _tmpDaAmount = _stmt.getDouble(_columnIndexOfDaAmount);
          final double _tmpStartKm;
          _tmpStartKm = _stmt.getDouble(_columnIndexOfStartKm);
          final double _tmpEndKm;
          _tmpEndKm = _stmt.getDouble(_columnIndexOfEndKm);
          final double _tmpTaAmount;
          _tmpTaAmount = _stmt.getDouble(_columnIndexOfTaAmount);
          final double _tmpOtherExpenses;
          _tmpOtherExpenses = _stmt.getDouble(_columnIndexOfOtherExpenses);
          final String _tmpOtherReason;
          if (_stmt.isNull(_columnIndexOfOtherReason)) {
            _tmpOtherReason = null;
          } else {
            _tmpOtherReason = _stmt.getText(_columnIndexOfOtherReason);
          }
          final String _tmpReceiptLocalUri;
          if (_stmt.isNull(_columnIndexOfReceiptLocalUri)) {
            _tmpReceiptLocalUri = null;
          } else {
            _tmpReceiptLocalUri = _stmt.getText(_columnIndexOfReceiptLocalUri);
          }
          final boolean _tmpIsSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSynced));
          // Any nonzero stored value reads as synced.
          _tmpIsSynced = _tmp != 0;
          _item = new ExpenseEntity(_tmpLocalId,_tmpWorkingDate,_tmpWorkStationType,_tmpDaAmount,_tmpStartKm,_tmpEndKm,_tmpTaAmount,_tmpOtherExpenses,_tmpOtherReason,_tmpReceiptLocalUri,_tmpIsSynced);
          _result.add(_item);
        }
        // The filled list is returned, and the statement is closed in finally either way.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object markSynced(final long localId, final Continuation<? super Unit> $completion) {
    // A localId with no matching row leaves the table unchanged and raises no error.
    final String _sql = "UPDATE expense_table SET isSynced = 1 WHERE localId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
        // A single step runs the UPDATE; it produces no row to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<Integer> getUnsyncedCountFlow() {
    final String _sql = "SELECT COUNT(*) FROM expense_table WHERE isSynced = 0";
    // Emits again whenever expense_table is written through this database.
    return FlowUtil.createFlow(__db, false, new String[] {"expense_table"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT(*) returns exactly one row, so when nothing is pending the flow emits 0.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed.
    return Collections.emptyList();
  }
}
