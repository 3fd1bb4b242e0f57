/*
 * Stores presentation rows in detailing_table and reads them back through a Room database.
 * insertDetailings writes a whole list in one write transaction using the REPLACE adapter built in
 * the constructor, so a row whose id already exists is overwritten rather than rejected.
 * getAllDetailings runs a read-only SELECT and maps each row back to a DetailingEntity by column
 * name. Both calls suspend through DBUtil.performSuspending, and every insert shares the one
 * adapter field.
 */
package com.example.aldaxsfa.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.aldaxsfa.data.local.entity.DetailingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of DetailingDao for detailing_table. The v5 columns are named after
 * the entity fields (detailingName, pagesJson), not after the inert @ColumnInfo names.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DetailingDao_Impl implements DetailingDao {
  // Database that every call borrows a connection from; the constructor supplies it once and it is
  // never replaced.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DetailingEntity> __insertAdapterOfDetailingEntity;

  public DetailingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused by every insert; bind positions 1 to 6 follow the column list
    // in createQuery.
    this.__insertAdapterOfDetailingEntity = new EntityInsertAdapter<DetailingEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE lets a repeated download overwrite the presentation with the same id.
        return "INSERT OR REPLACE INTO `detailing_table` (`id`,`detailingName`,`description`,`status`,`synced`,`pagesJson`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DetailingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getDetailingName());
        // description and pagesJson may be null, so a null is written as SQL NULL instead of being
        // passed to bindText.
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        statement.bindText(4, entity.getStatus());
        // The boolean is stored as an integer, 1 for true and 0 for false.
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getPagesJson() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPagesJson());
        }
      }
    };
  }

  @Override
  public Object insertDetailings(final List<DetailingEntity> detailings,
      final Continuation<? super Unit> $completion) {
    // A null list fails before any connection is taken; an empty list still opens the transaction
    // but writes no row.
    if (detailings == null) throw new NullPointerException();
    // The flags false, true mean a writable connection inside a transaction, so if any entity
    // fails, none of the list stays written.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDetailingEntity.insert(_connection, detailings);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getAllDetailings(final Continuation<? super List<DetailingEntity>> $completion) {
    final String _sql = "SELECT * FROM detailing_table";
    // The flags true, false mean a read-only connection with no transaction, which is enough for a
    // single SELECT.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, so a missing column throws here rather than filling the wrong
        // field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDetailingName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailingName");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _columnIndexOfPagesJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pagesJson");
        final List<DetailingEntity> _result = new ArrayList<DetailingEntity>();
        // There is no ORDER BY, so rows come back in whatever order SQLite scans them. An empty
        // table yields an empty list, not null.
        while (_stmt.step()) {
          final DetailingEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDetailingName;
          _tmpDetailingName = _stmt.getText(_columnIndexOfDetailingName);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpStatus;
          _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          // Any nonzero stored value reads as true: 1 and 2 both give synced = true.
          _tmpSynced = _tmp != 0;
          final String _tmpPagesJson;
          if (_stmt.isNull(_columnIndexOfPagesJson)) {
            _tmpPagesJson = null;
          } else {
            _tmpPagesJson = _stmt.getText(_columnIndexOfPagesJson);
          }
          _item = new DetailingEntity(_tmpId,_tmpDetailingName,_tmpDescription,_tmpStatus,_tmpSynced,_tmpPagesJson);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a row read
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive or a String.
    return Collections.emptyList();
  }
}
