package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Request body for submitting an expense: the amounts the user entered and the territory context.
 */
@Serializable
data class ExpenseSubmitRequest(
    val working_date: String,
    val territory: Int,
    val doctors_visited: Int = 0,
    val chemists_visited: Int = 0,
    val da_amount: Double = 0.0,
    val ta_amount: Double = 0.0,
    val other_expenses: Double = 0.0,
    val other_expense_details: String? = null,
)
