/*
 * Uploads locally queued field records to the server in one background pass, in a fixed order:
 * DCRs, expenses, tour plans, POB bookings, leave requests, doctors, chemists and patches. Each
 * section reads unsynced rows through its DAO, maps them to request DTOs and calls the API with a
 * bearer token read from shared preferences. A row is marked synced only when the response is
 * successful and its body's status is "success". Any other response, or any exception, ends the
 * whole pass with retry, so later sections wait until earlier ones go through.
 */
package com.example.aldaxsfa.sync

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.aldaxsfa.data.local.SfaDatabase
import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.data.remote.dto.ChemistSubmitRequest
import com.example.aldaxsfa.data.remote.dto.DcrSubmitRequest
import com.example.aldaxsfa.data.remote.dto.KolDoctorSubmitRequest
import com.example.aldaxsfa.data.remote.dto.LeaveSubmitRequest
import com.example.aldaxsfa.data.remote.dto.POBItemDto
import com.example.aldaxsfa.data.remote.dto.POBSubmitRequest
import com.example.aldaxsfa.data.remote.dto.PatchSubmitRequest
import com.example.aldaxsfa.data.remote.dto.TourPlanDto
import com.example.aldaxsfa.ui.pob.POBProductItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps no state between runs; each call to doWork fetches the database, API service and
 * preferences again.
 */
class SyncWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val db = SfaDatabase.getInstance(applicationContext)
        val apiService = RetrofitClient.getApiService(applicationContext)
        val prefs = applicationContext.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)
        // With no stored access token the worker returns failure rather than retry, and nothing is
        // uploaded.
        val token = prefs.getString("access_token", null) ?: return Result.failure()
        val bearerToken = "Bearer $token"

        // 1. Sync Unsynced DCRs
        val unsyncedDcrs = db.dcrDao().getUnsynced()
        // DCRs go up as a single batch call; an empty queue skips the request entirely.
        if (unsyncedDcrs.isNotEmpty()) {
            try {
                val dtoList = unsyncedDcrs.map { dcr ->
                    DcrSubmitRequest(
                        localId = dcr.localId,
                        dcrDate = dcr.dcrDate,
                        deviation = dcr.deviation,
                        territoryId = dcr.territoryId,
                        territoryPatchId = dcr.territoryPatchId,
                        jointWorkManagerIds = dcr.jointWorkManagerIds,
                        checkedInLat = dcr.checkedInLat,
                        checkedInLng = dcr.checkedInLng,
                        checkInTime = dcr.checkInTime,
                        detailingBrandIds = dcr.detailingBrandIds,
                        dcrType = dcr.dcrType,
                        targetPersonId = dcr.targetPersonId,
                        detailingDuration = dcr.detailingDuration,
                        businessStatus = dcr.businessStatus,
                        gifts = dcr.gifts,
                        pobBrand = dcr.pobBrand,
                        pobQty = dcr.pobQty
                    )
                }

                val response = apiService.submitDcr(bearerToken, dtoList)
                if (response.isSuccessful && response.body()?.status == "success") {
                    // When the body lists syncedIds, only those rows are marked, and the rest stay
                    // queued for the next run. For example, sending three DCRs and getting two ids
                    // back leaves one DCR unsynced. When syncedIds is null, every DCR that was
                    // sent is treated as synced.
                    val syncedIds = response.body()?.syncedIds ?: unsyncedDcrs.map { it.localId }
                    db.dcrDao().markSynced(syncedIds)
                } else {
                    // Returning here skips every later section, so a DCR rejection also holds back
                    // expenses, tour plans and the rest.
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // 2. Sync Unsynced Expenses
        val unsyncedExpenses = db.expenseDao().getUnsynced()
        // Expenses are sent one per request, since each can carry its own receipt file. Rows
        // marked before a later failure stay marked, so a retried run resumes with the ones still
        // unsynced.
        for (expense in unsyncedExpenses) {
            try {
                // Formulate Multipart parts for Multipart fields
                val workingDateBody = expense.workingDate.toRequestBody("text/plain".toMediaTypeOrNull())
                val workStationTypeBody = expense.workStationType.toRequestBody("text/plain".toMediaTypeOrNull())
                val daAmountBody = expense.daAmount.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                val startKmBody = expense.startKm.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                val endKmBody = expense.endKm.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                val taAmountBody = expense.taAmount.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                val otherExpensesBody = expense.otherExpenses.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                // An absent otherReason stays null and is passed to submitExpense as a null part.
                val otherReasonBody = expense.otherReason?.let {
                    it.toRequestBody("text/plain".toMediaTypeOrNull())
                }

                // Prepare file part if file exists on device
                var filePart: MultipartBody.Part? = null
                // The receipt is attached only when the stored URI's path component names a file
                // that exists on disk. Otherwise the expense is sent without one.
                if (expense.receiptLocalUri != null) {
                    try {
                        val uri = Uri.parse(expense.receiptLocalUri)
                        val filePath = uri.path
                        if (filePath != null) {
                            val file = File(filePath)
                            if (file.exists()) {
                                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                                // The file is sent under the form field "receipt_image", using the
                                // file's own name.
                                filePart = MultipartBody.Part.createFormData("receipt_image", file.name, requestFile)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val response = apiService.submitExpense(
                    bearerToken,
                    workingDateBody,
                    workStationTypeBody,
                    daAmountBody,
                    startKmBody,
                    endKmBody,
                    taAmountBody,
                    otherExpensesBody,
                    otherReasonBody,
                    filePart
                )

                if (response.isSuccessful && response.body()?.status == "success") {
                    db.expenseDao().markSynced(expense.localId)
                } else {
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // 3. Sync Unsynced Tour Plans Queue
        val unsyncedTourPlans = db.metadataDao().getUnsyncedTourPlans()
        // Tour plans are submitted one at a time, and each is marked synced on its own success.
        for (tp in unsyncedTourPlans) {
            try {
                // Several fields are sent as fixed values: financial_year_id 1, an empty
                // month_name, no planned doctors and status "Submitted". The id is the local id
                // converted with toInt.
                val payloadDto = TourPlanDto(
                    id = tp.localId.toInt(),
                    financial_year_id = 1,
                    month_name = "",
                    planned_date = tp.planDate,
                    territory = tp.territoryId,
                    target_patch = if (tp.patchId > 0) tp.patchId else null,
                    planned_doctors = emptyList(),
                    status = "Submitted"
                )
                val response = apiService.submitTourPlan(bearerToken, payloadDto)
                if (response.isSuccessful && response.body()?.status == "success") {
                    db.metadataDao().markTourPlansSynced(listOf(tp.localId))
                } else {
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // 4. Sync Unsynced POB Bookings
        val unsyncedPobs = db.pobBookingDao().getUnsyncedPOBBookings()
        for (pob in unsyncedPobs) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<POBProductItem> type,
                // which Gson needs to build typed items.
                val itemListType = object : TypeToken<List<POBProductItem>>() {}.type
                // Malformed itemsJson yields an empty list. The booking is then still submitted,
                // with no items, instead of failing the pass.
                val itemsList: List<POBProductItem> = try {
                    Gson().fromJson(pob.itemsJson, itemListType)
                } catch (e: Exception) {
                    emptyList()
                }

                // The bonus is a tenth of the quantity; with integer quantities the division
                // truncates, so qty 25 gives bonus 2. The gross amount is price times quantity, so
                // price 12 and qty 5 give 60.
                val pobItemDtos = itemsList.map {
                    POBItemDto(
                        brand = it.brandId,
                        ptr = it.price,
                        quantity = it.qty,
                        bonus = it.qty / 10,
                        gross_amount = it.price * it.qty
                    )
                }

                // The territory is always sent as 1 and the stockist as null, whatever the booking
                // holds.
                val requestDto = POBSubmitRequest(
                    pob_id = pob.pobId,
                    chemist = pob.chemistId,
                    territory = 1,
                    stockist = null,
                    booking_date = pob.bookingDate,
                    delivery_mode = pob.deliveryMode,
                    items = pobItemDtos
                )

                val response = apiService.submitPOB(bearerToken, requestDto)
                if (response.isSuccessful && response.body()?.status == "success") {
                    // The local row is marked by its own id, while pobId is the value sent to the
                    // server as pob_id.
                    db.pobBookingDao().markSynced(listOf(pob.id))
                } else {
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // 5. Sync Leave Requests Queue
        val unsyncedLeaves = db.employeeLeaveRequestDao().getUnsyncedLeaveRequests()
        // Leave requests are sent one at a time, and each is marked by its local id after its own
        // success.
        for (leave in unsyncedLeaves) {
            try {
                val requestDto = LeaveSubmitRequest(
                    leave_type = leave.leaveType,
                    start_date = leave.startDate,
                    end_date = leave.endDate,
                    days_requested = leave.daysRequested,
                    reason = leave.reason
                )
                val response = apiService.submitLeave(bearerToken, requestDto)
                if (response.isSuccessful && response.body()?.status == "success") {
                    db.employeeLeaveRequestDao().markSynced(listOf(leave.id))
                } else {
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // 6. Sync Unsynced KOL/Doctors Master list
        val unsyncedDoctors = db.kolDoctorDao().getUnsyncedDoctors()
        // Doctors are sent as one batch and share the syncedIds fallback rule used for DCRs.
        if (unsyncedDoctors.isNotEmpty()) {
            try {
                val dtoList = unsyncedDoctors.map { doc ->
                    KolDoctorSubmitRequest(
                        id = doc.id,
                        doctorCode = doc.doctorCode,
                        doctorName = doc.doctorName,
                        qualification = doc.qualification,
                        panNo = doc.panNo,
                        dateOfBirth = doc.dateOfBirth,
                        registrationNo = doc.registrationNo,
                        yearOfRegistration = doc.yearOfRegistration,
                        contactNo = doc.contactNo,
                        residenceAddress = doc.residenceAddress,
                        emailId = doc.emailId,
                        practiceTerritoryId = doc.practiceTerritoryId,
                        verificationStatus = doc.verificationStatus,
                        status = doc.status,
                        brandMapping = parseBrandMapping(doc.brandMapping)
                    )
                }

                val response = apiService.submitDoctors(bearerToken, dtoList)
                if (response.isSuccessful && response.body()?.status == "success") {
                    // Server ids are converted with toInt to match the local doctor ids. A null
                    // list marks every doctor that was sent.
                    val syncedIds = response.body()?.syncedIds?.map { it.toInt() } ?: unsyncedDoctors.map { it.id }
                    db.kolDoctorDao().markSynced(syncedIds)
                } else {
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // 7. Sync Unsynced Chemists Master list
        val unsyncedChemists = db.chemistDao().getUnsyncedChemists()
        // Chemists follow the same batch, mark and fallback pattern as doctors.
        if (unsyncedChemists.isNotEmpty()) {
            try {
                val dtoList = unsyncedChemists.map { chem ->
                    ChemistSubmitRequest(
                        id = chem.id,
                        chemistCode = chem.chemistCode,
                        chemistName = chem.chemistName,
                        territoryId = chem.territoryId,
                        drChamber = chem.drChamber,
                        contactNo = chem.contactNo,
                        status = chem.status
                    )
                }

                val response = apiService.submitChemists(bearerToken, dtoList)
                if (response.isSuccessful && response.body()?.status == "success") {
                    val syncedIds = response.body()?.syncedIds?.map { it.toInt() } ?: unsyncedChemists.map { it.id }
                    db.chemistDao().markSynced(syncedIds)
                } else {
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // 8. Sync Unsynced Patches list
        val unsyncedPatches = db.metadataDao().getUnsyncedPatches()
        // Patches follow the same batch pattern, and are marked through the metadata DAO.
        if (unsyncedPatches.isNotEmpty()) {
            try {
                val dtoList = unsyncedPatches.map { patch ->
                    PatchSubmitRequest(
                        id = patch.id,
                        name = patch.name,
                        territoryId = patch.territoryId
                    )
                }

                val response = apiService.submitPatches(bearerToken, dtoList)
                if (response.isSuccessful && response.body()?.status == "success") {
                    val syncedIds = response.body()?.syncedIds?.map { it.toInt() } ?: unsyncedPatches.map { it.id }
                    db.metadataDao().markPatchesSynced(syncedIds)
                } else {
                    return Result.retry()
                }
            } catch (e: Exception) {
                return Result.retry()
            }
        }

        // Reached only when every section either had nothing to send or was accepted by the
        // server.
        return Result.success()
    }

    /**
     * Returns null for null or empty input, and for JSON that Gson cannot parse into a map.
     * Otherwise values keep Gson's default types for Any, so JSON numbers come back as Double.
     */
    private fun parseBrandMapping(brandMappingStr: String?): Map<String, Any>? {
        if (brandMappingStr.isNullOrEmpty()) return null
        return try {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            Gson().fromJson<Map<String, Any>>(brandMappingStr, type)
        } catch (e: Exception) {
            null
        }
    }
}
