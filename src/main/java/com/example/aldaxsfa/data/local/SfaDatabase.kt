/*
 * Declares the app's Room database and hands out its DAOs, which all read and write the tables
 * this class registers. Room generates the code behind this abstract class and each abstract DAO
 * getter. Callers get the shared instance from getInstance, which builds it lazily from the
 * application context. No migrations are supplied and fallbackToDestructiveMigration is set, so
 * after a version change Room drops and recreates the tables, losing stored rows, including those
 * not yet synced.
 */
package com.example.aldaxsfa.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.aldaxsfa.data.local.dao.ChemistDao
import com.example.aldaxsfa.data.local.dao.DcrDao
import com.example.aldaxsfa.data.local.dao.DetailingDao
import com.example.aldaxsfa.data.local.dao.EmployeeLeaveRequestDao
import com.example.aldaxsfa.data.local.dao.ExpenseDao
import com.example.aldaxsfa.data.local.dao.KolDoctorDao
import com.example.aldaxsfa.data.local.dao.MetadataDao
import com.example.aldaxsfa.data.local.dao.POBBookingDao
import com.example.aldaxsfa.data.local.dao.TerritoryDao
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DcrEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.local.entity.DoctorEntity
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.data.local.entity.ExpenseEntity
import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity
import com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity
import com.example.aldaxsfa.data.local.entity.POBBookingEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.local.entity.TourPlanEntity

/**
 * Only the classes listed here become tables that DAO queries can use. Any change to these
 * entities needs a higher version; with the destructive fallback, that upgrade wipes the data on
 * the device. exportSchema = false means no schema file is written at build time.
 */
@Database(
    entities = [
        TerritoryEntity::class,
        JointWorkManagerEntity::class,
        MarketingAllocationEntity::class,
        DetailingEntity::class,
        TourPlanEntity::class,
        DcrEntity::class,
        KolDoctorEntity::class,
        ChemistEntity::class,
        ExpenseEntity::class,
        DoctorEntity::class,
        EmployeeEntity::class,
        PatchEntity::class,
        EmployeeLeaveRequestEntity::class,
        POBBookingEntity::class
    ],
    version = 18,
    exportSchema = false
)
abstract class SfaDatabase : RoomDatabase() {
    abstract fun territoryDao(): TerritoryDao
    abstract fun detailingDao(): DetailingDao
    /**
     * One DAO spans several tables (employee, territories, doctors, metadata_chemists, patches,
     * marketing allocations, tour plans, joint work managers), so its clear calls affect more than
     * one data area.
     */
    abstract fun metadataDao(): MetadataDao

    abstract fun dcrDao(): DcrDao
    abstract fun kolDoctorDao(): KolDoctorDao
    abstract fun chemistDao(): ChemistDao
    abstract fun expenseDao(): ExpenseDao
    abstract fun employeeLeaveRequestDao(): EmployeeLeaveRequestDao
    abstract fun pobBookingDao(): POBBookingDao

    companion object {
        @Volatile private var INSTANCE: SfaDatabase? = null

        /**
         * If an instance is already cached, it is returned without locking. Otherwise the database
         * is built inside a block locked on the companion object and stored in INSTANCE. The
         * application context is used so the database never keeps an Activity alive.
         */
        fun getInstance(context: Context): SfaDatabase {
            return INSTANCE ?: synchronized(this) {
                // "sfa_database" is the file name on the device; renaming it would open a new,
                // empty database.
                Room.databaseBuilder(
                    context.applicationContext,
                    SfaDatabase::class.java,
                    "sfa_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
