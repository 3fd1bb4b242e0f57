/*
 * Four save states for the expense form; Error carries a display message.
 */
package com.example.aldaxsfa.ui.expenses

sealed interface ExpenseUiState {
    object Idle : ExpenseUiState
    object Loading : ExpenseUiState
    object Success : ExpenseUiState
    data class Error(val message: String) : ExpenseUiState
}
