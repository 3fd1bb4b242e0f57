/*
 * Declares the server endpoints for Retrofit to implement, with Gson turning the DTOs into JSON.
 * Apart from login, each call takes the Authorization header value as a parameter and sends it
 * unchanged. Every method suspends and returns Response, so an HTTP error status comes back as an
 * unsuccessful Response to check, while network failures are thrown.
 */
package com.example.aldaxsfa.data.remote

import com.example.aldaxsfa.data.remote.dto.ApprovalActionRequest
import com.example.aldaxsfa.data.remote.dto.AttendanceLogRequest
import com.example.aldaxsfa.data.remote.dto.AttendanceLogResponse
import com.example.aldaxsfa.data.remote.dto.AuthRequest
import com.example.aldaxsfa.data.remote.dto.AuthResponse
import com.example.aldaxsfa.data.remote.dto.ChemistMasterDto
import com.example.aldaxsfa.data.remote.dto.ChemistSubmitRequest
import com.example.aldaxsfa.data.remote.dto.DcrSubmitRequest
import com.example.aldaxsfa.data.remote.dto.DetailingDto
import com.example.aldaxsfa.data.remote.dto.DoctorMasterDto
import com.example.aldaxsfa.data.remote.dto.KolDoctorSubmitRequest
import com.example.aldaxsfa.data.remote.dto.LeaveSubmitRequest
import com.example.aldaxsfa.data.remote.dto.POBSubmitRequest
import com.example.aldaxsfa.data.remote.dto.PatchSubmitRequest
import com.example.aldaxsfa.data.remote.dto.SfaApprovalDto
import com.example.aldaxsfa.data.remote.dto.SyncMetadataResponse
import com.example.aldaxsfa.data.remote.dto.SyncStatusResponse
import com.example.aldaxsfa.data.remote.dto.TerritoryMasterDto
import com.example.aldaxsfa.data.remote.dto.TourPlanDto

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve beneath the base URL's path, which therefore must
 * end in a slash.
 */
interface SfaApiService {

    /**
     * Needs no token, so it can run before any other call.
     */
    @POST("api/auth/login/")
    suspend fun login(@Body request: AuthRequest): Response<AuthResponse>

    /**
     * tenant_id and fy are appended as query parameters, with fy URL-encoded.
     */
    @GET("api/sfa/sync-metadata/")
    suspend fun fetchMetadata(
        @Header("Authorization") token: String,
        @Query("tenant_id") tenantId: Int,
        @Query("fy") fy: String
    ): Response<SyncMetadataResponse>

    /**
     * The master-data fetches take no query parameters, and each list arrives whole in one
     * response.
     */
    @GET("api/sfa/territories/")
    suspend fun fetchTerritories(
        @Header("Authorization") token: String
    ): Response<List<TerritoryMasterDto>>

    @GET("api/sfa/doctors/")
    suspend fun fetchDoctors(
        @Header("Authorization") token: String
    ): Response<List<DoctorMasterDto>>

    @GET("api/sfa/chemists/")
    suspend fun fetchChemists(
        @Header("Authorization") token: String
    ): Response<List<ChemistMasterDto>>

    @GET("api/sfa/detailing/")
    suspend fun fetchDetailing(
        @Header("Authorization") token: String
    ): Response<List<DetailingDto>>

    /**
     * Batch submit: the body is a JSON array, so many records share one request and one
     * SyncStatusResponse.
     */
    @POST("api/sfa/dcr/submit/")
    suspend fun submitDcr(
        @Header("Authorization") token: String,
        @Body dcrList: List<DcrSubmitRequest>
    ): Response<SyncStatusResponse>

    @POST("api/sfa/doctors/submit/")
    suspend fun submitDoctors(
        @Header("Authorization") token: String,
        @Body doctorList: List<KolDoctorSubmitRequest>
    ): Response<SyncStatusResponse>

    @POST("api/sfa/chemists/submit/")
    suspend fun submitChemists(
        @Header("Authorization") token: String,
        @Body chemistList: List<ChemistSubmitRequest>
    ): Response<SyncStatusResponse>

    /**
     * Unlike the batch submits, this and submitTourPlan send a single JSON object.
     */
    @POST("api/sfa/pob/submit/")
    suspend fun submitPOB(
        @Header("Authorization") token: String,
        @Body pobRequest: POBSubmitRequest
    ): Response<SyncStatusResponse>

    @POST("api/sfa/patches/submit/")
    suspend fun submitPatches(
        @Header("Authorization") token: String,
        @Body patchList: List<PatchSubmitRequest>
    ): Response<SyncStatusResponse>

    /**
     * TourPlanDto is both this body and the element type that fetchTourPlans returns.
     */
    @POST("api/sfa/tour-plans/submit/")
    suspend fun submitTourPlan(
        @Header("Authorization") token: String,
        @Body tourPlanRequest: TourPlanDto
    ): Response<SyncStatusResponse>

    /**
     * Sent as multipart form data, where each RequestBody becomes a named part. Retrofit leaves
     * out a null part, so otherReason and receiptImage are optional. receiptImage carries no name
     * in its annotation because a MultipartBody.Part supplies its own.
     */
    @Multipart
    @POST("api/sfa/expenses/submit/")
    suspend fun submitExpense(
        @Header("Authorization") token: String,
        @Part("working_date") workingDate: RequestBody,
        @Part("work_station_type") workStationType: RequestBody,
        @Part("da_amount") daAmount: RequestBody,
        @Part("start_km") startKm: RequestBody,
        @Part("end_km") endKm: RequestBody,
        @Part("ta_amount") taAmount: RequestBody,
        @Part("other_expenses") otherExpenses: RequestBody,
        @Part("other_reason") otherReason: RequestBody?,
        @Part receiptImage: MultipartBody.Part?
    ): Response<SyncStatusResponse>

    @POST("api/sfa/leave-application/submit/")
    suspend fun submitLeave(
        @Header("Authorization") token: String,
        @Body leaveRequest: LeaveSubmitRequest
    ): Response<SyncStatusResponse>

    /**
     * month goes out as a string and year as an integer, both in the query string.
     */
    @GET("api/sfa/tour-plans/")
    suspend fun fetchTourPlans(
        @Header("Authorization") token: String,
        @Query("month") month: String,
        @Query("year") year: Int
    ): Response<List<TourPlanDto>>

    @GET("api/sfa/approvals/")
    suspend fun fetchPendingApprovals(
        @Header("Authorization") token: String
    ): Response<List<SfaApprovalDto>>

    /**
     * Acts on one approval, identified by approvalId in the body.
     */
    @POST("api/sfa/approvals/action/")
    suspend fun performApprovalAction(
        @Header("Authorization") token: String,
        @Body request: ApprovalActionRequest
    ): Response<SyncStatusResponse>

    /**
     * Served under api/hr instead of api/sfa on the same base URL, and the reply nests the
     * attendance details in data.
     */
    @POST("api/hr/attendance/log/")
    suspend fun logAttendance(
        @Header("Authorization") token: String,
        @Body request: AttendanceLogRequest
    ): Response<AttendanceLogResponse>
}
