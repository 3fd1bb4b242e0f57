/*
 * Stores and reads doctor records in the SQLite table kol_doctor_table through Room, mapping 25
 * columns to the fields of KolDoctorEntity. The constructor builds three reusable statement
 * adapters over the shared RoomDatabase: insert-or-replace, delete by id and update by id. The
 * insert, delete and update methods each hand one adapter to DBUtil.performSuspending inside a
 * writable transaction. The four read methods prepare a SELECT, find column positions by name and
 * turn each row into a new entity, with SQL NULL becoming Java null and the synced integer
 * becoming a boolean. The synced column links the methods: writes store it as 0 or 1,
 * getUnsyncedDoctors selects the 0 rows, and markSynced sets a batch of ids to 1.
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

import com.example.aldaxsfa.data.local.entity.KolDoctorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements KolDoctorDao over a single table. The column names in the SQL strings, the bind
 * positions in the adapters, the getColumnIndexOrThrow lookups and the KolDoctorEntity constructor
 * argument order must all agree, so adding, removing or renaming a column means editing each of
 * them together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KolDoctorDao_Impl implements KolDoctorDao {
  // Database handle shared by every method. Each call passes it to DBUtil.performSuspending, which
  // supplies the connection that the block prepares its statement on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertDoctors and insertDoctor, so the
  // single-entity path and the list path write with the same statement and the same binding order.
  private final EntityInsertAdapter<KolDoctorEntity> __insertAdapterOfKolDoctorEntity;

  // Used only by deleteDoctor. Its bind reads nothing from the entity except the id.
  private final EntityDeleteOrUpdateAdapter<KolDoctorEntity> __deleteAdapterOfKolDoctorEntity;

  // Used only by updateDoctor. Its statement rewrites every column of the row that matches the
  // entity's id.
  private final EntityDeleteOrUpdateAdapter<KolDoctorEntity> __updateAdapterOfKolDoctorEntity;

  // Only stores the database and builds the three adapters. No SQL runs here; each adapter's
  // statement is prepared later on the connection that a call receives.
  public KolDoctorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs the SQL text from createQuery with a bind step that fills its
    // placeholders from one entity. insert walks a list through this pair, and insertAndReturnId
    // handles a single entity.
    this.__insertAdapterOfKolDoctorEntity = new EntityInsertAdapter<KolDoctorEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique or primary-key
        // constraint deletes the old row before the new one is stored, instead of failing.
        // Re-inserting a record therefore overwrites it. The column list fixes what bind positions
        // 1 to 25 mean below.
        return "INSERT OR REPLACE INTO `kol_doctor_table` (`id`,`doctorCode`,`doctorName`,`registrationDate`,`qualification`,`panNo`,`dateOfBirth`,`yearOfStartingPractice`,`registrationNo`,`yearOfRegistration`,`contactNo`,`residenceAddress`,`emailId`,`practiceTerritoryId`,`verificationStatus`,`zip`,`practiceArea`,`institutionAddress1`,`institutionAddress2`,`preferredPaymentMode`,`employeeId`,`status`,`chemistMapping`,`brandMapping`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders in column order: position 1 is id, 2 is doctorCode, and so on up to 25
      // for synced. Nullable fields bind SQL NULL when absent. String fields use bindText, and the
      // Integer fields (the two years, practiceTerritoryId and employeeId) use bindLong.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final KolDoctorEntity entity) {
        // The id is bound as its plain value and never as NULL. An id of 0 is written as 0;
        // nothing in this statement asks the database to pick a value.
        statement.bindLong(1, entity.getId());
        if (entity.getDoctorCode() == null) {
          statement.bindNull(2);
        } else {
          // The null check must come first, because calling bindText is only reached with a real
          // string. Absent text is stored as NULL, not as an empty string.
          statement.bindText(2, entity.getDoctorCode());
        }
        if (entity.getDoctorName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDoctorName());
        }
        if (entity.getRegistrationDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRegistrationDate());
        }
        if (entity.getQualification() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getQualification());
        }
        if (entity.getPanNo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPanNo());
        }
        if (entity.getDateOfBirth() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDateOfBirth());
        }
        if (entity.getYearOfStartingPractice() == null) {
          statement.bindNull(8);
        } else {
          // The Integer is unboxed and widened to long. For example, 2015 binds as 2015L, and
          // getAllDoctors later casts it back to int.
          statement.bindLong(8, entity.getYearOfStartingPractice());
        }
        if (entity.getRegistrationNo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRegistrationNo());
        }
        if (entity.getYearOfRegistration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getYearOfRegistration());
        }
        if (entity.getContactNo() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getContactNo());
        }
        if (entity.getResidenceAddress() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getResidenceAddress());
        }
        if (entity.getEmailId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getEmailId());
        }
        if (entity.getPracticeTerritoryId() == null) {
          statement.bindNull(14);
        } else {
          // Territory is stored as an integer column. NULL keeps "no territory" distinct from a
          // territory numbered 0.
          statement.bindLong(14, entity.getPracticeTerritoryId());
        }
        if (entity.getVerificationStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getVerificationStatus());
        }
        if (entity.getZip() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getZip());
        }
        if (entity.getPracticeArea() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPracticeArea());
        }
        if (entity.getInstitutionAddress1() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getInstitutionAddress1());
        }
        if (entity.getInstitutionAddress2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getInstitutionAddress2());
        }
        if (entity.getPreferredPaymentMode() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getPreferredPaymentMode());
        }
        if (entity.getEmployeeId() == null) {
          statement.bindNull(21);
        } else {
          // employeeId follows the same Integer-to-long rule. A null employee stays NULL in the
          // table and comes back as null on read.
          statement.bindLong(21, entity.getEmployeeId());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getStatus());
        }
        if (entity.getChemistMapping() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getChemistMapping());
        }
        if (entity.getBrandMapping() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getBrandMapping());
        }
        // synced is written as 1 for true and 0 for false. getUnsyncedDoctors filters on the 0,
        // and markSynced writes the 1.
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(25, _tmp);
      }
    };
    // The delete adapter binds one value only. handle, when called with a single entity, prepares
    // and runs the statement once.
    this.__deleteAdapterOfKolDoctorEntity = new EntityDeleteOrUpdateAdapter<KolDoctorEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The id alone decides which row goes. If no row has that id, nothing is deleted and no
        // error is raised.
        return "DELETE FROM `kol_doctor_table` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final KolDoctorEntity entity) {
        // The other fields of the passed entity play no part. An entity holding the right id and
        // anything else in its other fields deletes the same row.
        statement.bindLong(1, entity.getId());
      }
    };
    // The update adapter reuses the insert's column order for positions 1 to 25 and adds a 26th
    // position for the WHERE key.
    this.__updateAdapterOfKolDoctorEntity = new EntityDeleteOrUpdateAdapter<KolDoctorEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes that statement's own changes if a
        // constraint is violated, and the error reaches the caller. The WHERE clause takes the id
        // as a 26th parameter, apart from the 25 SET values.
        return "UPDATE OR ABORT `kol_doctor_table` SET `id` = ?,`doctorCode` = ?,`doctorName` = ?,`registrationDate` = ?,`qualification` = ?,`panNo` = ?,`dateOfBirth` = ?,`yearOfStartingPractice` = ?,`registrationNo` = ?,`yearOfRegistration` = ?,`contactNo` = ?,`residenceAddress` = ?,`emailId` = ?,`practiceTerritoryId` = ?,`verificationStatus` = ?,`zip` = ?,`practiceArea` = ?,`institutionAddress1` = ?,`institutionAddress2` = ?,`preferredPaymentMode` = ?,`employeeId` = ?,`status` = ?,`chemistMapping` = ?,`brandMapping` = ?,`synced` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final KolDoctorEntity entity) {
        // Position 1 assigns the id column the entity's id. Position 26 matches on the same value,
        // so the row keeps its id.
        statement.bindLong(1, entity.getId());
        if (entity.getDoctorCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDoctorCode());
        }
        if (entity.getDoctorName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDoctorName());
        }
        if (entity.getRegistrationDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRegistrationDate());
        }
        if (entity.getQualification() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getQualification());
        }
        if (entity.getPanNo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPanNo());
        }
        if (entity.getDateOfBirth() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDateOfBirth());
        }
        if (entity.getYearOfStartingPractice() == null) {
          statement.bindNull(8);
        } else {
          // As on insert, a null year binds NULL. An update can therefore clear a previously
          // stored year.
          statement.bindLong(8, entity.getYearOfStartingPractice());
        }
        if (entity.getRegistrationNo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRegistrationNo());
        }
        if (entity.getYearOfRegistration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getYearOfRegistration());
        }
        if (entity.getContactNo() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getContactNo());
        }
        if (entity.getResidenceAddress() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getResidenceAddress());
        }
        if (entity.getEmailId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getEmailId());
        }
        if (entity.getPracticeTerritoryId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getPracticeTerritoryId());
        }
        if (entity.getVerificationStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getVerificationStatus());
        }
        if (entity.getZip() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getZip());
        }
        if (entity.getPracticeArea() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPracticeArea());
        }
        if (entity.getInstitutionAddress1() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getInstitutionAddress1());
        }
        if (entity.getInstitutionAddress2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getInstitutionAddress2());
        }
        if (entity.getPreferredPaymentMode() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getPreferredPaymentMode());
        }
        if (entity.getEmployeeId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getEmployeeId());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getStatus());
        }
        if (entity.getChemistMapping() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getChemistMapping());
        }
        if (entity.getBrandMapping() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getBrandMapping());
        }
        // Bound exactly as on insert, so updating with synced false moves the row back among those
        // returned by getUnsyncedDoctors.
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(25, _tmp);
        // This is the match key. An entity whose id has no row updates zero rows without any
        // error.
        statement.bindLong(26, entity.getId());
      }
    };
  }

  // Inserts the whole list inside one writable transaction, so if any insert throws, the earlier
  // rows of the same call are not kept. An empty list runs no inserts. The Object return is how a
  // Kotlin suspend function looks from Java: it is either the finished result or a marker that the
  // call suspended and will finish through $completion.
  @Override
  public Object insertDoctors(final List<KolDoctorEntity> doctors,
      final Continuation<? super Unit> $completion) {
    // A null list fails straight away with NullPointerException, before any connection or
    // transaction is opened.
    if (doctors == null) {
      throw new NullPointerException();
    }
    // The second argument (false) asks for a writable connection and the third (true) for a
    // transaction. This pair is used by every write in this class.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Entities are inserted in list order. With OR REPLACE, two entries that clash on a key
      // leave the later one in the table.
      __insertAdapterOfKolDoctorEntity.insert(_connection, doctors);
      // Unit.INSTANCE is the completion value of a Kotlin suspend function that returns nothing.
      return Unit.INSTANCE;
    }, $completion);
  }

  // Inserts one entity and completes with the row id that SQLite reports for the inserted row,
  // boxed as a Long.
  @Override
  public Object insertDoctor(final KolDoctorEntity doctor,
      final Continuation<? super Long> $completion) {
    // The null guard turns a missing argument into an immediate NullPointerException instead of a
    // failure inside the transaction.
    if (doctor == null) {
      throw new NullPointerException();
    }
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The insert and the reading of its row id happen in the same block on the same connection,
      // so another write cannot slip in between them.
      return __insertAdapterOfKolDoctorEntity.insertAndReturnId(_connection, doctor);
    }, $completion);
  }

  // Deletes by id in a writable transaction. The count of deleted rows returned by handle is
  // discarded, so a caller cannot tell from the result whether a row existed.
  @Override
  public Object deleteDoctor(final KolDoctorEntity doctor,
      final Continuation<? super Unit> $completion) {
    if (doctor == null) {
      throw new NullPointerException();
    }
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle binds the id and runs the DELETE once for this entity.
      __deleteAdapterOfKolDoctorEntity.handle(_connection, doctor);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Rewrites all 25 columns of the row with the entity's id in a writable transaction, including
  // synced. Like deleteDoctor, it drops the affected-row count.
  @Override
  public Object updateDoctor(final KolDoctorEntity doctor,
      final Continuation<? super Unit> $completion) {
    if (doctor == null) {
      throw new NullPointerException();
    }
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // If the update hits a constraint, OR ABORT raises an error, the transaction does not
      // commit, and the exception reaches the caller through the continuation.
      __updateAdapterOfKolDoctorEntity.handle(_connection, doctor);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Reads every row of the table into a new list. An empty table yields an empty list, never null.
  // There is no ORDER BY, so the row order is whatever SQLite returns.
  @Override
  public Object getAllDoctors(final Continuation<? super List<KolDoctorEntity>> $completion) {
    // The SQL is a constant with no parameters, so nothing is bound before stepping.
    final String _sql = "SELECT * FROM kol_doctor_table";
    // The second argument (true) asks for a read-only connection and the third (false) for no
    // transaction. A single SELECT needs no grouping of statements.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // The statement is prepared inside the block because it belongs to the connection handed in.
      // The finally below closes it both on a normal return and on an exception.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, not by fixed position, so SELECT * still maps correctly if
        // the table's column order differs from the entity's. A missing column throws before any
        // row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDoctorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorCode");
        final int _columnIndexOfDoctorName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorName");
        final int _columnIndexOfRegistrationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationDate");
        final int _columnIndexOfQualification = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qualification");
        final int _columnIndexOfPanNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "panNo");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfYearOfStartingPractice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfStartingPractice");
        final int _columnIndexOfRegistrationNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNo");
        final int _columnIndexOfYearOfRegistration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfRegistration");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfResidenceAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "residenceAddress");
        final int _columnIndexOfEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "emailId");
        final int _columnIndexOfPracticeTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceTerritoryId");
        final int _columnIndexOfVerificationStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "verificationStatus");
        final int _columnIndexOfZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zip");
        final int _columnIndexOfPracticeArea = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceArea");
        final int _columnIndexOfInstitutionAddress1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress1");
        final int _columnIndexOfInstitutionAddress2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress2");
        final int _columnIndexOfPreferredPaymentMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferredPaymentMode");
        final int _columnIndexOfEmployeeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "employeeId");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfChemistMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistMapping");
        final int _columnIndexOfBrandMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandMapping");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        // A fresh ArrayList per call. The caller owns it, and later calls never touch it.
        final List<KolDoctorEntity> _result = new ArrayList<KolDoctorEntity>();
        // Each step() moves to the next row and returns false after the last one, which ends the
        // loop. With zero rows the body never runs.
        while (_stmt.step()) {
          final KolDoctorEntity _item;
          final int _tmpId;
          // The id is read as a long and cast to int. A value outside int range would keep only
          // its low 32 bits; for example, 4294967297 would become 1.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDoctorCode;
          // isNull is checked before getText so that SQL NULL stays null in the entity instead of
          // being read as text.
          if (_stmt.isNull(_columnIndexOfDoctorCode)) {
            _tmpDoctorCode = null;
          } else {
            _tmpDoctorCode = _stmt.getText(_columnIndexOfDoctorCode);
          }
          final String _tmpDoctorName;
          if (_stmt.isNull(_columnIndexOfDoctorName)) {
            _tmpDoctorName = null;
          } else {
            _tmpDoctorName = _stmt.getText(_columnIndexOfDoctorName);
          }
          final String _tmpRegistrationDate;
          if (_stmt.isNull(_columnIndexOfRegistrationDate)) {
            _tmpRegistrationDate = null;
          } else {
            _tmpRegistrationDate = _stmt.getText(_columnIndexOfRegistrationDate);
          }
          final String _tmpQualification;
          if (_stmt.isNull(_columnIndexOfQualification)) {
            _tmpQualification = null;
          } else {
            _tmpQualification = _stmt.getText(_columnIndexOfQualification);
          }
          final String _tmpPanNo;
          if (_stmt.isNull(_columnIndexOfPanNo)) {
            _tmpPanNo = null;
          } else {
            _tmpPanNo = _stmt.getText(_columnIndexOfPanNo);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          // Integer rather than int lets a NULL year survive the round trip. A stored 2015 comes
          // back as Integer 2015, and NULL comes back as null.
          final Integer _tmpYearOfStartingPractice;
          if (_stmt.isNull(_columnIndexOfYearOfStartingPractice)) {
            _tmpYearOfStartingPractice = null;
          } else {
            // The same long-to-int narrowing as for id applies to every Integer column read here.
            _tmpYearOfStartingPractice = (int) (_stmt.getLong(_columnIndexOfYearOfStartingPractice));
          }
          final String _tmpRegistrationNo;
          if (_stmt.isNull(_columnIndexOfRegistrationNo)) {
            _tmpRegistrationNo = null;
          } else {
            _tmpRegistrationNo = _stmt.getText(_columnIndexOfRegistrationNo);
          }
          final Integer _tmpYearOfRegistration;
          if (_stmt.isNull(_columnIndexOfYearOfRegistration)) {
            _tmpYearOfRegistration = null;
          } else {
            _tmpYearOfRegistration = (int) (_stmt.getLong(_columnIndexOfYearOfRegistration));
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpResidenceAddress;
          if (_stmt.isNull(_columnIndexOfResidenceAddress)) {
            _tmpResidenceAddress = null;
          } else {
            _tmpResidenceAddress = _stmt.getText(_columnIndexOfResidenceAddress);
          }
          final String _tmpEmailId;
          if (_stmt.isNull(_columnIndexOfEmailId)) {
            _tmpEmailId = null;
          } else {
            _tmpEmailId = _stmt.getText(_columnIndexOfEmailId);
          }
          final Integer _tmpPracticeTerritoryId;
          if (_stmt.isNull(_columnIndexOfPracticeTerritoryId)) {
            _tmpPracticeTerritoryId = null;
          } else {
            _tmpPracticeTerritoryId = (int) (_stmt.getLong(_columnIndexOfPracticeTerritoryId));
          }
          final String _tmpVerificationStatus;
          if (_stmt.isNull(_columnIndexOfVerificationStatus)) {
            _tmpVerificationStatus = null;
          } else {
            _tmpVerificationStatus = _stmt.getText(_columnIndexOfVerificationStatus);
          }
          final String _tmpZip;
          if (_stmt.isNull(_columnIndexOfZip)) {
            _tmpZip = null;
          } else {
            _tmpZip = _stmt.getText(_columnIndexOfZip);
          }
          final String _tmpPracticeArea;
          if (_stmt.isNull(_columnIndexOfPracticeArea)) {
            _tmpPracticeArea = null;
          } else {
            _tmpPracticeArea = _stmt.getText(_columnIndexOfPracticeArea);
          }
          final String _tmpInstitutionAddress1;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress1)) {
            _tmpInstitutionAddress1 = null;
          } else {
            _tmpInstitutionAddress1 = _stmt.getText(_columnIndexOfInstitutionAddress1);
          }
          final String _tmpInstitutionAddress2;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress2)) {
            _tmpInstitutionAddress2 = null;
          } else {
            _tmpInstitutionAddress2 = _stmt.getText(_columnIndexOfInstitutionAddress2);
          }
          final String _tmpPreferredPaymentMode;
          if (_stmt.isNull(_columnIndexOfPreferredPaymentMode)) {
            _tmpPreferredPaymentMode = null;
          } else {
            _tmpPreferredPaymentMode = _stmt.getText(_columnIndexOfPreferredPaymentMode);
          }
          final Integer _tmpEmployeeId;
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = (int) (_stmt.getLong(_columnIndexOfEmployeeId));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final String _tmpChemistMapping;
          if (_stmt.isNull(_columnIndexOfChemistMapping)) {
            _tmpChemistMapping = null;
          } else {
            _tmpChemistMapping = _stmt.getText(_columnIndexOfChemistMapping);
          }
          final String _tmpBrandMapping;
          if (_stmt.isNull(_columnIndexOfBrandMapping)) {
            _tmpBrandMapping = null;
          } else {
            _tmpBrandMapping = _stmt.getText(_columnIndexOfBrandMapping);
          }
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          // Any non-zero value counts as synced, so a stored 2 would read as true. Only 0 reads as
          // false.
          _tmpSynced = _tmp != 0;
          // The constructor arguments follow the table's column order. A mismatch here would
          // silently swap fields of the same type, for example doctorCode and doctorName, without
          // any exception.
          _item = new KolDoctorEntity(_tmpId,_tmpDoctorCode,_tmpDoctorName,_tmpRegistrationDate,_tmpQualification,_tmpPanNo,_tmpDateOfBirth,_tmpYearOfStartingPractice,_tmpRegistrationNo,_tmpYearOfRegistration,_tmpContactNo,_tmpResidenceAddress,_tmpEmailId,_tmpPracticeTerritoryId,_tmpVerificationStatus,_tmpZip,_tmpPracticeArea,_tmpInstitutionAddress1,_tmpInstitutionAddress2,_tmpPreferredPaymentMode,_tmpEmployeeId,_tmpStatus,_tmpChemistMapping,_tmpBrandMapping,_tmpSynced);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a
        // conversion throws partway through the rows.
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up one row by id and completes with its entity, or with null when no row matches. LIMIT
  // 1 stops SQLite after the first match.
  @Override
  public Object getDoctorById(final int id,
      final Continuation<? super KolDoctorEntity> $completion) {
    // The id is passed as a bound parameter rather than pasted into the SQL, so the query text
    // stays the same for every id.
    final String _sql = "SELECT * FROM kol_doctor_table WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id binds to the single ? at position 1. For example, getDoctorById(42) runs the
        // query with id = 42.
        _stmt.bindLong(_argIndex, id);
        // Column positions are resolved after binding but before stepping. A missing column fails
        // here even when no row would match.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDoctorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorCode");
        final int _columnIndexOfDoctorName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorName");
        final int _columnIndexOfRegistrationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationDate");
        final int _columnIndexOfQualification = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qualification");
        final int _columnIndexOfPanNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "panNo");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfYearOfStartingPractice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfStartingPractice");
        final int _columnIndexOfRegistrationNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNo");
        final int _columnIndexOfYearOfRegistration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfRegistration");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfResidenceAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "residenceAddress");
        final int _columnIndexOfEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "emailId");
        final int _columnIndexOfPracticeTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceTerritoryId");
        final int _columnIndexOfVerificationStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "verificationStatus");
        final int _columnIndexOfZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zip");
        final int _columnIndexOfPracticeArea = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceArea");
        final int _columnIndexOfInstitutionAddress1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress1");
        final int _columnIndexOfInstitutionAddress2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress2");
        final int _columnIndexOfPreferredPaymentMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferredPaymentMode");
        final int _columnIndexOfEmployeeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "employeeId");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfChemistMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistMapping");
        final int _columnIndexOfBrandMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandMapping");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final KolDoctorEntity _result;
        // One step() is enough. True means a matching row is current; false means none, and the
        // else branch then yields null.
        if (_stmt.step()) {
          final int _tmpId;
          // Row conversion is the same as in getAllDoctors, field for field. A change to one
          // mapping has to be repeated in all four read methods.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDoctorCode;
          if (_stmt.isNull(_columnIndexOfDoctorCode)) {
            _tmpDoctorCode = null;
          } else {
            _tmpDoctorCode = _stmt.getText(_columnIndexOfDoctorCode);
          }
          final String _tmpDoctorName;
          if (_stmt.isNull(_columnIndexOfDoctorName)) {
            _tmpDoctorName = null;
          } else {
            _tmpDoctorName = _stmt.getText(_columnIndexOfDoctorName);
          }
          final String _tmpRegistrationDate;
          if (_stmt.isNull(_columnIndexOfRegistrationDate)) {
            _tmpRegistrationDate = null;
          } else {
            _tmpRegistrationDate = _stmt.getText(_columnIndexOfRegistrationDate);
          }
          final String _tmpQualification;
          if (_stmt.isNull(_columnIndexOfQualification)) {
            _tmpQualification = null;
          } else {
            _tmpQualification = _stmt.getText(_columnIndexOfQualification);
          }
          final String _tmpPanNo;
          if (_stmt.isNull(_columnIndexOfPanNo)) {
            _tmpPanNo = null;
          } else {
            _tmpPanNo = _stmt.getText(_columnIndexOfPanNo);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final Integer _tmpYearOfStartingPractice;
          if (_stmt.isNull(_columnIndexOfYearOfStartingPractice)) {
            _tmpYearOfStartingPractice = null;
          } else {
            _tmpYearOfStartingPractice = (int) (_stmt.getLong(_columnIndexOfYearOfStartingPractice));
          }
          final String _tmpRegistrationNo;
          if (_stmt.isNull(_columnIndexOfRegistrationNo)) {
            _tmpRegistrationNo = null;
          } else {
            _tmpRegistrationNo = _stmt.getText(_columnIndexOfRegistrationNo);
          }
          final Integer _tmpYearOfRegistration;
          if (_stmt.isNull(_columnIndexOfYearOfRegistration)) {
            _tmpYearOfRegistration = null;
          } else {
            _tmpYearOfRegistration = (int) (_stmt.getLong(_columnIndexOfYearOfRegistration));
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpResidenceAddress;
          if (_stmt.isNull(_columnIndexOfResidenceAddress)) {
            _tmpResidenceAddress = null;
          } else {
            _tmpResidenceAddress = _stmt.getText(_columnIndexOfResidenceAddress);
          }
          final String _tmpEmailId;
          if (_stmt.isNull(_columnIndexOfEmailId)) {
            _tmpEmailId = null;
          } else {
            _tmpEmailId = _stmt.getText(_columnIndexOfEmailId);
          }
          final Integer _tmpPracticeTerritoryId;
          if (_stmt.isNull(_columnIndexOfPracticeTerritoryId)) {
            _tmpPracticeTerritoryId = null;
          } else {
            _tmpPracticeTerritoryId = (int) (_stmt.getLong(_columnIndexOfPracticeTerritoryId));
          }
          final String _tmpVerificationStatus;
          if (_stmt.isNull(_columnIndexOfVerificationStatus)) {
            _tmpVerificationStatus = null;
          } else {
            _tmpVerificationStatus = _stmt.getText(_columnIndexOfVerificationStatus);
          }
          final String _tmpZip;
          if (_stmt.isNull(_columnIndexOfZip)) {
            _tmpZip = null;
          } else {
            _tmpZip = _stmt.getText(_columnIndexOfZip);
          }
          final String _tmpPracticeArea;
          if (_stmt.isNull(_columnIndexOfPracticeArea)) {
            _tmpPracticeArea = null;
          } else {
            _tmpPracticeArea = _stmt.getText(_columnIndexOfPracticeArea);
          }
          final String _tmpInstitutionAddress1;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress1)) {
            _tmpInstitutionAddress1 = null;
          } else {
            _tmpInstitutionAddress1 = _stmt.getText(_columnIndexOfInstitutionAddress1);
          }
          final String _tmpInstitutionAddress2;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress2)) {
            _tmpInstitutionAddress2 = null;
          } else {
            _tmpInstitutionAddress2 = _stmt.getText(_columnIndexOfInstitutionAddress2);
          }
          final String _tmpPreferredPaymentMode;
          if (_stmt.isNull(_columnIndexOfPreferredPaymentMode)) {
            _tmpPreferredPaymentMode = null;
          } else {
            _tmpPreferredPaymentMode = _stmt.getText(_columnIndexOfPreferredPaymentMode);
          }
          final Integer _tmpEmployeeId;
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = (int) (_stmt.getLong(_columnIndexOfEmployeeId));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final String _tmpChemistMapping;
          if (_stmt.isNull(_columnIndexOfChemistMapping)) {
            _tmpChemistMapping = null;
          } else {
            _tmpChemistMapping = _stmt.getText(_columnIndexOfChemistMapping);
          }
          final String _tmpBrandMapping;
          if (_stmt.isNull(_columnIndexOfBrandMapping)) {
            _tmpBrandMapping = null;
          } else {
            _tmpBrandMapping = _stmt.getText(_columnIndexOfBrandMapping);
          }
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          _tmpSynced = _tmp != 0;
          // The entity is built from the one current row. Any further matching rows are never
          // reached because of LIMIT 1.
          _result = new KolDoctorEntity(_tmpId,_tmpDoctorCode,_tmpDoctorName,_tmpRegistrationDate,_tmpQualification,_tmpPanNo,_tmpDateOfBirth,_tmpYearOfStartingPractice,_tmpRegistrationNo,_tmpYearOfRegistration,_tmpContactNo,_tmpResidenceAddress,_tmpEmailId,_tmpPracticeTerritoryId,_tmpVerificationStatus,_tmpZip,_tmpPracticeArea,_tmpInstitutionAddress1,_tmpInstitutionAddress2,_tmpPreferredPaymentMode,_tmpEmployeeId,_tmpStatus,_tmpChemistMapping,_tmpBrandMapping,_tmpSynced);
        } else {
          // With no matching row, null reaches the caller through the continuation, so callers
          // have to handle an absent doctor.
          _result = null;
        }
        // Returned inside the try, so the finally still closes the statement before the value
        // leaves the block.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the rows whose verificationStatus equals the literal text in the WHERE clause. Rows
  // with NULL status never match, and an empty list means none are pending.
  @Override
  public Object getPendingDoctors(final Continuation<? super List<KolDoctorEntity>> $completion) {
    // The status value is written into the SQL instead of being bound. If the text the app stores
    // for this state changes, this string has to change to match it.
    final String _sql = "SELECT * FROM kol_doctor_table WHERE verificationStatus = 'Pending Approval'";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // Same read-only, no-transaction setup as getAllDoctors. The statement lives only for this
      // one call.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDoctorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorCode");
        final int _columnIndexOfDoctorName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorName");
        final int _columnIndexOfRegistrationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationDate");
        final int _columnIndexOfQualification = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qualification");
        final int _columnIndexOfPanNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "panNo");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfYearOfStartingPractice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfStartingPractice");
        final int _columnIndexOfRegistrationNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNo");
        final int _columnIndexOfYearOfRegistration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfRegistration");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfResidenceAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "residenceAddress");
        final int _columnIndexOfEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "emailId");
        final int _columnIndexOfPracticeTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceTerritoryId");
        final int _columnIndexOfVerificationStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "verificationStatus");
        final int _columnIndexOfZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zip");
        final int _columnIndexOfPracticeArea = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceArea");
        final int _columnIndexOfInstitutionAddress1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress1");
        final int _columnIndexOfInstitutionAddress2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress2");
        final int _columnIndexOfPreferredPaymentMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferredPaymentMode");
        final int _columnIndexOfEmployeeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "employeeId");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfChemistMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistMapping");
        final int _columnIndexOfBrandMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandMapping");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final List<KolDoctorEntity> _result = new ArrayList<KolDoctorEntity>();
        // The loop and the conversion match getAllDoctors; only the WHERE clause differs.
        while (_stmt.step()) {
          final KolDoctorEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDoctorCode;
          if (_stmt.isNull(_columnIndexOfDoctorCode)) {
            _tmpDoctorCode = null;
          } else {
            _tmpDoctorCode = _stmt.getText(_columnIndexOfDoctorCode);
          }
          final String _tmpDoctorName;
          if (_stmt.isNull(_columnIndexOfDoctorName)) {
            _tmpDoctorName = null;
          } else {
            _tmpDoctorName = _stmt.getText(_columnIndexOfDoctorName);
          }
          final String _tmpRegistrationDate;
          if (_stmt.isNull(_columnIndexOfRegistrationDate)) {
            _tmpRegistrationDate = null;
          } else {
            _tmpRegistrationDate = _stmt.getText(_columnIndexOfRegistrationDate);
          }
          final String _tmpQualification;
          if (_stmt.isNull(_columnIndexOfQualification)) {
            _tmpQualification = null;
          } else {
            _tmpQualification = _stmt.getText(_columnIndexOfQualification);
          }
          final String _tmpPanNo;
          if (_stmt.isNull(_columnIndexOfPanNo)) {
            _tmpPanNo = null;
          } else {
            _tmpPanNo = _stmt.getText(_columnIndexOfPanNo);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final Integer _tmpYearOfStartingPractice;
          if (_stmt.isNull(_columnIndexOfYearOfStartingPractice)) {
            _tmpYearOfStartingPractice = null;
          } else {
            _tmpYearOfStartingPractice = (int) (_stmt.getLong(_columnIndexOfYearOfStartingPractice));
          }
          final String _tmpRegistrationNo;
          if (_stmt.isNull(_columnIndexOfRegistrationNo)) {
            _tmpRegistrationNo = null;
          } else {
            _tmpRegistrationNo = _stmt.getText(_columnIndexOfRegistrationNo);
          }
          final Integer _tmpYearOfRegistration;
          if (_stmt.isNull(_columnIndexOfYearOfRegistration)) {
            _tmpYearOfRegistration = null;
          } else {
            _tmpYearOfRegistration = (int) (_stmt.getLong(_columnIndexOfYearOfRegistration));
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpResidenceAddress;
          if (_stmt.isNull(_columnIndexOfResidenceAddress)) {
            _tmpResidenceAddress = null;
          } else {
            _tmpResidenceAddress = _stmt.getText(_columnIndexOfResidenceAddress);
          }
          final String _tmpEmailId;
          if (_stmt.isNull(_columnIndexOfEmailId)) {
            _tmpEmailId = null;
          } else {
            _tmpEmailId = _stmt.getText(_columnIndexOfEmailId);
          }
          final Integer _tmpPracticeTerritoryId;
          if (_stmt.isNull(_columnIndexOfPracticeTerritoryId)) {
            _tmpPracticeTerritoryId = null;
          } else {
            _tmpPracticeTerritoryId = (int) (_stmt.getLong(_columnIndexOfPracticeTerritoryId));
          }
          final String _tmpVerificationStatus;
          if (_stmt.isNull(_columnIndexOfVerificationStatus)) {
            _tmpVerificationStatus = null;
          } else {
            // The filter column is still read back, so every returned entity carries the same
            // status text used in the WHERE clause.
            _tmpVerificationStatus = _stmt.getText(_columnIndexOfVerificationStatus);
          }
          final String _tmpZip;
          if (_stmt.isNull(_columnIndexOfZip)) {
            _tmpZip = null;
          } else {
            _tmpZip = _stmt.getText(_columnIndexOfZip);
          }
          final String _tmpPracticeArea;
          if (_stmt.isNull(_columnIndexOfPracticeArea)) {
            _tmpPracticeArea = null;
          } else {
            _tmpPracticeArea = _stmt.getText(_columnIndexOfPracticeArea);
          }
          final String _tmpInstitutionAddress1;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress1)) {
            _tmpInstitutionAddress1 = null;
          } else {
            _tmpInstitutionAddress1 = _stmt.getText(_columnIndexOfInstitutionAddress1);
          }
          final String _tmpInstitutionAddress2;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress2)) {
            _tmpInstitutionAddress2 = null;
          } else {
            _tmpInstitutionAddress2 = _stmt.getText(_columnIndexOfInstitutionAddress2);
          }
          final String _tmpPreferredPaymentMode;
          if (_stmt.isNull(_columnIndexOfPreferredPaymentMode)) {
            _tmpPreferredPaymentMode = null;
          } else {
            _tmpPreferredPaymentMode = _stmt.getText(_columnIndexOfPreferredPaymentMode);
          }
          final Integer _tmpEmployeeId;
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = (int) (_stmt.getLong(_columnIndexOfEmployeeId));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final String _tmpChemistMapping;
          if (_stmt.isNull(_columnIndexOfChemistMapping)) {
            _tmpChemistMapping = null;
          } else {
            _tmpChemistMapping = _stmt.getText(_columnIndexOfChemistMapping);
          }
          final String _tmpBrandMapping;
          if (_stmt.isNull(_columnIndexOfBrandMapping)) {
            _tmpBrandMapping = null;
          } else {
            _tmpBrandMapping = _stmt.getText(_columnIndexOfBrandMapping);
          }
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          _tmpSynced = _tmp != 0;
          // The entities are freshly built and detached from the table. Changing one has no effect
          // until it is passed to updateDoctor.
          _item = new KolDoctorEntity(_tmpId,_tmpDoctorCode,_tmpDoctorName,_tmpRegistrationDate,_tmpQualification,_tmpPanNo,_tmpDateOfBirth,_tmpYearOfStartingPractice,_tmpRegistrationNo,_tmpYearOfRegistration,_tmpContactNo,_tmpResidenceAddress,_tmpEmailId,_tmpPracticeTerritoryId,_tmpVerificationStatus,_tmpZip,_tmpPracticeArea,_tmpInstitutionAddress1,_tmpInstitutionAddress2,_tmpPreferredPaymentMode,_tmpEmployeeId,_tmpStatus,_tmpChemistMapping,_tmpBrandMapping,_tmpSynced);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is released here whether the loop completes or a conversion throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the rows whose synced column is 0, the value that insert and update store for false.
  // After a successful markSynced on their ids, those rows stop appearing here.
  @Override
  public Object getUnsyncedDoctors(final Continuation<? super List<KolDoctorEntity>> $completion) {
    // Matches the integer 0 exactly. A row written through this class with synced true is stored
    // as 1 and is left out.
    final String _sql = "SELECT * FROM kol_doctor_table WHERE synced = 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDoctorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorCode");
        final int _columnIndexOfDoctorName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "doctorName");
        final int _columnIndexOfRegistrationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationDate");
        final int _columnIndexOfQualification = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qualification");
        final int _columnIndexOfPanNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "panNo");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfYearOfStartingPractice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfStartingPractice");
        final int _columnIndexOfRegistrationNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNo");
        final int _columnIndexOfYearOfRegistration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yearOfRegistration");
        final int _columnIndexOfContactNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactNo");
        final int _columnIndexOfResidenceAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "residenceAddress");
        final int _columnIndexOfEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "emailId");
        final int _columnIndexOfPracticeTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceTerritoryId");
        final int _columnIndexOfVerificationStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "verificationStatus");
        final int _columnIndexOfZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zip");
        final int _columnIndexOfPracticeArea = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "practiceArea");
        final int _columnIndexOfInstitutionAddress1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress1");
        final int _columnIndexOfInstitutionAddress2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "institutionAddress2");
        final int _columnIndexOfPreferredPaymentMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferredPaymentMode");
        final int _columnIndexOfEmployeeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "employeeId");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfChemistMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chemistMapping");
        final int _columnIndexOfBrandMapping = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brandMapping");
        final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final List<KolDoctorEntity> _result = new ArrayList<KolDoctorEntity>();
        // An empty result, meaning nothing is waiting to sync, leaves the loop unentered and
        // returns an empty list.
        while (_stmt.step()) {
          final KolDoctorEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpDoctorCode;
          if (_stmt.isNull(_columnIndexOfDoctorCode)) {
            _tmpDoctorCode = null;
          } else {
            _tmpDoctorCode = _stmt.getText(_columnIndexOfDoctorCode);
          }
          final String _tmpDoctorName;
          if (_stmt.isNull(_columnIndexOfDoctorName)) {
            _tmpDoctorName = null;
          } else {
            _tmpDoctorName = _stmt.getText(_columnIndexOfDoctorName);
          }
          final String _tmpRegistrationDate;
          if (_stmt.isNull(_columnIndexOfRegistrationDate)) {
            _tmpRegistrationDate = null;
          } else {
            _tmpRegistrationDate = _stmt.getText(_columnIndexOfRegistrationDate);
          }
          final String _tmpQualification;
          if (_stmt.isNull(_columnIndexOfQualification)) {
            _tmpQualification = null;
          } else {
            _tmpQualification = _stmt.getText(_columnIndexOfQualification);
          }
          final String _tmpPanNo;
          if (_stmt.isNull(_columnIndexOfPanNo)) {
            _tmpPanNo = null;
          } else {
            _tmpPanNo = _stmt.getText(_columnIndexOfPanNo);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final Integer _tmpYearOfStartingPractice;
          if (_stmt.isNull(_columnIndexOfYearOfStartingPractice)) {
            _tmpYearOfStartingPractice = null;
          } else {
            _tmpYearOfStartingPractice = (int) (_stmt.getLong(_columnIndexOfYearOfStartingPractice));
          }
          final String _tmpRegistrationNo;
          if (_stmt.isNull(_columnIndexOfRegistrationNo)) {
            _tmpRegistrationNo = null;
          } else {
            _tmpRegistrationNo = _stmt.getText(_columnIndexOfRegistrationNo);
          }
          final Integer _tmpYearOfRegistration;
          if (_stmt.isNull(_columnIndexOfYearOfRegistration)) {
            _tmpYearOfRegistration = null;
          } else {
            _tmpYearOfRegistration = (int) (_stmt.getLong(_columnIndexOfYearOfRegistration));
          }
          final String _tmpContactNo;
          if (_stmt.isNull(_columnIndexOfContactNo)) {
            _tmpContactNo = null;
          } else {
            _tmpContactNo = _stmt.getText(_columnIndexOfContactNo);
          }
          final String _tmpResidenceAddress;
          if (_stmt.isNull(_columnIndexOfResidenceAddress)) {
            _tmpResidenceAddress = null;
          } else {
            _tmpResidenceAddress = _stmt.getText(_columnIndexOfResidenceAddress);
          }
          final String _tmpEmailId;
          if (_stmt.isNull(_columnIndexOfEmailId)) {
            _tmpEmailId = null;
          } else {
            _tmpEmailId = _stmt.getText(_columnIndexOfEmailId);
          }
          final Integer _tmpPracticeTerritoryId;
          if (_stmt.isNull(_columnIndexOfPracticeTerritoryId)) {
            _tmpPracticeTerritoryId = null;
          } else {
            _tmpPracticeTerritoryId = (int) (_stmt.getLong(_columnIndexOfPracticeTerritoryId));
          }
          final String _tmpVerificationStatus;
          if (_stmt.isNull(_columnIndexOfVerificationStatus)) {
            _tmpVerificationStatus = null;
          } else {
            _tmpVerificationStatus = _stmt.getText(_columnIndexOfVerificationStatus);
          }
          final String _tmpZip;
          if (_stmt.isNull(_columnIndexOfZip)) {
            _tmpZip = null;
          } else {
            _tmpZip = _stmt.getText(_columnIndexOfZip);
          }
          final String _tmpPracticeArea;
          if (_stmt.isNull(_columnIndexOfPracticeArea)) {
            _tmpPracticeArea = null;
          } else {
            _tmpPracticeArea = _stmt.getText(_columnIndexOfPracticeArea);
          }
          final String _tmpInstitutionAddress1;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress1)) {
            _tmpInstitutionAddress1 = null;
          } else {
            _tmpInstitutionAddress1 = _stmt.getText(_columnIndexOfInstitutionAddress1);
          }
          final String _tmpInstitutionAddress2;
          if (_stmt.isNull(_columnIndexOfInstitutionAddress2)) {
            _tmpInstitutionAddress2 = null;
          } else {
            _tmpInstitutionAddress2 = _stmt.getText(_columnIndexOfInstitutionAddress2);
          }
          final String _tmpPreferredPaymentMode;
          if (_stmt.isNull(_columnIndexOfPreferredPaymentMode)) {
            _tmpPreferredPaymentMode = null;
          } else {
            _tmpPreferredPaymentMode = _stmt.getText(_columnIndexOfPreferredPaymentMode);
          }
          final Integer _tmpEmployeeId;
          if (_stmt.isNull(_columnIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = (int) (_stmt.getLong(_columnIndexOfEmployeeId));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final String _tmpChemistMapping;
          if (_stmt.isNull(_columnIndexOfChemistMapping)) {
            _tmpChemistMapping = null;
          } else {
            _tmpChemistMapping = _stmt.getText(_columnIndexOfChemistMapping);
          }
          final String _tmpBrandMapping;
          if (_stmt.isNull(_columnIndexOfBrandMapping)) {
            _tmpBrandMapping = null;
          } else {
            _tmpBrandMapping = _stmt.getText(_columnIndexOfBrandMapping);
          }
          final boolean _tmpSynced;
          final int _tmp;
          // Only rows with synced = 0 reach this line, so _tmpSynced comes out false for each
          // entity this method returns.
          _tmp = (int) (_stmt.getLong(_columnIndexOfSynced));
          _tmpSynced = _tmp != 0;
          _item = new KolDoctorEntity(_tmpId,_tmpDoctorCode,_tmpDoctorName,_tmpRegistrationDate,_tmpQualification,_tmpPanNo,_tmpDateOfBirth,_tmpYearOfStartingPractice,_tmpRegistrationNo,_tmpYearOfRegistration,_tmpContactNo,_tmpResidenceAddress,_tmpEmailId,_tmpPracticeTerritoryId,_tmpVerificationStatus,_tmpZip,_tmpPracticeArea,_tmpInstitutionAddress1,_tmpInstitutionAddress2,_tmpPreferredPaymentMode,_tmpEmployeeId,_tmpStatus,_tmpChemistMapping,_tmpBrandMapping,_tmpSynced);
          // Rows are added in the order SQLite steps through them. No sorting is applied here.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets synced to 1 for each row whose id is in the list, in one writable transaction. Ids with
  // no row are ignored. The list is read twice, once for its size when the SQL is built and again
  // when binding, so its elements must not change between the two.
  @Override
  public Object markSynced(final List<Integer> ids, final Continuation<? super Unit> $completion) {
    // The SQL is built per call because the number of placeholders depends on the list size.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE kol_doctor_table SET synced = 1 WHERE id IN (");
    // A null list throws NullPointerException at this size() call, before any database work
    // begins.
    final int _inputSize = ids.size();
    // Adds one ? per id, separated by commas. For example, ids [3, 7, 9] produce UPDATE
    // kol_doctor_table SET synced = 1 WHERE id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A writable connection inside a transaction, the same flags the adapter-based writes use.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are numbered from 1, so the n-th id in the list binds to position n. With
        // [3, 7, 9], position 1 gets 3, position 2 gets 7 and position 3 gets 9.
        int _argIndex = 1;
        for (Integer _item : ids) {
          // A null element binds SQL NULL, which equals no id, so it marks nothing. Duplicate ids,
          // for example [5, 5], just mark row 5 once.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step() runs the UPDATE. It produces no result rows, so the return value of step is
        // not needed.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // The statement is closed even if a bind or the step throws. The exception then rolls the
        // transaction back and reaches the caller.
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column here is bound and read directly as text or an
  // integer, so this DAO declares no type converter classes.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
