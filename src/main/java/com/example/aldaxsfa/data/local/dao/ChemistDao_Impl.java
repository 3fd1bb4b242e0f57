/*
 * Stores ChemistEntity objects as rows of chemist_table in a Room database and reads them back,
 * implementing ChemistDao. The constructor builds three write adapters once, for
 * insert-or-replace, delete by id and update by id. Each adapter pairs a fixed SQL string with a
 * bind step that copies entity fields into numbered parameters. Read methods prepare a SELECT,
 * look up column positions by name, then build one ChemistEntity per row. Every public method
 * hands its work to DBUtil.performSuspending with the shared __db, and markSynced sets the synced
 * flag that getUnsyncedChemists filters on.
 */
package com.example.aldaxsfa.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.aldaxsfa.data.local.entity.ChemistEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChemistDao_Impl implements ChemistDao {
  // Database every operation runs on; performSuspending takes it and hands each lambda a
  // connection to prepare statements on.
  private final RoomDatabase __db;

  // Built once and shared by insertChemists and insertChemist, so both store a chemist with the
  // same SQL and binding rules.
  private final EntityInsertAdapter<ChemistEntity> __insertAdapterOfChemistEntity;

  // Used only by deleteChemist; only the entity's id reaches the statement.
  private final EntityDeleteOrUpdateAdapter<ChemistEntity> __deleteAdapterOfChemistEntity;

  // Used only by updateChemist; rewrites all twelve columns of the row matched by id.
  private final EntityDeleteOrUpdateAdapter<ChemistEntity> __updateAdapterOfChemistEntity;

  // Creates the three adapters up front; they keep no per-call state, so this one instance serves
  // every later call.
  public ChemistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills its parameters from one entity; the base class
    // prepares and runs the statement for each entity it is given.
    this.__insertAdapterOfChemistEntity = new EntityInsertAdapter<ChemistEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique key, such as an existing id, is deleted
        // and the new row written in its place, so inserting a chemist with a known id overwrites
        // it instead of failing. The column order here fixes the parameter numbers used in bind.
        return "INSERT OR REPLACE INTO `chemist_table` (`id`,`name`,`patchId`,`patchName`,`chemistCode`,`chemistName`,`territoryId`,`drChamber`,`address`,`contactNo`,`status`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChemistEntity entity) {
        // Parameters are 1-based and follow the column list above: id is 1, name 2, through synced
        // at 12. id and patchId are bound directly with no null check.
        statement.bindLong(1, entity.getId());
        // Each nullable text column gets an explicit NULL when the getter returns null, since
        // bindText needs a real string.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getPatchId());
        if (entity.getPatchName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPatchName());
        }
        if (entity.getChemistCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getChemistCode());
        }
        if (entity.getChemistName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getChemistName());
        }
        // territoryId is a boxed number; the null check must come before bindLong because unboxing
        // a null would throw.
        if (entity.getTerritoryId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTerritoryId());
        }
        if (entity.getDrChamber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDrChamber());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getAddress());
        }
        if (entity.getContactNo() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getContactNo());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getStatus());
        }
        // The boolean is stored as an integer, true as 1 and false as 0; the read methods turn any
        // nonzero value back into true.
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(12, _tmp);
      }
    };
    this.__deleteAdapterOfChemistEntity = new EntityDeleteOrUpdateAdapter<ChemistEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id alone; if no row has that id nothing is deleted and no error is raised.
        return "DELETE FROM `chemist_table` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChemistEntity entity) {
        // This statement has only one parameter, so the other entity fields play no part in a
        // delete.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfChemistEntity = new EntityDeleteOrUpdateAdapter<ChemistEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint clash stop the statement with an error instead of skipping
        // or replacing rows. The WHERE clause adds a thirteenth parameter after the twelve SET
        // values, and an id with no matching row updates nothing.
        return "UPDATE OR ABORT `chemist_table` SET `id` = ?,`name` = ?,`patchId` = ?,`patchName` = ?,`chemistCode` = ?,`chemistName` = ?,`territoryId` = ?,`drChamber` = ?,`address` = ?,`contactNo` = ?,`status` = ?,`synced` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChemistEntity entity) {
        // Parameters 1 to 12 bind exactly as in the insert adapter, so both write paths store each
        // field the same way.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getPatchId());
        if (entity.getPatchName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPatchName());
        }
        if (entity.getChemistCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getChemistCode());
        }
        if (entity.getChemistName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getChemistName());
        }
        if (entity.getTerritoryId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTerritoryId());
        }
        if (entity.getDrChamber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDrChamber());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getAddress());
        }
        if (entity.getContactNo() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getContactNo());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getStatus());
        }
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(12, _tmp);
        // Parameter 13 feeds WHERE id = ?, using the same id as parameter 1, so the row is found
        // by its id and its id column is written back unchanged. Example: an entity with id 42
        // binds 42 at both 1 and 13.
        statement.bindLong(13, entity.getId());
      }
    };
  }

  @Override
  public Object insertChemists(final List<ChemistEntity> chemists,
      final Continuation<? super Unit> $completion) {
    // Rejects null before any database work, so a null list fails on the calling side rather than
    // inside the write.
    if (chemists == null) throw new NullPointerException();
    // false marks the work as not read-only and true runs it inside a transaction, so a failure
    // partway through the list does not leave some rows written. The Object returned is either the
    // result or the coroutine suspension marker.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Binds and runs the same prepared insert for each element in list order; a later element
      // with the same id replaces an earlier one.
      __insertAdapterOfChemistEntity.insert(_connection, chemists);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertChemist(final ChemistEntity chemist,
      final Continuation<? super Long> $completion) {
    // Same null guard as insertChemists, thrown before the write is scheduled.
    if (chemist == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // insertAndReturnId yields the SQLite row id of the written row, boxed as Long for the
      // continuation.
      final Long _result = __insertAdapterOfChemistEntity.insertAndReturnId(_connection, chemist);
      return _result;
    }, $completion);
  }

  @Override
  public Object deleteChemist(final ChemistEntity chemist,
      final Continuation<? super Unit> $completion) {
    if (chemist == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle binds the id and runs the DELETE; the count of affected rows it reports is not
      // passed back to the caller.
      __deleteAdapterOfChemistEntity.handle(_connection, chemist);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateChemist(final ChemistEntity chemist,
      final Continuation<? super Unit> $completion) {
    if (chemist == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // As with delete, the affected-row count is dropped, so an update that matches no id still
      // completes with Unit.
      __updateAdapterOfChemistEntity.handle(_connection, chemist);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getAllChemists(final Continuation<? super List<ChemistEntity>> $completion) {
    // No WHERE or ORDER BY, so every row comes back in whatever order SQLite scans the table.
    final String _sql = "SELECT * FROM chemist_table";
    // true marks the work read-only and false skips the transaction, the reverse of the flags the
    // write methods pass.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
        // throws if a name is absent from the result, so the mapping depends on column names
        // rather than their order in SELECT *.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchId");
        final int _columnIndexOfPatchName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchName");
        final int _columnIndexOfChemistCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistCode");
        final int _columnIndexOfChemistName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistName");
        final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
        final int _columnIndexOfDrChamber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drChamber");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        // Stays empty when the table has no rows, so callers get an empty list, never null.
        final List<ChemistEntity> _result = new ArrayList<ChemistEntity>();
        // step moves to the next row and returns false once rows run out.
        while (_stmt.step()) {
          final ChemistEntity _item;
          final int _tmpId;
          // The 64-bit column value is narrowed to int to match the entity's id type; patchId
          // below is read the same way.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          // Text columns are checked with isNull first so a SQL NULL becomes a Java null rather
          // than going through getText.
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpPatchId;
          _tmpPatchId = (int) (_stmt.getLong(_columnIndexOfPatchId));
          final String _tmpPatchName;
          if (_stmt.isNull(_columnIndexOfPatchName)) {
            _tmpPatchName = null;
          } else {
            _tmpPatchName = _stmt.getText(_columnIndexOfPatchName);
          }
          final String _tmpChemistCode;
          if (_stmt.isNull(_columnIndexOfChemistCode)) {
            _tmpChemistCode = null;
          } else {
            _tmpChemistCode = _stmt.getText(_columnIndexOfChemistCode);
          }
          final String _tmpChemistName;
          if (_stmt.isNull(_columnIndexOfChemistName)) {
            _tmpChemistName = null;
          } else {
            _tmpChemistName = _stmt.getText(_columnIndexOfChemistName);
          }
          // Boxed Integer so a NULL territory comes back as null instead of a number.
          final Integer _tmpTerritoryId;
          if (_stmt.isNull(_columnIndexOfTerritoryId)) {
            _tmpTerritoryId = null;
          } else {
            _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
          }
          final String _tmpDrChamber;
          if (_stmt.isNull(_columnIndexOfDrChamber)) {
            _tmpDrChamber = null;
          } else {
            _tmpDrChamber = _stmt.getText(_columnIndexOfDrChamber);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final boolean _tmpSynced;
          final int _tmp;
          // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          _tmpSynced = _tmp != 0;
          // Arguments follow the table's column order; a change to ChemistEntity's constructor has
          // to be made in each of the four read methods.
          _item = new ChemistEntity(_tmpId,_tmpName,_tmpPatchId,_tmpPatchName,_tmpChemistCode,_tmpChemistName,_tmpTerritoryId,_tmpDrChamber,_tmpAddress,_tmpContactNo,_tmpStatus,_tmpSynced);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or read
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getChemistById(final int id, final Continuation<? super ChemistEntity> $completion) {
    // LIMIT 1 lets SQLite stop after the first match.
    final String _sql = "SELECT * FROM chemist_table WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // Numbering starts at 1, and the id is the only value bound.
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        // The same name-based column lookup as getAllChemists, done once before the single step.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchId");
        final int _columnIndexOfPatchName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchName");
        final int _columnIndexOfChemistCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistCode");
        final int _columnIndexOfChemistName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistName");
        final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
        final int _columnIndexOfDrChamber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drChamber");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final ChemistEntity _result;
        // One step is enough because of LIMIT 1; false means no row has that id.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpPatchId;
          _tmpPatchId = (int) (_stmt.getLong(_columnIndexOfPatchId));
          final String _tmpPatchName;
          if (_stmt.isNull(_columnIndexOfPatchName)) {
            _tmpPatchName = null;
          } else {
            _tmpPatchName = _stmt.getText(_columnIndexOfPatchName);
          }
          final String _tmpChemistCode;
          if (_stmt.isNull(_columnIndexOfChemistCode)) {
            _tmpChemistCode = null;
          } else {
            _tmpChemistCode = _stmt.getText(_columnIndexOfChemistCode);
          }
          final String _tmpChemistName;
          if (_stmt.isNull(_columnIndexOfChemistName)) {
            _tmpChemistName = null;
          } else {
            _tmpChemistName = _stmt.getText(_columnIndexOfChemistName);
          }
          final Integer _tmpTerritoryId;
          if (_stmt.isNull(_columnIndexOfTerritoryId)) {
            _tmpTerritoryId = null;
          } else {
            _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
          }
          final String _tmpDrChamber;
          if (_stmt.isNull(_columnIndexOfDrChamber)) {
            _tmpDrChamber = null;
          } else {
            _tmpDrChamber = _stmt.getText(_columnIndexOfDrChamber);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          _tmpSynced = _tmp != 0;
          _result = new ChemistEntity(_tmpId,_tmpName,_tmpPatchId,_tmpPatchName,_tmpChemistCode,_tmpChemistName,_tmpTerritoryId,_tmpDrChamber,_tmpAddress,_tmpContactNo,_tmpStatus,_tmpSynced);
        } else {
          // No matching row gives null, so callers must handle a missing chemist; asking for id 7
          // when no row 7 exists hands null to the continuation.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getPendingChemists(final Continuation<? super List<ChemistEntity>> $completion) {
    // The status text must equal the literal exactly; rows whose status is NULL or spelled
    // differently are left out.
    final String _sql = "SELECT * FROM chemist_table WHERE status = 'Pending Approval'";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchId");
        final int _columnIndexOfPatchName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchName");
        final int _columnIndexOfChemistCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistCode");
        final int _columnIndexOfChemistName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistName");
        final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
        final int _columnIndexOfDrChamber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drChamber");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        // Row mapping matches getAllChemists; only the WHERE filter differs.
        final List<ChemistEntity> _result = new ArrayList<ChemistEntity>();
        while (_stmt.step()) {
          final ChemistEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpPatchId;
          _tmpPatchId = (int) (_stmt.getLong(_columnIndexOfPatchId));
          final String _tmpPatchName;
          if (_stmt.isNull(_columnIndexOfPatchName)) {
            _tmpPatchName = null;
          } else {
            _tmpPatchName = _stmt.getText(_columnIndexOfPatchName);
          }
          final String _tmpChemistCode;
          if (_stmt.isNull(_columnIndexOfChemistCode)) {
            _tmpChemistCode = null;
          } else {
            _tmpChemistCode = _stmt.getText(_columnIndexOfChemistCode);
          }
          final String _tmpChemistName;
          if (_stmt.isNull(_columnIndexOfChemistName)) {
            _tmpChemistName = null;
          } else {
            _tmpChemistName = _stmt.getText(_columnIndexOfChemistName);
          }
          final Integer _tmpTerritoryId;
          if (_stmt.isNull(_columnIndexOfTerritoryId)) {
            _tmpTerritoryId = null;
          } else {
            _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
          }
          final String _tmpDrChamber;
          if (_stmt.isNull(_columnIndexOfDrChamber)) {
            _tmpDrChamber = null;
          } else {
            _tmpDrChamber = _stmt.getText(_columnIndexOfDrChamber);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          _tmpSynced = _tmp != 0;
          _item = new ChemistEntity(_tmpId,_tmpName,_tmpPatchId,_tmpPatchName,_tmpChemistCode,_tmpChemistName,_tmpTerritoryId,_tmpDrChamber,_tmpAddress,_tmpContactNo,_tmpStatus,_tmpSynced);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getUnsyncedChemists(final Continuation<? super List<ChemistEntity>> $completion) {
    // Selects rows whose flag is stored as 0, the value the write adapters use for false; rows
    // passed to markSynced drop out of this result.
    final String _sql = "SELECT * FROM chemist_table WHERE synced = 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchId");
        final int _columnIndexOfPatchName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchName");
        final int _columnIndexOfChemistCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistCode");
        final int _columnIndexOfChemistName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistName");
        final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
        final int _columnIndexOfDrChamber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drChamber");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final List<ChemistEntity> _result = new ArrayList<ChemistEntity>();
        // Each row is mapped field by field exactly as in getAllChemists.
        while (_stmt.step()) {
          final ChemistEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpPatchId;
          _tmpPatchId = (int) (_stmt.getLong(_columnIndexOfPatchId));
          final String _tmpPatchName;
          if (_stmt.isNull(_columnIndexOfPatchName)) {
            _tmpPatchName = null;
          } else {
            _tmpPatchName = _stmt.getText(_columnIndexOfPatchName);
          }
          final String _tmpChemistCode;
          if (_stmt.isNull(_columnIndexOfChemistCode)) {
            _tmpChemistCode = null;
          } else {
            _tmpChemistCode = _stmt.getText(_columnIndexOfChemistCode);
          }
          final String _tmpChemistName;
          if (_stmt.isNull(_columnIndexOfChemistName)) {
            _tmpChemistName = null;
          } else {
            _tmpChemistName = _stmt.getText(_columnIndexOfChemistName);
          }
          final Integer _tmpTerritoryId;
          if (_stmt.isNull(_columnIndexOfTerritoryId)) {
            _tmpTerritoryId = null;
          } else {
            _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
          }
          final String _tmpDrChamber;
          if (_stmt.isNull(_columnIndexOfDrChamber)) {
            _tmpDrChamber = null;
          } else {
            _tmpDrChamber = _stmt.getText(_columnIndexOfDrChamber);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          _tmpSynced = _tmp != 0;
          _item = new ChemistEntity(_tmpId,_tmpName,_tmpPatchId,_tmpPatchName,_tmpChemistCode,_tmpChemistName,_tmpTerritoryId,_tmpDrChamber,_tmpAddress,_tmpContactNo,_tmpStatus,_tmpSynced);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets synced to 1 for every row whose id is in the list, all in one UPDATE statement.
  @Override
  public Object markSynced(final List<Integer> ids, final Continuation<? super Unit> $completion) {
    // The SQL is built on the calling thread because the number of placeholders depends on the
    // list size; a null list throws at ids.size() before any database work.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE chemist_table SET synced = 1 WHERE id IN (");
    final int _inputSize = ids.size();
    // Appends one ? per id, separated by commas. Example: ids [4, 7, 9] give UPDATE chemist_table
    // SET synced = 1 WHERE id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Runs as a write inside a transaction, like the adapter-based methods.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // Placeholders are filled in list order from 1, so for [4, 7, 9] id 4 binds to 1, 7 to 2 and
      // 9 to 3.
      int _argIndex = 1;
      try {
        for (Integer _item : ids) {
          // A null element binds NULL, which matches no row in an IN list, so it changes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // An UPDATE returns no rows, so one step runs it to completion; ids that match no row are
        // passed over without error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every entity column maps to a type the statement binds and reads directly, so no type
    // converters are listed.
    return Collections.emptyList();
  }
}
