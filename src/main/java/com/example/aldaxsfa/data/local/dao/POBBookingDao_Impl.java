/*
 * Stores and reads point-of-booking rows in pob_booking_table through Room, as suspend calls plus
 * one observable total. Each write runs in a transaction. Each list read goes through
 * readBookings, which maps the columns of a SELECT * into POBBookingEntity objects. New bookings
 * get their id from SQLite. An upload reads unsynced rows oldest first with
 * getUnsyncedPOBBookings, then passes the sent row ids to markSynced so they drop out of the next
 * read. The total-amount Flow re-runs its query after writes to the table.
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

import com.example.aldaxsfa.data.local.entity.POBBookingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of POBBookingDao for pob_booking_table. v5 has no empId, createdAt,
 * pobQuantity or productRate: the employee is employeeId, creation order is the autoincrement id,
 * and a booking's value is its stored totalAmount.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class POBBookingDao_Impl implements POBBookingDao {
  // The database that supplies the connection for every call in this class.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it holds the INSERT text and the
  // column binding.
  private final EntityInsertAdapter<POBBookingEntity> __insertAdapterOfPOBBookingEntity;

  public POBBookingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPOBBookingEntity = new EntityInsertAdapter<POBBookingEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; any
        // other id replaces the row with that id. Example: a new entity with id 0 might be stored
        // as id 12, and saving it again with id 12 overwrites that row instead of adding one.
        return "INSERT OR REPLACE INTO `pob_booking_table` (`id`,`pobId`,`chemistId`,`chemistName`,`bookingDate`,`deliveryMode`,`totalAmount`,`status`,`itemsJson`,`employeeId`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final POBBookingEntity entity) {
        // Parameter numbers follow the column list of the INSERT, from 1 for id to 11 for synced;
        // reordering one side without the other puts values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getPobId());
        statement.bindLong(3, entity.getChemistId());
        statement.bindText(4, entity.getChemistName());
        statement.bindText(5, entity.getBookingDate());
        statement.bindText(6, entity.getDeliveryMode());
        statement.bindDouble(7, entity.getTotalAmount());
        statement.bindText(8, entity.getStatus());
        statement.bindText(9, entity.getItemsJson());
        statement.bindLong(10, entity.getEmployeeId());
        // The boolean is stored as 0 or 1, which is what the synced = 0 filter in
        // getUnsyncedPOBBookings depends on.
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(11, _tmp);
      }
    };
  }

  /**
   * Reads every remaining row of a "SELECT *" on pob_booking_table.
   */
  @NonNull
  private static List<POBBookingEntity> readBookings(@NonNull final SQLiteStatement _stmt) {
    // Indexes are looked up by name once, before the loop, so the column order of SELECT * does
    // not matter; a missing column throws instead of reading the wrong one.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfPobId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pobId");
    final int _columnIndexOfChemistId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistId");
    final int _columnIndexOfChemistName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistName");
    final int _columnIndexOfBookingDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookingDate");
    final int _columnIndexOfDeliveryMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deliveryMode");
    final int _columnIndexOfTotalAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalAmount");
    final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
    final int _columnIndexOfItemsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemsJson");
    final int _columnIndexOfEmployeeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "employeeId");
    final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
    final List<POBBookingEntity> _result = new ArrayList<POBBookingEntity>();
    // Each step() moves to the next row; a query with no matches returns an empty list, not null.
    while (_stmt.step()) {
      final int _tmpId;
      // Stored integers come back as long and are narrowed to int for the entity.
      _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpPobId;
      _tmpPobId = _stmt.getText(_columnIndexOfPobId);
      final int _tmpChemistId;
      _tmpChemistId = (int) (_stmt.getLong(_columnIndexOfChemistId));
      final String _tmpChemistName;
      _tmpChemistName = _stmt.getText(_columnIndexOfChemistName);
      final String _tmpBookingDate;
      _tmpBookingDate = _stmt.getText(_columnIndexOfBookingDate);
      final String _tmpDeliveryMode;
      _tmpDeliveryMode = _stmt.getText(_columnIndexOfDeliveryMode);
      final double _tmpTotalAmount;
      _tmpTotalAmount = _stmt.getDouble(_columnIndexOfTotalAmount);
      final String _tmpStatus;
      _tmpStatus = _stmt.getText(_columnIndexOfStatus);
      final String _tmpItemsJson;
      _tmpItemsJson = _stmt.getText(_columnIndexOfItemsJson);
      final int _tmpEmployeeId;
      _tmpEmployeeId = (int) (_stmt.getLong(_columnIndexOfEmployeeId));
      final boolean _tmpSynced;
      final int _tmp;
      _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
      // Any non-zero value reads as true, so a stored 1 becomes synced = true.
      _tmpSynced = _tmp != 0;
      _result.add(new POBBookingEntity(_tmpId,_tmpPobId,_tmpChemistId,_tmpChemistName,_tmpBookingDate,_tmpDeliveryMode,_tmpTotalAmount,_tmpStatus,_tmpItemsJson,_tmpEmployeeId,_tmpSynced));
    }
    return _result;
  }

  @Override
  public Object insertPOBBooking(final POBBookingEntity booking,
      final Continuation<? super Long> $completion) {
    // A null booking fails here, before any database work starts.
    if (booking == null) throw new NullPointerException();
    // Runs as a write (not read-only) inside a transaction; the lambda's value, the row id from
    // insertAndReturnId, is what the suspend call returns.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfPOBBookingEntity.insertAndReturnId(_connection, booking);
    }, $completion);
  }

  @Override
  public Object getPOBBookingsByEmployee(final int employeeId,
      final Continuation<? super List<POBBookingEntity>> $completion) {
    // Newest first: the autoincrement id follows creation order.
    final String _sql = "SELECT * FROM pob_booking_table WHERE employeeId = ? ORDER BY id DESC";
    // Read-only and outside a transaction; the finally block closes the statement even if mapping
    // a row throws.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single ? in the WHERE clause is parameter 1.
        _stmt.bindLong(_argIndex, employeeId);
        return readBookings(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getUnsyncedPOBBookings(
      final Continuation<? super List<POBBookingEntity>> $completion) {
    // Oldest first, so bookings are sent in the order they were created.
    final String _sql = "SELECT * FROM pob_booking_table WHERE synced = 0 ORDER BY id ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return readBookings(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object markSynced(final List<Integer> ids, final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Matches the row id that SyncWorker passes (pob.id); pobId is the TEXT booking number.
    _stringBuilder.append("UPDATE pob_booking_table SET synced = 1 WHERE id IN (");
    // One placeholder is added per id, so the SQL text depends on the list size and is built
    // before the database call. With ids [3, 7] the statement becomes UPDATE pob_booking_table SET
    // synced = 1 WHERE id IN (?,?).
    final int _inputSize = ids.size();
    // An empty list leaves IN (), which SQLite accepts and which updates no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The update runs as a write inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // Values bind in list order to ?1, ?2 and so on; a null element binds NULL, and id IN
        // (NULL) matches no row.
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // A single step() executes the UPDATE, which returns no rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<Double> getPOBTotalAmountFlow() {
    final String _sql = "SELECT SUM(totalAmount) FROM pob_booking_table";
    // Emits again whenever pob_booking_table is written; NULL (no rows) is passed on as null.
    return FlowUtil.createFlow(__db, false, new String[] {"pob_booking_table"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Double _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getDouble(0);
          }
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
    // No type converters are needed, because every column maps to a number, a String or a boolean
    // stored as an integer.
    return Collections.emptyList();
  }
}
