/*
 * Caches the master data that arrives from the server, plus tour plans, with one table for each
 * kind, and reads it back. Each kind has an insert adapter built once in the constructor and used
 * by its insert methods inside a write transaction. Getters pass a fixed SELECT, its integer
 * arguments and a static row reader to __query. Deletes and updates go through __execute, and flag
 * updates over an id list go through __executeIn. Patches and tour plans follow a cycle: read the
 * unsynced rows, mark their ids, then use clearSynced to remove only the flagged rows. The count
 * flow runs again on every write to tour_plan_table.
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

import com.example.aldaxsfa.data.local.entity.ChemistEntity;
import com.example.aldaxsfa.data.local.entity.DoctorEntity;
import com.example.aldaxsfa.data.local.entity.EmployeeEntity;
import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity;
import com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity;
import com.example.aldaxsfa.data.local.entity.PatchEntity;
import com.example.aldaxsfa.data.local.entity.TerritoryEntity;
import com.example.aldaxsfa.data.local.entity.TourPlanEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of MetadataDao: the master data pulled from the server (employee,
 * territories, patches, doctors, chemists, joint-work managers, marketing allocations) and the
 * tour plans. The Kotlin queries use older table and column names; each method here runs the
 * same intent against the v5 tables (employee_table, territory_table, patch_table, doctor_table,
 * chemist_table, joint_work_manager_table, marketing_allocation_table, tour_plan_table).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MetadataDao_Impl implements MetadataDao {
  // Shared empty argument array for statements with no placeholders. Neither runner writes to it,
  // so one instance serves every call.
  private static final long[] NO_ARGS = new long[0];

  // Database that every adapter, runner and flow in this class uses.
  private final RoomDatabase __db;

  // One adapter for each entity type, each tied to one table; all are built in the constructor and
  // never reassigned.
  private final EntityInsertAdapter<EmployeeEntity> __insertAdapterOfEmployeeEntity;

  private final EntityInsertAdapter<TerritoryEntity> __insertAdapterOfTerritoryEntity;

  private final EntityInsertAdapter<DoctorEntity> __insertAdapterOfDoctorEntity;

  private final EntityInsertAdapter<ChemistEntity> __insertAdapterOfChemistEntity;

  private final EntityInsertAdapter<PatchEntity> __insertAdapterOfPatchEntity;

  private final EntityInsertAdapter<MarketingAllocationEntity> __insertAdapterOfMarketingAllocationEntity;

  private final EntityInsertAdapter<TourPlanEntity> __insertAdapterOfTourPlanEntity;

  private final EntityInsertAdapter<JointWorkManagerEntity> __insertAdapterOfJointWorkManagerEntity;

  public MetadataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Every insert here is OnConflictStrategy.REPLACE: a row with the same key is overwritten.
    this.__insertAdapterOfEmployeeEntity = new EntityInsertAdapter<EmployeeEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The employee's own id is bound, so inserting again with the same id overwrites the
        // stored employee. A different id adds a second row, and getEmployee then returns only one
        // of them.
        return "INSERT OR REPLACE INTO `employee_table` (`id`,`name`,`employmentType`,`hqDaSlab`,`exHqDaSlab`,`osDaSlab`,`taRatePerKm`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EmployeeEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        statement.bindText(3, entity.getEmploymentType());
        statement.bindDouble(4, entity.getHqDaSlab());
        statement.bindDouble(5, entity.getExHqDaSlab());
        statement.bindDouble(6, entity.getOsDaSlab());
        statement.bindDouble(7, entity.getTaRatePerKm());
      }
    };
    this.__insertAdapterOfTerritoryEntity = new EntityInsertAdapter<TerritoryEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `territory_table` (`id`,`name`,`territoryCode`,`territoryName`,`territoryStatus`,`distanceKm`,`status`,`synced`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TerritoryEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        // Optional fields bind SQL NULL, and readTerritories maps NULL back to null.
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
        // distanceKm is a boxed Double, so null stays distinct from 0.0 km.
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
        // Booleans are stored as 1 or 0 throughout this class.
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__insertAdapterOfDoctorEntity = new EntityInsertAdapter<DoctorEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Doctors have no synced column, so this class offers no unsynced query or clearSynced
        // method for them.
        return "INSERT OR REPLACE INTO `doctor_table` (`id`,`name`,`patchId`,`patchName`,`specialty`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DoctorEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        statement.bindLong(3, entity.getPatchId());
        statement.bindText(4, entity.getPatchName());
        // specialty is the only optional doctor field.
        if (entity.getSpecialty() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSpecialty());
        }
      }
    };
    // v5 has a single chemist table, shared with ChemistDao; its patchId and patchName columns
    // carry the metadata chemists' patch.
    this.__insertAdapterOfChemistEntity = new EntityInsertAdapter<ChemistEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A metadata chemist whose id is already present replaces that row, whichever code wrote
        // it.
        return "INSERT OR REPLACE INTO `chemist_table` (`id`,`name`,`patchId`,`patchName`,`chemistCode`,`chemistName`,`territoryId`,`drChamber`,`address`,`contactNo`,`status`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChemistEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        statement.bindLong(3, entity.getPatchId());
        statement.bindText(4, entity.getPatchName());
        if (entity.getChemistCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getChemistCode());
        }
        statement.bindText(6, entity.getChemistName());
        // territoryId is a boxed Integer; null leaves the chemist without a territory.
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
        // For chemists, status is required text, unlike the optional status of territories.
        statement.bindText(11, entity.getStatus());
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(12, _tmp);
      }
    };
    this.__insertAdapterOfPatchEntity = new EntityInsertAdapter<PatchEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The synced column lets getUnsyncedPatches find rows still flagged 0, and
        // clearSyncedPatches keep them.
        return "INSERT OR REPLACE INTO `patch_table` (`id`,`name`,`territoryId`,`synced`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PatchEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        // territoryId is required here, and getPatchesByTerritory filters on it.
        statement.bindLong(3, entity.getTerritoryId());
        final int _tmp = entity.getSynced() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.__insertAdapterOfMarketingAllocationEntity = new EntityInsertAdapter<MarketingAllocationEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // utilisedQty is written as given. Inserting again with the same id resets it to the
        // incoming value, which drops any increments made by incrementUtilisedQty.
        return "INSERT OR REPLACE INTO `marketing_allocation_table` (`id`,`materialCode`,`materialName`,`allocatedQty`,`utilisedQty`,`allocationDate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MarketingAllocationEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getMaterialCode());
        statement.bindText(3, entity.getMaterialName());
        statement.bindLong(4, entity.getAllocatedQty());
        statement.bindLong(5, entity.getUtilisedQty());
        statement.bindText(6, entity.getAllocationDate());
      }
    };
    this.__insertAdapterOfTourPlanEntity = new EntityInsertAdapter<TourPlanEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a localId of 0 into NULL, so a new plan gets its key from the database.
        return "INSERT OR REPLACE INTO `tour_plan_table` (`localId`,`planDate`,`territoryId`,`territoryName`,`patchId`,`patchName`,`remarks`,`isSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TourPlanEntity entity) {
        // A localId of 0 becomes NULL and the plan gets a new key; a localId of 12 replaces plan
        // 12 in place.
        statement.bindLong(1, entity.getLocalId());
        statement.bindText(2, entity.getPlanDate());
        statement.bindLong(3, entity.getTerritoryId());
        statement.bindText(4, entity.getTerritoryName());
        statement.bindLong(5, entity.getPatchId());
        statement.bindText(6, entity.getPatchName());
        if (entity.getRemarks() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getRemarks());
        }
        // This table's flag column is named isSynced, not synced, and every tour plan query uses
        // that name.
        final int _tmp = entity.isSynced() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__insertAdapterOfJointWorkManagerEntity = new EntityInsertAdapter<JointWorkManagerEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only designation may be null.
        return "INSERT OR REPLACE INTO `joint_work_manager_table` (`id`,`name`,`designation`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final JointWorkManagerEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        if (entity.getDesignation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDesignation());
        }
      }
    };
  }

  // ---- Row readers. Each reads every remaining row of a "SELECT *" on its table; columns are
  // looked up by name, so the column order of the table does not matter.

  @NonNull
  private static List<EmployeeEntity> readEmployees(@NonNull final SQLiteStatement _stmt) {
    // Indices are found once, before the loop; a missing column throws before any row is read.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfEmploymentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "employmentType");
    final int _columnIndexOfHqDaSlab = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hqDaSlab");
    final int _columnIndexOfExHqDaSlab = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exHqDaSlab");
    final int _columnIndexOfOsDaSlab = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "osDaSlab");
    final int _columnIndexOfTaRatePerKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taRatePerKm");
    final List<EmployeeEntity> _result = new ArrayList<EmployeeEntity>();
    // Rows are read until step returns false. An empty result gives an empty list, which
    // getEmployee turns into null.
    while (_stmt.step()) {
      final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpName = _stmt.getText(_columnIndexOfName);
      final String _tmpEmploymentType = _stmt.getText(_columnIndexOfEmploymentType);
      final double _tmpHqDaSlab = _stmt.getDouble(_columnIndexOfHqDaSlab);
      final double _tmpExHqDaSlab = _stmt.getDouble(_columnIndexOfExHqDaSlab);
      final double _tmpOsDaSlab = _stmt.getDouble(_columnIndexOfOsDaSlab);
      final double _tmpTaRatePerKm = _stmt.getDouble(_columnIndexOfTaRatePerKm);
      _result.add(new EmployeeEntity(_tmpId,_tmpName,_tmpEmploymentType,_tmpHqDaSlab,_tmpExHqDaSlab,_tmpOsDaSlab,_tmpTaRatePerKm));
    }
    return _result;
  }

  @NonNull
  private static List<TerritoryEntity> readTerritories(@NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfTerritoryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryCode");
    final int _columnIndexOfTerritoryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryName");
    final int _columnIndexOfTerritoryStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryStatus");
    final int _columnIndexOfDistanceKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distanceKm");
    final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
    final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
    final List<TerritoryEntity> _result = new ArrayList<TerritoryEntity>();
    while (_stmt.step()) {
      // Ids come from SQLite as long and are narrowed to the int the entity expects.
      final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpName = _stmt.getText(_columnIndexOfName);
      final String _tmpTerritoryCode = _stmt.isNull(_columnIndexOfTerritoryCode) ? null : _stmt.getText(_columnIndexOfTerritoryCode);
      final String _tmpTerritoryName = _stmt.getText(_columnIndexOfTerritoryName);
      final String _tmpTerritoryStatus = _stmt.isNull(_columnIndexOfTerritoryStatus) ? null : _stmt.getText(_columnIndexOfTerritoryStatus);
      // isNull is checked first, because getDouble on NULL would return 0.0 and the null would be
      // lost.
      final Double _tmpDistanceKm = _stmt.isNull(_columnIndexOfDistanceKm) ? null : _stmt.getDouble(_columnIndexOfDistanceKm);
      final String _tmpStatus = _stmt.isNull(_columnIndexOfStatus) ? null : _stmt.getText(_columnIndexOfStatus);
      // Any nonzero value reads as true.
      final boolean _tmpSynced = ((int) (_stmt.getLong(_columnIndexOfSynced))) != 0;
      _result.add(new TerritoryEntity(_tmpId,_tmpName,_tmpTerritoryCode,_tmpTerritoryName,_tmpTerritoryStatus,_tmpDistanceKm,_tmpStatus,_tmpSynced));
    }
    return _result;
  }

  @NonNull
  private static List<DoctorEntity> readDoctors(@NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchId");
    final int _columnIndexOfPatchName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchName");
    final int _columnIndexOfSpecialty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialty");
    final List<DoctorEntity> _result = new ArrayList<DoctorEntity>();
    while (_stmt.step()) {
      final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpName = _stmt.getText(_columnIndexOfName);
      // patchId is required, and getDoctorsByPatch filters on it.
      final int _tmpPatchId = (int) (_stmt.getLong(_columnIndexOfPatchId));
      final String _tmpPatchName = _stmt.getText(_columnIndexOfPatchName);
      final String _tmpSpecialty = _stmt.isNull(_columnIndexOfSpecialty) ? null : _stmt.getText(_columnIndexOfSpecialty);
      _result.add(new DoctorEntity(_tmpId,_tmpName,_tmpPatchId,_tmpPatchName,_tmpSpecialty));
    }
    return _result;
  }

  @NonNull
  private static List<ChemistEntity> readChemists(@NonNull final SQLiteStatement _stmt) {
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
    while (_stmt.step()) {
      final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpName = _stmt.getText(_columnIndexOfName);
      final int _tmpPatchId = (int) (_stmt.getLong(_columnIndexOfPatchId));
      final String _tmpPatchName = _stmt.getText(_columnIndexOfPatchName);
      final String _tmpChemistCode = _stmt.isNull(_columnIndexOfChemistCode) ? null : _stmt.getText(_columnIndexOfChemistCode);
      final String _tmpChemistName = _stmt.getText(_columnIndexOfChemistName);
      // Boxed, so a NULL territory stays null rather than becoming 0.
      final Integer _tmpTerritoryId = _stmt.isNull(_columnIndexOfTerritoryId) ? null : (int) (_stmt.getLong(_columnIndexOfTerritoryId));
      final String _tmpDrChamber = _stmt.isNull(_columnIndexOfDrChamber) ? null : _stmt.getText(_columnIndexOfDrChamber);
      final String _tmpAddress = _stmt.isNull(_columnIndexOfAddress) ? null : _stmt.getText(_columnIndexOfAddress);
      final String _tmpContactNo = _stmt.isNull(_columnIndexOfContactNo) ? null : _stmt.getText(_columnIndexOfContactNo);
      final String _tmpStatus = _stmt.getText(_columnIndexOfStatus);
      final boolean _tmpSynced = ((int) (_stmt.getLong(_columnIndexOfSynced))) != 0;
      _result.add(new ChemistEntity(_tmpId,_tmpName,_tmpPatchId,_tmpPatchName,_tmpChemistCode,_tmpChemistName,_tmpTerritoryId,_tmpDrChamber,_tmpAddress,_tmpContactNo,_tmpStatus,_tmpSynced));
    }
    return _result;
  }

  @NonNull
  private static List<PatchEntity> readPatches(@NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
    final int _columnIndexOfSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synced");
    final List<PatchEntity> _result = new ArrayList<PatchEntity>();
    while (_stmt.step()) {
      final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpName = _stmt.getText(_columnIndexOfName);
      final int _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
      // The same nonzero-means-true rule gives the patch flag that getUnsyncedPatches filters on.
      final boolean _tmpSynced = ((int) (_stmt.getLong(_columnIndexOfSynced))) != 0;
      _result.add(new PatchEntity(_tmpId,_tmpName,_tmpTerritoryId,_tmpSynced));
    }
    return _result;
  }

  @NonNull
  private static List<MarketingAllocationEntity> readAllocations(
      @NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfMaterialCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "materialCode");
    final int _columnIndexOfMaterialName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "materialName");
    final int _columnIndexOfAllocatedQty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allocatedQty");
    final int _columnIndexOfUtilisedQty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utilisedQty");
    final int _columnIndexOfAllocationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allocationDate");
    final List<MarketingAllocationEntity> _result = new ArrayList<MarketingAllocationEntity>();
    while (_stmt.step()) {
      final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpMaterialCode = _stmt.getText(_columnIndexOfMaterialCode);
      final String _tmpMaterialName = _stmt.getText(_columnIndexOfMaterialName);
      final int _tmpAllocatedQty = (int) (_stmt.getLong(_columnIndexOfAllocatedQty));
      // Read back after any in-place increments, so this is the running total.
      final int _tmpUtilisedQty = (int) (_stmt.getLong(_columnIndexOfUtilisedQty));
      final String _tmpAllocationDate = _stmt.getText(_columnIndexOfAllocationDate);
      _result.add(new MarketingAllocationEntity(_tmpId,_tmpMaterialCode,_tmpMaterialName,_tmpAllocatedQty,_tmpUtilisedQty,_tmpAllocationDate));
    }
    return _result;
  }

  @NonNull
  private static List<TourPlanEntity> readTourPlans(@NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfLocalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localId");
    final int _columnIndexOfPlanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planDate");
    final int _columnIndexOfTerritoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryId");
    final int _columnIndexOfTerritoryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "territoryName");
    final int _columnIndexOfPatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchId");
    final int _columnIndexOfPatchName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patchName");
    final int _columnIndexOfRemarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remarks");
    final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
    final List<TourPlanEntity> _result = new ArrayList<TourPlanEntity>();
    while (_stmt.step()) {
      // localId stays a long, which matches the List<Long> that markTourPlansSynced takes.
      final long _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId);
      final String _tmpPlanDate = _stmt.getText(_columnIndexOfPlanDate);
      final int _tmpTerritoryId = (int) (_stmt.getLong(_columnIndexOfTerritoryId));
      final String _tmpTerritoryName = _stmt.getText(_columnIndexOfTerritoryName);
      final int _tmpPatchId = (int) (_stmt.getLong(_columnIndexOfPatchId));
      final String _tmpPatchName = _stmt.getText(_columnIndexOfPatchName);
      // remarks is optional.
      final String _tmpRemarks = _stmt.isNull(_columnIndexOfRemarks) ? null : _stmt.getText(_columnIndexOfRemarks);
      final boolean _tmpIsSynced = ((int) (_stmt.getLong(_columnIndexOfIsSynced))) != 0;
      _result.add(new TourPlanEntity(_tmpLocalId,_tmpPlanDate,_tmpTerritoryId,_tmpTerritoryName,_tmpPatchId,_tmpPatchName,_tmpRemarks,_tmpIsSynced));
    }
    return _result;
  }

  @NonNull
  private static List<JointWorkManagerEntity> readManagers(@NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfDesignation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "designation");
    final List<JointWorkManagerEntity> _result = new ArrayList<JointWorkManagerEntity>();
    while (_stmt.step()) {
      final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
      final String _tmpName = _stmt.getText(_columnIndexOfName);
      // designation is optional.
      final String _tmpDesignation = _stmt.isNull(_columnIndexOfDesignation) ? null : _stmt.getText(_columnIndexOfDesignation);
      _result.add(new JointWorkManagerEntity(_tmpId,_tmpName,_tmpDesignation));
    }
    return _result;
  }

  // ---- Shared runners.

  /**
   * Runs a read-only SELECT, binding the integer arguments in order from position 1, and maps the
   * rows with the given reader.
   */
  private <T> Object __query(final String _sql, final long[] _args,
      final Function1<SQLiteStatement, T> _reader, final Continuation<? super T> $completion) {
    // The flags true, false mean a read-only connection with no transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Arguments are bound in array order, so the array must follow the order of the ? marks;
        // {patchId} fills the only one.
        for (long _arg : _args) {
          _stmt.bindLong(_argIndex, _arg);
          _argIndex++;
        }
        // The reader gets the statement with its arguments bound but no row stepped yet, and reads
        // the rows itself.
        return _reader.invoke(_stmt);
      } finally {
        // The statement is closed whether the reader returns or throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Runs a write statement (UPDATE or DELETE) in a transaction, binding the integer arguments in
   * order from position 1.
   */
  private Object __execute(final String _sql, final long[] _args,
      final Continuation<? super Unit> $completion) {
    // The flags false, true mean a writable connection inside a transaction, so a failing
    // statement leaves the table unchanged.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (long _arg : _args) {
          _stmt.bindLong(_argIndex, _arg);
          _argIndex++;
        }
        // A single step runs the UPDATE or DELETE; it produces no rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Builds "<prefix>(?,?,…)" with one placeholder per id and runs it as a write. An empty list
   * gives "IN ()", which matches no row.
   */
  private Object __executeIn(final String _prefix, final List<? extends Number> ids,
      final Continuation<? super Unit> $completion) {
    // The SQL depends on how many ids there are, so it is built per call before the transaction
    // starts. For [5, 9] and the patch prefix, the SQL ends in "IN (?,?)".
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append(_prefix);
    _stringBuilder.append("(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // Elements are bound as long, so both List<Integer> and List<Long> callers work. A null
        // element binds NULL, which IN never matches.
        for (Number _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item.longValue());
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object insertEmployee(final EmployeeEntity employee, final Continuation<? super Unit> $completion) {
    // A null employee fails before any database work.
    if (employee == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfEmployeeEntity.insert(_connection, employee);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getEmployee(final Continuation<? super EmployeeEntity> $completion) {
    // LIMIT 1 has no ORDER BY, so if several employee rows exist, which one comes back is not
    // specified. The lambda returns the first mapped row, or null when the table is empty.
    return __query("SELECT * FROM employee_table LIMIT 1", NO_ARGS, (_stmt) -> {
      final List<EmployeeEntity> _rows = readEmployees(_stmt);
      return _rows.isEmpty() ? null : _rows.get(0);
    }, $completion);
  }

  @Override
  public Object clearEmployee(final Continuation<? super Unit> $completion) {
    // Removes every employee row.
    return __execute("DELETE FROM employee_table", NO_ARGS, $completion);
  }

  @Override
  public Object insertTerritories(final List<TerritoryEntity> territories, final Continuation<? super Unit> $completion) {
    if (territories == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The whole list goes in one transaction, so a failure on any row leaves none of them
      // written.
      __insertAdapterOfTerritoryEntity.insert(_connection, territories);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getTerritories(final Continuation<? super List<TerritoryEntity>> $completion) {
    // The method reference passes the shared reader to __query as its mapping function.
    return __query("SELECT * FROM territory_table", NO_ARGS, MetadataDao_Impl::readTerritories, $completion);
  }

  @Override
  public Object clearTerritories(final Continuation<? super Unit> $completion) {
    // Deletes all territories, whatever their synced flag.
    return __execute("DELETE FROM territory_table", NO_ARGS, $completion);
  }

  @Override
  public Object insertDoctors(final List<DoctorEntity> doctors, final Continuation<? super Unit> $completion) {
    if (doctors == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDoctorEntity.insert(_connection, doctors);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getDoctors(final Continuation<? super List<DoctorEntity>> $completion) {
    return __query("SELECT * FROM doctor_table", NO_ARGS, MetadataDao_Impl::readDoctors, $completion);
  }

  @Override
  public Object clearDoctors(final Continuation<? super Unit> $completion) {
    return __execute("DELETE FROM doctor_table", NO_ARGS, $completion);
  }

  @Override
  public Object insertChemists(final List<ChemistEntity> chemists, final Continuation<? super Unit> $completion) {
    if (chemists == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfChemistEntity.insert(_connection, chemists);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getChemists(final Continuation<? super List<ChemistEntity>> $completion) {
    return __query("SELECT * FROM chemist_table", NO_ARGS, MetadataDao_Impl::readChemists, $completion);
  }

  @Override
  public Object getChemistsByPatch(final int patchId, final Continuation<? super List<ChemistEntity>> $completion) {
    // patchId is bound at position 1; a patch with no chemists gives an empty list.
    return __query("SELECT * FROM chemist_table WHERE patchId = ?", new long[] {patchId}, MetadataDao_Impl::readChemists, $completion);
  }

  @Override
  public Object clearChemists(final Continuation<? super Unit> $completion) {
    // chemist_table is shared with ChemistDao, so this also removes chemists not yet uploaded.
    return __execute("DELETE FROM chemist_table", NO_ARGS, $completion);
  }

  @Override
  public Object clearSyncedChemists(final Continuation<? super Unit> $completion) {
    // Deletes only chemists flagged synced; rows with synced 0 remain.
    return __execute("DELETE FROM chemist_table WHERE synced = 1", NO_ARGS, $completion);
  }

  @Override
  public Object getDoctorsByPatch(final int patchId, final Continuation<? super List<DoctorEntity>> $completion) {
    // Same pattern as getChemistsByPatch, over doctor_table.
    return __query("SELECT * FROM doctor_table WHERE patchId = ?", new long[] {patchId}, MetadataDao_Impl::readDoctors, $completion);
  }

  @Override
  public Object insertPatches(final List<PatchEntity> patches, final Continuation<? super Unit> $completion) {
    if (patches == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfPatchEntity.insert(_connection, patches);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getPatches(final Continuation<? super List<PatchEntity>> $completion) {
    return __query("SELECT * FROM patch_table", NO_ARGS, MetadataDao_Impl::readPatches, $completion);
  }

  @Override
  public Object clearPatches(final Continuation<? super Unit> $completion) {
    // Deletes every patch, including those still flagged 0; clearSyncedPatches keeps those.
    return __execute("DELETE FROM patch_table", NO_ARGS, $completion);
  }

  @Override
  public Object clearSyncedPatches(final Continuation<? super Unit> $completion) {
    // Removes only rows whose synced flag is 1.
    return __execute("DELETE FROM patch_table WHERE synced = 1", NO_ARGS, $completion);
  }

  // qty is listed before id because it fills the first ? mark. With qty 3 and id 12, a utilisedQty
  // of 5 becomes 8. A negative qty lowers the value, and an unknown id changes nothing.
  @Override
  public Object incrementUtilisedQty(final int id, final int qty,
      final Continuation<? super Unit> $completion) {
    // patch_table has no utilised quantity. The caller (SfaRepository.
    // incrementMarketingAllocationUtilised) means the marketing allocation the DCR consumed.
    return __execute("UPDATE marketing_allocation_table SET utilisedQty = utilisedQty + ? WHERE id = ?", new long[] {qty, id}, $completion);
  }

  @Override
  public Object insertPatch(final PatchEntity patch, final Continuation<? super Unit> $completion) {
    if (patch == null) throw new NullPointerException();
    // Single-patch insert; REPLACE overwrites a patch that has the same id.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfPatchEntity.insert(_connection, patch);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getPatch(final int id, final Continuation<? super PatchEntity> $completion) {
    // id is bound at position 1. LIMIT 1 and the reader give that patch, or null when no row has
    // the id.
    return __query("SELECT * FROM patch_table WHERE id = ? LIMIT 1", new long[] {id}, (_stmt) -> {
      final List<PatchEntity> _rows = readPatches(_stmt);
      return _rows.isEmpty() ? null : _rows.get(0);
    }, $completion);
  }

  @Override
  public Object insertMarketingAllocations(final List<MarketingAllocationEntity> allocations, final Continuation<? super Unit> $completion) {
    if (allocations == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // REPLACE means an allocation inserted again takes the incoming utilisedQty.
      __insertAdapterOfMarketingAllocationEntity.insert(_connection, allocations);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getMarketingAllocations(final Continuation<? super List<MarketingAllocationEntity>> $completion) {
    return __query("SELECT * FROM marketing_allocation_table", NO_ARGS, MetadataDao_Impl::readAllocations, $completion);
  }

  @Override
  public Object clearMarketingAllocations(final Continuation<? super Unit> $completion) {
    // Deletes every allocation, together with any increments added locally to utilisedQty.
    return __execute("DELETE FROM marketing_allocation_table", NO_ARGS, $completion);
  }

  @Override
  public Object insertTourPlans(final List<TourPlanEntity> plans, final Continuation<? super Unit> $completion) {
    if (plans == null) throw new NullPointerException();
    // Each plan goes through nullif, so one list can both add new plans (localId 0) and replace
    // existing ones in the same transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTourPlanEntity.insert(_connection, plans);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertTourPlan(final TourPlanEntity plan, final Continuation<? super Long> $completion) {
    if (plan == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid; for a new plan this is the localId the database assigned, the value
      // markTourPlansSynced later takes.
      return __insertAdapterOfTourPlanEntity.insertAndReturnId(_connection, plan);
    }, $completion);
  }

  @Override
  public Object getTourPlans(final Continuation<? super List<TourPlanEntity>> $completion) {
    // Highest localId first.
    return __query("SELECT * FROM tour_plan_table ORDER BY localId DESC", NO_ARGS, MetadataDao_Impl::readTourPlans, $completion);
  }

  @Override
  public Object clearTourPlans(final Continuation<? super Unit> $completion) {
    // Removes every plan, synced or not.
    return __execute("DELETE FROM tour_plan_table", NO_ARGS, $completion);
  }

  @Override
  public Object getUnsyncedTourPlans(final Continuation<? super List<TourPlanEntity>> $completion) {
    // Plans still waiting for upload, in no fixed order.
    return __query("SELECT * FROM tour_plan_table WHERE isSynced = 0", NO_ARGS, MetadataDao_Impl::readTourPlans, $completion);
  }

  @Override
  public Flow<Integer> getUnsyncedTourPlanCountFlow() {
    final String _sql = "SELECT COUNT(*) FROM tour_plan_table WHERE isSynced = 0";
    // Emits again whenever tour_plan_table is written through this database.
    return FlowUtil.createFlow(__db, false, new String[] {"tour_plan_table"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT(*) always yields one row, so with nothing pending the flow emits 0.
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

  @Override
  public Object markTourPlansSynced(final List<Long> localIds,
      final Continuation<? super Unit> $completion) {
    // localIds [4, 7] flag plans 4 and 7; an empty list matches no row.
    return __executeIn("UPDATE tour_plan_table SET isSynced = 1 WHERE localId IN ", localIds, $completion);
  }

  @Override
  public Object clearSyncedTourPlans(final Continuation<? super Unit> $completion) {
    // Removes only plans already flagged, so pending plans remain.
    return __execute("DELETE FROM tour_plan_table WHERE isSynced = 1", NO_ARGS, $completion);
  }

  @Override
  public Object getUnsyncedPatches(final Continuation<? super List<PatchEntity>> $completion) {
    // Rows whose synced flag is still 0, in no fixed order.
    return __query("SELECT * FROM patch_table WHERE synced = 0", NO_ARGS, MetadataDao_Impl::readPatches, $completion);
  }

  @Override
  public Object markPatchesSynced(final List<Integer> ids,
      final Continuation<? super Unit> $completion) {
    // The Integer ids are bound as long by __executeIn; ids with no row are ignored.
    return __executeIn("UPDATE patch_table SET synced = 1 WHERE id IN ", ids, $completion);
  }

  @Override
  public Object insertJointWorkManagers(final List<JointWorkManagerEntity> managers, final Continuation<? super Unit> $completion) {
    // A null list fails before any database work.
    if (managers == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Each manager replaces any row that has the same id.
      __insertAdapterOfJointWorkManagerEntity.insert(_connection, managers);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getJointWorkManagers(final Continuation<? super List<JointWorkManagerEntity>> $completion) {
    // Managers come back in no fixed order.
    return __query("SELECT * FROM joint_work_manager_table", NO_ARGS, MetadataDao_Impl::readManagers, $completion);
  }

  @Override
  public Object clearJointWorkManagers(final Continuation<? super Unit> $completion) {
    // Deletes every manager row.
    return __execute("DELETE FROM joint_work_manager_table", NO_ARGS, $completion);
  }

  @Override
  public Object getPatchesByTerritory(final int territoryId, final Continuation<? super List<PatchEntity>> $completion) {
    // territoryId is bound at position 1; a territory with no patches gives an empty list.
    return __query("SELECT * FROM patch_table WHERE territoryId = ?", new long[] {territoryId}, MetadataDao_Impl::readPatches, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive, a boxed number or a
    // String.
    return Collections.emptyList();
  }
}
