/*
 * Describes the JSON body for submitting one doctor record; each SerializedName annotation binds a
 * property to its snake_case key, so the Kotlin names can change without changing the JSON.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only id, doctorName and status are non-null; the territory is sent as a numeric id under
 * practice_territory, and Gson writes brandMapping values by their runtime types.
 */
data class KolDoctorSubmitRequest(
    @SerializedName("id")
    val id: Int,
    @SerializedName("doctor_code")
    val doctorCode: String?,
    @SerializedName("doctor_name")
    val doctorName: String,
    @SerializedName("qualification")
    val qualification: String?,
    @SerializedName("pan_no")
    val panNo: String?,
    @SerializedName("date_of_birth")
    val dateOfBirth: String?,
    @SerializedName("registration_no")
    val registrationNo: String?,
    @SerializedName("year_of_registration")
    val yearOfRegistration: Int?,
    @SerializedName("contact_no")
    val contactNo: String?,
    @SerializedName("residence_address")
    val residenceAddress: String?,
    @SerializedName("email_id")
    val emailId: String?,
    @SerializedName("practice_territory")
    val practiceTerritoryId: Int?,
    @SerializedName("verification_status")
    val verificationStatus: String?,
    @SerializedName("status")
    val status: String,
    @SerializedName("brand_mapping")
    val brandMapping: Map<String, Any>?
)
