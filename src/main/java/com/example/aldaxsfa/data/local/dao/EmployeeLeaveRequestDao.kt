package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity

@Dao
interface EmployeeLeaveRequestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeaveRequest(request: EmployeeLeaveRequestEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeaveRequests(requests: List<EmployeeLeaveRequestEntity>)

    /**
     * Returns the newest request first, by appliedAt.
     */
    @Query("SELECT * FROM employee_leave_requests WHERE employeeId = :employeeId ORDER BY appliedAt DESC, id DESC")
    suspend fun getLeaveRequestsByEmployee(employeeId: Int): List<EmployeeLeaveRequestEntity>

    @Query("SELECT * FROM employee_leave_requests WHERE synced = 0")
    suspend fun getUnsyncedLeaveRequests(): List<EmployeeLeaveRequestEntity>

    /**
     * Matches on the row id, so ids must be those keys.
     */
    @Query("UPDATE employee_leave_requests SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<Int>)

    /**
     * Deletes every request, including rows still at synced = 0.
     */
    @Query("DELETE FROM employee_leave_requests")
    suspend fun clearLeaveRequests()

    /**
     * Only synced requests are removed. Requests still at synced = 0 stay in the table.
     */
    @Query("DELETE FROM employee_leave_requests WHERE synced = 1")
    suspend fun clearSyncedLeaveRequests()
}
