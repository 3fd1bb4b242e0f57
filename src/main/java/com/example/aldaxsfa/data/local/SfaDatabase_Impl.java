/*
 * Defines the concrete SQLite schema for the app's local store and hands out one data-access
 * object per area. Opening the database runs the delegate built in createOpenDelegate. On a fresh
 * file it creates fourteen tables plus room_master_table. On every open it checks each table on
 * disk against the expected column maps in onValidateSchema, then starts change tracking in
 * onOpen. The same fourteen table names are repeated in the create, drop, invalidation-tracker and
 * clear lists, so adding or renaming a table means editing all four places together with the
 * validation maps. The nine DAO getters build their implementations lazily and all share this
 * database instance.
 */
package com.example.aldaxsfa.data.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.example.aldaxsfa.data.local.dao.ChemistDao;
import com.example.aldaxsfa.data.local.dao.ChemistDao_Impl;
import com.example.aldaxsfa.data.local.dao.DcrDao;
import com.example.aldaxsfa.data.local.dao.DcrDao_Impl;
import com.example.aldaxsfa.data.local.dao.DetailingDao;
import com.example.aldaxsfa.data.local.dao.DetailingDao_Impl;
import com.example.aldaxsfa.data.local.dao.EmployeeLeaveRequestDao;
import com.example.aldaxsfa.data.local.dao.EmployeeLeaveRequestDao_Impl;
import com.example.aldaxsfa.data.local.dao.ExpenseDao;
import com.example.aldaxsfa.data.local.dao.ExpenseDao_Impl;
import com.example.aldaxsfa.data.local.dao.KolDoctorDao;
import com.example.aldaxsfa.data.local.dao.KolDoctorDao_Impl;
import com.example.aldaxsfa.data.local.dao.MetadataDao;
import com.example.aldaxsfa.data.local.dao.MetadataDao_Impl;
import com.example.aldaxsfa.data.local.dao.POBBookingDao;
import com.example.aldaxsfa.data.local.dao.POBBookingDao_Impl;
import com.example.aldaxsfa.data.local.dao.TerritoryDao;
import com.example.aldaxsfa.data.local.dao.TerritoryDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database object is passed to every DAO implementation, so all DAOs run over the same
 * connections and the same invalidation tracker. Each DAO field is filled at most once, by its own
 * getter, and then reused for the life of this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SfaDatabase_Impl extends SfaDatabase {
  // volatile lets the unsynchronized null check in dcrDao see a DAO that another thread stored
  // inside the synchronized block. Without it, a thread could see a non-null reference before the
  // object is fully built. The same reasoning applies to every DAO field below.
  private volatile DcrDao _dcrDao;

  private volatile ExpenseDao _expenseDao;

  private volatile MetadataDao _metadataDao;

  private volatile TerritoryDao _territoryDao;

  private volatile KolDoctorDao _kolDoctorDao;

  private volatile ChemistDao _chemistDao;

  private volatile EmployeeLeaveRequestDao _employeeLeaveRequestDao;

  // Backing field for pobBookingDao; its odd capitalisation is the name the getter reads and
  // writes, so both must change together.
  private volatile POBBookingDao _pOBBookingDao;

  private volatile DetailingDao _detailingDao;

  // Builds the object the library calls while opening the file. It creates, drops and checks
  // tables, and starts tracking on open. The hashes and version passed here have to stay in step
  // with the SQL and the column maps inside it.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument, 5, is the schema version. The two strings are identity hashes the
    // library compares with what room_master_table holds. The first one is also the value
    // createAllTables stores. Editing a CREATE statement or a column map without also changing the
    // version and hash leaves an installed database being judged against a shape it does not have.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "2abdcc690c97e5234f6a1ac6a2c7b41f", "8af9d944d9e7631c7157043de3837304") {
      // Builds the full schema on an empty file. IF NOT EXISTS makes each statement a no-op for a
      // table that is already present, so this never adds or changes columns of an existing table.
      // The types and NOT NULL flags written here must match the onValidateSchema maps exactly, or
      // a fresh install fails its own validation.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // localId is AUTOINCREMENT, so SQLite does not hand out the id of a deleted row again. The
        // only nullable columns are serverId, checkedInLat, checkedInLng, businessStatus, gifts
        // and pobBrand. jointWorkManagerIds and detailingBrandIds are single TEXT NOT NULL
        // columns, so any multi-value content has to be encoded into one non-null string before
        // insert.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dcr_table` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER, `dcrDate` TEXT NOT NULL, `deviation` INTEGER NOT NULL, `territoryId` INTEGER NOT NULL, `territoryPatchId` INTEGER NOT NULL, `jointWorkManagerIds` TEXT NOT NULL, `checkedInLat` REAL, `checkedInLng` REAL, `checkInTime` TEXT NOT NULL, `detailingBrandIds` TEXT NOT NULL, `dcrType` TEXT NOT NULL, `targetPersonId` INTEGER NOT NULL, `detailingDuration` INTEGER NOT NULL, `businessStatus` TEXT, `gifts` TEXT, `pobBrand` TEXT, `pobQty` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL)");
        // Every amount column, plus startKm and endKm, is REAL NOT NULL, so a missing figure must
        // be stored as a number such as 0.0 rather than null. Only otherReason and receiptLocalUri
        // accept null. isSynced is the flag column, stored as INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `expense_table` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workingDate` TEXT NOT NULL, `workStationType` TEXT NOT NULL, `daAmount` REAL NOT NULL, `startKm` REAL NOT NULL, `endKm` REAL NOT NULL, `taAmount` REAL NOT NULL, `otherExpenses` REAL NOT NULL, `otherReason` TEXT, `receiptLocalUri` TEXT, `isSynced` INTEGER NOT NULL)");
        // id has no AUTOINCREMENT, unlike the localId tables. Rows therefore carry ids supplied by
        // the caller, and inserting an id that already exists conflicts on the primary key. Only
        // specialty is nullable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `doctor_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `patchId` INTEGER NOT NULL, `patchName` TEXT NOT NULL, `specialty` TEXT, PRIMARY KEY(`id`))");
        // patchId is NOT NULL but territoryId is nullable, so a chemist can be stored with no
        // territory but not without a patch. status and synced are both required. No REFERENCES
        // clause ties patchId or territoryId to other tables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chemist_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `patchId` INTEGER NOT NULL, `patchName` TEXT NOT NULL, `chemistCode` TEXT, `chemistName` TEXT NOT NULL, `territoryId` INTEGER, `drChamber` TEXT, `address` TEXT, `contactNo` TEXT, `status` TEXT NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // id is caller-supplied. Only name, territoryName and synced are required, so
        // territoryCode, territoryStatus, distanceKm and status may all come back null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `territory_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `territoryCode` TEXT, `territoryName` TEXT NOT NULL, `territoryStatus` TEXT, `distanceKm` REAL, `status` TEXT, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // territoryId is NOT NULL but declares no foreign key. SQLite will therefore accept a
        // patch whose territory row does not exist, and deleting a territory leaves its patches in
        // place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `patch_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `territoryId` INTEGER NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Smallest table: three columns, with designation as the only nullable one.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `joint_work_manager_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `designation` TEXT, PRIMARY KEY(`id`))");
        // The four REAL slab and rate columns are all NOT NULL. A row needs every one of them,
        // even a value of 0.0, to be stored.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `employee_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `employmentType` TEXT NOT NULL, `hqDaSlab` REAL NOT NULL, `exHqDaSlab` REAL NOT NULL, `osDaSlab` REAL NOT NULL, `taRatePerKm` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Uses an AUTOINCREMENT localId like dcr_table and expense_table. It stores territoryName
        // and patchName next to their ids, so the names kept here do not follow later changes in
        // territory_table or patch_table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tour_plan_table` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planDate` TEXT NOT NULL, `territoryId` INTEGER NOT NULL, `territoryName` TEXT NOT NULL, `patchId` INTEGER NOT NULL, `patchName` TEXT NOT NULL, `remarks` TEXT, `isSynced` INTEGER NOT NULL)");
        // allocatedQty and utilisedQty are INTEGER NOT NULL. Nothing in the schema stops
        // utilisedQty from exceeding allocatedQty.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `marketing_allocation_table` (`id` INTEGER NOT NULL, `materialCode` TEXT NOT NULL, `materialName` TEXT NOT NULL, `allocatedQty` INTEGER NOT NULL, `utilisedQty` INTEGER NOT NULL, `allocationDate` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Widest table at 25 columns. Only id, doctorName, status and synced are NOT NULL. The two
        // year columns are nullable INTEGERs, and chemistMapping and brandMapping are free TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `kol_doctor_table` (`id` INTEGER NOT NULL, `doctorCode` TEXT, `doctorName` TEXT NOT NULL, `registrationDate` TEXT, `qualification` TEXT, `panNo` TEXT, `dateOfBirth` TEXT, `yearOfStartingPractice` INTEGER, `registrationNo` TEXT, `yearOfRegistration` INTEGER, `contactNo` TEXT, `residenceAddress` TEXT, `emailId` TEXT, `practiceTerritoryId` INTEGER, `verificationStatus` TEXT, `zip` TEXT, `practiceArea` TEXT, `institutionAddress1` TEXT, `institutionAddress2` TEXT, `preferredPaymentMode` TEXT, `employeeId` INTEGER, `status` TEXT NOT NULL, `chemistMapping` TEXT, `brandMapping` TEXT, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key here is named id rather than localId but is still AUTOINCREMENT. daysRequested
        // is REAL, so fractional values such as 0.5 can be stored.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `leave_request_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `leaveType` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `reason` TEXT NOT NULL, `status` TEXT NOT NULL, `daysRequested` REAL NOT NULL, `appliedAt` TEXT NOT NULL, `employeeId` INTEGER NOT NULL, `synced` INTEGER NOT NULL)");
        // id is the AUTOINCREMENT key. pobId is a separate TEXT NOT NULL column with no UNIQUE
        // constraint, so two rows may share a pobId. itemsJson is one required TEXT value per
        // booking.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pob_booking_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pobId` TEXT NOT NULL, `chemistId` INTEGER NOT NULL, `chemistName` TEXT NOT NULL, `bookingDate` TEXT NOT NULL, `deliveryMode` TEXT NOT NULL, `totalAmount` REAL NOT NULL, `status` TEXT NOT NULL, `itemsJson` TEXT NOT NULL, `employeeId` INTEGER NOT NULL, `synced` INTEGER NOT NULL)");
        // id is caller-supplied, and pagesJson is the last column and nullable. The
        // onValidateSchema map lists the same six columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `detailing_table` (`id` INTEGER NOT NULL, `detailingName` TEXT NOT NULL, `description` TEXT, `status` TEXT NOT NULL, `synced` INTEGER NOT NULL, `pagesJson` TEXT, PRIMARY KEY(`id`))");
        // Holds the identity hash read on later opens to decide whether the file matches this
        // schema. It is absent from dropAllTables, clearAllTables and the tracker list, so it
        // outlives both dropping and clearing.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keyed on id 42 keeps a single row even if this statement runs again.
        // The hash literal must equal the first hash passed to the delegate constructor.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2abdcc690c97e5234f6a1ac6a2c7b41f')");
      }

      // Drops the fourteen entity tables in the same order they are created, and leaves
      // room_master_table in place. IF EXISTS keeps a partly built file from making the drop fail.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dcr_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `expense_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `doctor_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chemist_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `territory_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `patch_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `joint_work_manager_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `employee_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tour_plan_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `marketing_allocation_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `kol_doctor_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `leave_request_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pob_booking_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `detailing_table`");
      }

      // Nothing is inserted after the tables are created, so every table starts empty on a new
      // install. Any reference data must arrive through the DAOs.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Runs each time a connection opens the database, after creation or migration has finished.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starting the tracker here is what lets observers of the tables listed in
        // createInvalidationTracker be notified of writes. Skipping it would leave observed
        // queries showing stale results.
        internalInitInvalidationTracker(connection);
      }

      // Runs before any migration touches the schema.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes the triggers the library keeps for full-text tables so migrations can alter
        // tables freely. The empty shadow-table map in createInvalidationTracker shows that no
        // such tables are declared here.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing runs after migrations, so any data fix-up has to live inside the migrations
      // themselves.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Rebuilds the expected shape of each table in code and compares it with the live table.
      // Tables are checked in the same order as their CREATE statements. It returns a failing
      // result for the first mismatch, or a passing result once all fourteen agree.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The capacity of 19 equals the 19 columns put below. Each Column takes a name, a SQL
        // type, a not-null flag, a primary-key position (1 for localId, 0 for the rest) and a
        // default value. The default is null for every column, so no DEFAULT clause is expected in
        // the table.
        final Map<String, TableInfo.Column> _columnsDcrTable = new HashMap<String, TableInfo.Column>(19);
        _columnsDcrTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("serverId", new TableInfo.Column("serverId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("dcrDate", new TableInfo.Column("dcrDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("deviation", new TableInfo.Column("deviation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("territoryId", new TableInfo.Column("territoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("territoryPatchId", new TableInfo.Column("territoryPatchId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("jointWorkManagerIds", new TableInfo.Column("jointWorkManagerIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("checkedInLat", new TableInfo.Column("checkedInLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("checkedInLng", new TableInfo.Column("checkedInLng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("checkInTime", new TableInfo.Column("checkInTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("detailingBrandIds", new TableInfo.Column("detailingBrandIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("dcrType", new TableInfo.Column("dcrType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("targetPersonId", new TableInfo.Column("targetPersonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("detailingDuration", new TableInfo.Column("detailingDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("businessStatus", new TableInfo.Column("businessStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("gifts", new TableInfo.Column("gifts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("pobBrand", new TableInfo.Column("pobBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("pobQty", new TableInfo.Column("pobQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcrTable.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets say the expected table has neither, matching the CREATE
        // statement. Every other table below is checked the same way.
        final Set<TableInfo.ForeignKey> _foreignKeysDcrTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDcrTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcrTable = new TableInfo("dcr_table", _columnsDcrTable, _foreignKeysDcrTable, _indicesDcrTable);
        // TableInfo.read inspects the table through the connection. The comparison is therefore
        // against what is actually on disk, not against the CREATE string above.
        final TableInfo _existingDcrTable = TableInfo.read(connection, "dcr_table");
        // The checks stop at the first table that differs. For example, if an installed dcr_table
        // had pobQty as nullable, the method returns here and the remaining thirteen tables are
        // never examined.
        if (!_infoDcrTable.equals(_existingDcrTable)) {
          // The message names the table and its entity class and prints both the expected and the
          // found shape. That is the main clue when opening fails after a schema edit.
          return new RoomOpenDelegate.ValidationResult(false, "dcr_table(com.example.aldaxsfa.data.local.entity.DcrEntity).\n"
                  + " Expected:\n" + _infoDcrTable + "\n"
                  + " Found:\n" + _existingDcrTable);
        }
        // Eleven columns, with localId as primary-key position 1. It is the AUTOINCREMENT column
        // in the CREATE statement, and every REAL column except none of the TEXT pair is flagged
        // not-null.
        final Map<String, TableInfo.Column> _columnsExpenseTable = new HashMap<String, TableInfo.Column>(11);
        _columnsExpenseTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("workingDate", new TableInfo.Column("workingDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("workStationType", new TableInfo.Column("workStationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("daAmount", new TableInfo.Column("daAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("startKm", new TableInfo.Column("startKm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("endKm", new TableInfo.Column("endKm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("taAmount", new TableInfo.Column("taAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("otherExpenses", new TableInfo.Column("otherExpenses", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("otherReason", new TableInfo.Column("otherReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("receiptLocalUri", new TableInfo.Column("receiptLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpenseTable.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysExpenseTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesExpenseTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpenseTable = new TableInfo("expense_table", _columnsExpenseTable, _foreignKeysExpenseTable, _indicesExpenseTable);
        final TableInfo _existingExpenseTable = TableInfo.read(connection, "expense_table");
        if (!_infoExpenseTable.equals(_existingExpenseTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "expense_table(com.example.aldaxsfa.data.local.entity.ExpenseEntity).\n"
                  + " Expected:\n" + _infoExpenseTable + "\n"
                  + " Found:\n" + _existingExpenseTable);
        }
        // Five columns. Only specialty has the not-null flag set to false, matching the single
        // nullable column in doctor_table.
        final Map<String, TableInfo.Column> _columnsDoctorTable = new HashMap<String, TableInfo.Column>(5);
        _columnsDoctorTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorTable.put("patchId", new TableInfo.Column("patchId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorTable.put("patchName", new TableInfo.Column("patchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorTable.put("specialty", new TableInfo.Column("specialty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDoctorTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDoctorTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorTable = new TableInfo("doctor_table", _columnsDoctorTable, _foreignKeysDoctorTable, _indicesDoctorTable);
        final TableInfo _existingDoctorTable = TableInfo.read(connection, "doctor_table");
        if (!_infoDoctorTable.equals(_existingDoctorTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "doctor_table(com.example.aldaxsfa.data.local.entity.DoctorEntity).\n"
                  + " Expected:\n" + _infoDoctorTable + "\n"
                  + " Found:\n" + _existingDoctorTable);
        }
        // Twelve columns. territoryId is expected nullable here; declaring it NOT NULL in SQL
        // without changing this flag would fail the check.
        final Map<String, TableInfo.Column> _columnsChemistTable = new HashMap<String, TableInfo.Column>(12);
        _columnsChemistTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("patchId", new TableInfo.Column("patchId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("patchName", new TableInfo.Column("patchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("chemistCode", new TableInfo.Column("chemistCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("chemistName", new TableInfo.Column("chemistName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("territoryId", new TableInfo.Column("territoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("drChamber", new TableInfo.Column("drChamber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("contactNo", new TableInfo.Column("contactNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChemistTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChemistTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChemistTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChemistTable = new TableInfo("chemist_table", _columnsChemistTable, _foreignKeysChemistTable, _indicesChemistTable);
        final TableInfo _existingChemistTable = TableInfo.read(connection, "chemist_table");
        if (!_infoChemistTable.equals(_existingChemistTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "chemist_table(com.example.aldaxsfa.data.local.entity.ChemistEntity).\n"
                  + " Expected:\n" + _infoChemistTable + "\n"
                  + " Found:\n" + _existingChemistTable);
        }
        // Eight columns. distanceKm is REAL with the not-null flag false, so both the type and the
        // nullability must stay as in the CREATE statement.
        final Map<String, TableInfo.Column> _columnsTerritoryTable = new HashMap<String, TableInfo.Column>(8);
        _columnsTerritoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerritoryTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerritoryTable.put("territoryCode", new TableInfo.Column("territoryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerritoryTable.put("territoryName", new TableInfo.Column("territoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerritoryTable.put("territoryStatus", new TableInfo.Column("territoryStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerritoryTable.put("distanceKm", new TableInfo.Column("distanceKm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerritoryTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerritoryTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTerritoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTerritoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTerritoryTable = new TableInfo("territory_table", _columnsTerritoryTable, _foreignKeysTerritoryTable, _indicesTerritoryTable);
        final TableInfo _existingTerritoryTable = TableInfo.read(connection, "territory_table");
        if (!_infoTerritoryTable.equals(_existingTerritoryTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "territory_table(com.example.aldaxsfa.data.local.entity.TerritoryEntity).\n"
                  + " Expected:\n" + _infoTerritoryTable + "\n"
                  + " Found:\n" + _existingTerritoryTable);
        }
        // Four columns, all not-null. territoryId is INTEGER with primary-key position 0, so only
        // id forms the key.
        final Map<String, TableInfo.Column> _columnsPatchTable = new HashMap<String, TableInfo.Column>(4);
        _columnsPatchTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatchTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatchTable.put("territoryId", new TableInfo.Column("territoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatchTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPatchTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPatchTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatchTable = new TableInfo("patch_table", _columnsPatchTable, _foreignKeysPatchTable, _indicesPatchTable);
        final TableInfo _existingPatchTable = TableInfo.read(connection, "patch_table");
        if (!_infoPatchTable.equals(_existingPatchTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "patch_table(com.example.aldaxsfa.data.local.entity.PatchEntity).\n"
                  + " Expected:\n" + _infoPatchTable + "\n"
                  + " Found:\n" + _existingPatchTable);
        }
        // Three columns, with designation as the only nullable one.
        final Map<String, TableInfo.Column> _columnsJointWorkManagerTable = new HashMap<String, TableInfo.Column>(3);
        _columnsJointWorkManagerTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJointWorkManagerTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJointWorkManagerTable.put("designation", new TableInfo.Column("designation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysJointWorkManagerTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesJointWorkManagerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJointWorkManagerTable = new TableInfo("joint_work_manager_table", _columnsJointWorkManagerTable, _foreignKeysJointWorkManagerTable, _indicesJointWorkManagerTable);
        final TableInfo _existingJointWorkManagerTable = TableInfo.read(connection, "joint_work_manager_table");
        if (!_infoJointWorkManagerTable.equals(_existingJointWorkManagerTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "joint_work_manager_table(com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity).\n"
                  + " Expected:\n" + _infoJointWorkManagerTable + "\n"
                  + " Found:\n" + _existingJointWorkManagerTable);
        }
        // Seven columns. The four REAL slab and rate entries all require not-null, like the table
        // definition.
        final Map<String, TableInfo.Column> _columnsEmployeeTable = new HashMap<String, TableInfo.Column>(7);
        _columnsEmployeeTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeTable.put("employmentType", new TableInfo.Column("employmentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeTable.put("hqDaSlab", new TableInfo.Column("hqDaSlab", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeTable.put("exHqDaSlab", new TableInfo.Column("exHqDaSlab", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeTable.put("osDaSlab", new TableInfo.Column("osDaSlab", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeTable.put("taRatePerKm", new TableInfo.Column("taRatePerKm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysEmployeeTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesEmployeeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployeeTable = new TableInfo("employee_table", _columnsEmployeeTable, _foreignKeysEmployeeTable, _indicesEmployeeTable);
        final TableInfo _existingEmployeeTable = TableInfo.read(connection, "employee_table");
        if (!_infoEmployeeTable.equals(_existingEmployeeTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "employee_table(com.example.aldaxsfa.data.local.entity.EmployeeEntity).\n"
                  + " Expected:\n" + _infoEmployeeTable + "\n"
                  + " Found:\n" + _existingEmployeeTable);
        }
        // Eight columns keyed by localId. Only remarks is nullable.
        final Map<String, TableInfo.Column> _columnsTourPlanTable = new HashMap<String, TableInfo.Column>(8);
        _columnsTourPlanTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourPlanTable.put("planDate", new TableInfo.Column("planDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourPlanTable.put("territoryId", new TableInfo.Column("territoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourPlanTable.put("territoryName", new TableInfo.Column("territoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourPlanTable.put("patchId", new TableInfo.Column("patchId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourPlanTable.put("patchName", new TableInfo.Column("patchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourPlanTable.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourPlanTable.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTourPlanTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTourPlanTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTourPlanTable = new TableInfo("tour_plan_table", _columnsTourPlanTable, _foreignKeysTourPlanTable, _indicesTourPlanTable);
        final TableInfo _existingTourPlanTable = TableInfo.read(connection, "tour_plan_table");
        if (!_infoTourPlanTable.equals(_existingTourPlanTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "tour_plan_table(com.example.aldaxsfa.data.local.entity.TourPlanEntity).\n"
                  + " Expected:\n" + _infoTourPlanTable + "\n"
                  + " Found:\n" + _existingTourPlanTable);
        }
        // Six columns, all not-null. The two quantities are INTEGER and allocationDate is TEXT.
        final Map<String, TableInfo.Column> _columnsMarketingAllocationTable = new HashMap<String, TableInfo.Column>(6);
        _columnsMarketingAllocationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingAllocationTable.put("materialCode", new TableInfo.Column("materialCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingAllocationTable.put("materialName", new TableInfo.Column("materialName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingAllocationTable.put("allocatedQty", new TableInfo.Column("allocatedQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingAllocationTable.put("utilisedQty", new TableInfo.Column("utilisedQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketingAllocationTable.put("allocationDate", new TableInfo.Column("allocationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMarketingAllocationTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMarketingAllocationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketingAllocationTable = new TableInfo("marketing_allocation_table", _columnsMarketingAllocationTable, _foreignKeysMarketingAllocationTable, _indicesMarketingAllocationTable);
        final TableInfo _existingMarketingAllocationTable = TableInfo.read(connection, "marketing_allocation_table");
        if (!_infoMarketingAllocationTable.equals(_existingMarketingAllocationTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "marketing_allocation_table(com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity).\n"
                  + " Expected:\n" + _infoMarketingAllocationTable + "\n"
                  + " Found:\n" + _existingMarketingAllocationTable);
        }
        // 25 entries, matching the map capacity. Only id, doctorName, status and synced are
        // flagged not-null; the other 21 are nullable, so a null in any of them is a valid stored
        // value.
        final Map<String, TableInfo.Column> _columnsKolDoctorTable = new HashMap<String, TableInfo.Column>(25);
        _columnsKolDoctorTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("doctorCode", new TableInfo.Column("doctorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("doctorName", new TableInfo.Column("doctorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("registrationDate", new TableInfo.Column("registrationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("qualification", new TableInfo.Column("qualification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("panNo", new TableInfo.Column("panNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("yearOfStartingPractice", new TableInfo.Column("yearOfStartingPractice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("registrationNo", new TableInfo.Column("registrationNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("yearOfRegistration", new TableInfo.Column("yearOfRegistration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("contactNo", new TableInfo.Column("contactNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("residenceAddress", new TableInfo.Column("residenceAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("practiceTerritoryId", new TableInfo.Column("practiceTerritoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("verificationStatus", new TableInfo.Column("verificationStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("practiceArea", new TableInfo.Column("practiceArea", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("institutionAddress1", new TableInfo.Column("institutionAddress1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("institutionAddress2", new TableInfo.Column("institutionAddress2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("preferredPaymentMode", new TableInfo.Column("preferredPaymentMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("employeeId", new TableInfo.Column("employeeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("chemistMapping", new TableInfo.Column("chemistMapping", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("brandMapping", new TableInfo.Column("brandMapping", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKolDoctorTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysKolDoctorTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesKolDoctorTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKolDoctorTable = new TableInfo("kol_doctor_table", _columnsKolDoctorTable, _foreignKeysKolDoctorTable, _indicesKolDoctorTable);
        final TableInfo _existingKolDoctorTable = TableInfo.read(connection, "kol_doctor_table");
        if (!_infoKolDoctorTable.equals(_existingKolDoctorTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "kol_doctor_table(com.example.aldaxsfa.data.local.entity.KolDoctorEntity).\n"
                  + " Expected:\n" + _infoKolDoctorTable + "\n"
                  + " Found:\n" + _existingKolDoctorTable);
        }
        // Ten columns keyed by id. daysRequested is REAL and must stay REAL here for the check to
        // pass.
        final Map<String, TableInfo.Column> _columnsLeaveRequestTable = new HashMap<String, TableInfo.Column>(10);
        _columnsLeaveRequestTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("leaveType", new TableInfo.Column("leaveType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("daysRequested", new TableInfo.Column("daysRequested", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("appliedAt", new TableInfo.Column("appliedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("employeeId", new TableInfo.Column("employeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaveRequestTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLeaveRequestTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLeaveRequestTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaveRequestTable = new TableInfo("leave_request_table", _columnsLeaveRequestTable, _foreignKeysLeaveRequestTable, _indicesLeaveRequestTable);
        final TableInfo _existingLeaveRequestTable = TableInfo.read(connection, "leave_request_table");
        if (!_infoLeaveRequestTable.equals(_existingLeaveRequestTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "leave_request_table(com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity).\n"
                  + " Expected:\n" + _infoLeaveRequestTable + "\n"
                  + " Found:\n" + _existingLeaveRequestTable);
        }
        // Eleven columns. pobId and id are both listed, but only id has a primary-key position, so
        // pobId carries no uniqueness in the expected shape either.
        final Map<String, TableInfo.Column> _columnsPobBookingTable = new HashMap<String, TableInfo.Column>(11);
        _columnsPobBookingTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("pobId", new TableInfo.Column("pobId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("chemistId", new TableInfo.Column("chemistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("chemistName", new TableInfo.Column("chemistName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("bookingDate", new TableInfo.Column("bookingDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("deliveryMode", new TableInfo.Column("deliveryMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("totalAmount", new TableInfo.Column("totalAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("itemsJson", new TableInfo.Column("itemsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("employeeId", new TableInfo.Column("employeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPobBookingTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPobBookingTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPobBookingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPobBookingTable = new TableInfo("pob_booking_table", _columnsPobBookingTable, _foreignKeysPobBookingTable, _indicesPobBookingTable);
        final TableInfo _existingPobBookingTable = TableInfo.read(connection, "pob_booking_table");
        if (!_infoPobBookingTable.equals(_existingPobBookingTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "pob_booking_table(com.example.aldaxsfa.data.local.entity.POBBookingEntity).\n"
                  + " Expected:\n" + _infoPobBookingTable + "\n"
                  + " Found:\n" + _existingPobBookingTable);
        }
        // Six columns. Because columns are compared by name through the map, the order of these
        // put calls does not need to follow the CREATE statement.
        final Map<String, TableInfo.Column> _columnsDetailingTable = new HashMap<String, TableInfo.Column>(6);
        _columnsDetailingTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailingTable.put("detailingName", new TableInfo.Column("detailingName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailingTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailingTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailingTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailingTable.put("pagesJson", new TableInfo.Column("pagesJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDetailingTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDetailingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetailingTable = new TableInfo("detailing_table", _columnsDetailingTable, _foreignKeysDetailingTable, _indicesDetailingTable);
        final TableInfo _existingDetailingTable = TableInfo.read(connection, "detailing_table");
        if (!_infoDetailingTable.equals(_existingDetailingTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "detailing_table(com.example.aldaxsfa.data.local.entity.DetailingEntity).\n"
                  + " Expected:\n" + _infoDetailingTable + "\n"
                  + " Found:\n" + _existingDetailingTable);
        }
        // Reached only when all fourteen tables matched. A null message goes with the passing
        // result.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    // The delegate returned here is a new object on every call, and it holds no state of its own
    // beyond the hashes and version.
    return _openDelegate;
  }

  // Tells the tracker which tables to watch for writes that observers depend on.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no full-text shadow tables and no views are declared.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same fourteen names as createAllTables. A table left off this list would never
    // prompt observed queries to refresh after a write to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dcr_table","expense_table","doctor_table","chemist_table","territory_table","patch_table","joint_work_manager_table","employee_table","tour_plan_table","marketing_allocation_table","kol_doctor_table","leave_request_table","pob_booking_table","detailing_table");
  }

  // Deletes all rows from the listed tables while keeping their structure.
  @Override
  public void clearAllTables() {
    // The false argument says the schema has no foreign keys, consistent with the empty
    // foreign-key sets used in validation. room_master_table is not listed, so the identity hash
    // survives clearing.
    super.performClear(false, "dcr_table","expense_table","doctor_table","chemist_table","territory_table","patch_table","joint_work_manager_table","employee_table","tour_plan_table","marketing_allocation_table","kol_doctor_table","leave_request_table","pob_booking_table","detailing_table");
  }

  // Tells the library which converter classes each DAO needs, so the converters can be checked
  // when the database is built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO interface: nine in all. Each value comes from the matching _Impl class, so
    // a DAO added to this class also needs an entry here.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DcrDao.class, DcrDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExpenseDao.class, ExpenseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MetadataDao.class, MetadataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TerritoryDao.class, TerritoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KolDoctorDao.class, KolDoctorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChemistDao.class, ChemistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmployeeLeaveRequestDao.class, EmployeeLeaveRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(POBBookingDao.class, POBBookingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DetailingDao.class, DetailingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // An empty set means no auto-migration spec classes have to be supplied when the database is
  // built.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned on each call.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no automatic migrations, so moving from an older schema version depends on whatever
  // migrations are handed to the builder elsewhere.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The autoMigrationSpecs argument is never read, because the list stays empty.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The first call finds _dcrDao null, enters the lock, builds DcrDao_Impl(this) and stores it.
  // Later calls return it from the first check without locking.
  @Override
  public DcrDao dcrDao() {
    if (_dcrDao != null) {
      return _dcrDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO getter uses. Creating one
      // DAO therefore briefly blocks creation of the others, but not reads of DAOs already built.
      synchronized(this) {
        // The second null check stops two threads that both saw null outside the lock from each
        // building an instance. The one that enters second finds the field set and reuses it.
        if(_dcrDao == null) {
          _dcrDao = new DcrDao_Impl(this);
        }
        return _dcrDao;
      }
    }
  }

  // Same lazy, single-instance pattern as dcrDao: at most one ExpenseDao_Impl exists per database
  // object.
  @Override
  public ExpenseDao expenseDao() {
    if (_expenseDao != null) {
      return _expenseDao;
    } else {
      synchronized(this) {
        if(_expenseDao == null) {
          _expenseDao = new ExpenseDao_Impl(this);
        }
        return _expenseDao;
      }
    }
  }

  // Builds MetadataDao_Impl on first use only. Callers holding the returned object keep getting
  // the same instance.
  @Override
  public MetadataDao metadataDao() {
    if (_metadataDao != null) {
      return _metadataDao;
    } else {
      synchronized(this) {
        if(_metadataDao == null) {
          _metadataDao = new MetadataDao_Impl(this);
        }
        return _metadataDao;
      }
    }
  }

  // TerritoryDao_Impl is constructed with this database, so its queries share the tracker that
  // watches territory_table and patch_table.
  @Override
  public TerritoryDao territoryDao() {
    if (_territoryDao != null) {
      return _territoryDao;
    } else {
      synchronized(this) {
        if(_territoryDao == null) {
          _territoryDao = new TerritoryDao_Impl(this);
        }
        return _territoryDao;
      }
    }
  }

  // Lazy getter. The outer null check avoids taking the lock once kolDoctorDao has been built.
  @Override
  public KolDoctorDao kolDoctorDao() {
    if (_kolDoctorDao != null) {
      return _kolDoctorDao;
    } else {
      synchronized(this) {
        if(_kolDoctorDao == null) {
          _kolDoctorDao = new KolDoctorDao_Impl(this);
        }
        return _kolDoctorDao;
      }
    }
  }

  // Returns the shared ChemistDao_Impl, creating it under the database lock on the first call.
  @Override
  public ChemistDao chemistDao() {
    if (_chemistDao != null) {
      return _chemistDao;
    } else {
      synchronized(this) {
        if(_chemistDao == null) {
          _chemistDao = new ChemistDao_Impl(this);
        }
        return _chemistDao;
      }
    }
  }

  // Same double-checked creation as the other getters, storing into _employeeLeaveRequestDao.
  @Override
  public EmployeeLeaveRequestDao employeeLeaveRequestDao() {
    if (_employeeLeaveRequestDao != null) {
      return _employeeLeaveRequestDao;
    } else {
      synchronized(this) {
        if(_employeeLeaveRequestDao == null) {
          _employeeLeaveRequestDao = new EmployeeLeaveRequestDao_Impl(this);
        }
        return _employeeLeaveRequestDao;
      }
    }
  }

  // Reads and writes _pOBBookingDao. The getter name and the field name differ only in case, so a
  // rename has to touch both.
  @Override
  public POBBookingDao pobBookingDao() {
    if (_pOBBookingDao != null) {
      return _pOBBookingDao;
    } else {
      synchronized(this) {
        if(_pOBBookingDao == null) {
          _pOBBookingDao = new POBBookingDao_Impl(this);
        }
        return _pOBBookingDao;
      }
    }
  }

  // Last lazy getter. Like the other eight, it passes this database into the implementation, so
  // all DAOs observe the same connections.
  @Override
  public DetailingDao detailingDao() {
    if (_detailingDao != null) {
      return _detailingDao;
    } else {
      synchronized(this) {
        if(_detailingDao == null) {
          _detailingDao = new DetailingDao_Impl(this);
        }
        return _detailingDao;
      }
    }
  }
}
