/*
 * Saves and loads territory rows in territory_table through Room, as suspend calls.
 * insertTerritories writes a whole list in one transaction through an insert adapter that hands
 * each entity to bindTerritory. getAllTerritories reads every row back through readTerritories.
 * The two helpers mirror each other: the nullable columns territoryCode, territoryStatus,
 * distanceKm and status are written as SQL NULL and read back as null, so an absent value
 * round-trips as absent.
 */
package com.example.aldaxsfa.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.aldaxsfa.data.local.entity.TerritoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of TerritoryDao for territory_table (the Kotlin query names it
 * "territory").
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TerritoryDao_Impl implements TerritoryDao {
  // The database that supplies the connection for each call.
  private final RoomDatabase __db;

  // Created once in the constructor and reused for every batch insert.
  private final EntityInsertAdapter<TerritoryEntity> __insertAdapterOfTerritoryEntity;

  public TerritoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTerritoryEntity = new EntityInsertAdapter<TerritoryEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound as given, with no nullif, so the caller's id is written unchanged. On a
        // conflict with an existing key, REPLACE removes the old row and writes the new one, so a
        // later duplicate in the same list wins.
        return "INSERT OR REPLACE INTO `territory_table` (`id`,`name`,`territoryCode`,`territoryName`,`territoryStatus`,`distanceKm`,`status`,`synced`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TerritoryEntity entity) {
        // Binding is kept in a static helper; the adapter calls it once for each entity of the
        // list.
        bindTerritory(statement, entity);
      }
    };
  }

  /**
   * Binds the eight columns of territory_table in the order of the INSERT text.
   */
  private static void bindTerritory(@NonNull final SQLiteStatement statement,
      @NonNull final TerritoryEntity entity) {
    // Parameter numbers must match the INSERT's column order, from 1 for id to 8 for synced.
    statement.bindLong(1, entity.getId());
    statement.bindText(2, entity.getName());
    // Each nullable field is checked first and bound as SQL NULL when absent, because the typed
    // bind calls need an actual value.
    if (entity.getTerritoryCode() == null) {
      statement.bindNull(3);
    } else {
      statement.bindText(3, entity.getTerritoryCode());
    }
    statement.bindText(4, entity.getTerritoryName());
    if (entity.getTerritoryStatus() == null) {
      statement.bindNull(5);
    } else {
      statement.bindText(5, entity.getTerritoryStatus());
    }
    if (entity.getDistanceKm() == null) {
      statement.bindNull(6);
    } else {
      statement.bindDouble(6, entity.getDistanceKm());
    }
    if (entity.getStatus() == null) {
      statement.bindNull(7);
    } else {
      statement.bindText(7, entity.getStatus());
    }
    // Stored as 1 or 0; readTerritories turns any non-zero value back into true.
    final int _tmp = entity.getSynced() ? 1 : 0;
    statement.bindLong(8, _tmp);
  }

  /**
   * Reads every remaining row of a "SELECT *" on territory_table. Columns are looked up by name.
   */
  @NonNull
  private static List<TerritoryEntity> readTerritories(@NonNull final SQLiteStatement _stmt) {
    // Column indexes are resolved by name once before the loop, and a missing column throws rather
    // than being misread.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfTerritoryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryCode");
    final int _columnIndexOfTerritoryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryName");
    final int _columnIndexOfTerritoryStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryStatus");
    final int _columnIndexOfDistanceKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distanceKm");
    final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
    final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
    final List<TerritoryEntity> _result = new ArrayList<TerritoryEntity>();
    // Each step() advances one row; an empty table yields an empty list.
    while (_stmt.step()) {
      final int _tmpId;
      _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpName;
      _tmpName = _stmt.getText(_columnIndexOfName);
      final String _tmpTerritoryCode;
      // Nullable columns are checked with isNull before reading, so a stored NULL comes back as
      // null.
      if (_stmt.isNull(_columnIndexOfTerritoryCode)) {
        _tmpTerritoryCode = null;
      } else {
        _tmpTerritoryCode = _stmt.getText(_columnIndexOfTerritoryCode);
      }
      final String _tmpTerritoryName;
      _tmpTerritoryName = _stmt.getText(_columnIndexOfTerritoryName);
      final String _tmpTerritoryStatus;
      if (_stmt.isNull(_columnIndexOfTerritoryStatus)) {
        _tmpTerritoryStatus = null;
      } else {
        _tmpTerritoryStatus = _stmt.getText(_columnIndexOfTerritoryStatus);
      }
      final Double _tmpDistanceKm;
      if (_stmt.isNull(_columnIndexOfDistanceKm)) {
        _tmpDistanceKm = null;
      } else {
        _tmpDistanceKm = _stmt.getDouble(_columnIndexOfDistanceKm);
      }
      final String _tmpStatus;
      if (_stmt.isNull(_columnIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = _stmt.getText(_columnIndexOfStatus);
      }
      final boolean _tmpSynced;
      // Any non-zero stored value reads as true.
      _tmpSynced = ((int) (_stmt.getLong(_columnIndexOfSynced))) != 0;
      _result.add(new TerritoryEntity(_tmpId,_tmpName,_tmpTerritoryCode,_tmpTerritoryName,_tmpTerritoryStatus,_tmpDistanceKm,_tmpStatus,_tmpSynced));
    }
    return _result;
  }

  @Override
  public Object insertTerritories(final List<TerritoryEntity> territories,
      final Continuation<? super Unit> $completion) {
    // A null list fails before the database is touched.
    if (territories == null) throw new NullPointerException();
    // Runs in write mode inside one transaction, so the list is inserted together; if any insert
    // throws, none of the list is kept.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTerritoryEntity.insert(_connection, territories);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getAllTerritories(final Continuation<? super List<TerritoryEntity>> $completion) {
    // There is no WHERE or ORDER BY, so every row is returned in whatever order SQLite yields
    // them.
    final String _sql = "SELECT * FROM territory_table";
    // Read-only and outside a transaction; the finally block closes the statement even if mapping
    // fails.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return readTerritories(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed for these column types.
    return Collections.emptyList();
  }
}
