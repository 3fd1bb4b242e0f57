/*
 * Holds one doctor record as immutable data; only id and doctorName are required, and dates are
 * kept as strings with no format checked.
 */
package com.example.aldaxsfa.data.local.entity

/**
 * A record built with just id and doctorName gets status "Active", verificationStatus "Not
 * Verified", preferredPaymentMode "Bank Transfer" and synced true; copy() changes fields without
 * mutating the original.
 */
data class KolDoctorEntity(
    val id: Int,
    val doctorCode: String? = null,
    val doctorName: String,
    val registrationDate: String? = null,
    val qualification: String? = null,
    val panNo: String? = null,
    val dateOfBirth: String? = null,
    val yearOfStartingPractice: Int? = null,
    val registrationNo: String? = null,
    val yearOfRegistration: Int? = null,
    val contactNo: String? = null,
    val residenceAddress: String? = null,
    val emailId: String? = null,
    val practiceTerritoryId: Int? = null,
    val verificationStatus: String? = "Not Verified",
    val zip: String? = null,
    val practiceArea: String? = null,
    val institutionAddress1: String? = null,
    val institutionAddress2: String? = null,
    val preferredPaymentMode: String? = "Bank Transfer",
    val employeeId: Int? = null,
    val status: String = "Active",
    val chemistMapping: String? = null,
    val brandMapping: String? = null,
    val synced: Boolean = true
)
