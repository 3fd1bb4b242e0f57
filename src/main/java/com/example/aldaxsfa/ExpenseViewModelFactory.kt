/*
 * Builds a new ExpenseViewModel from the application's userRepository and expenseRepository on
 * each call; the CreationExtras argument is never read.
 */
package com.example.aldaxsfa

import androidx.lifecycle.viewmodel.CreationExtras

import com.example.aldaxsfa.ui.expenses.ExpenseViewModel

internal class ExpenseViewModelFactory(private val application: SfaApplication) : Function1<CreationExtras, ExpenseViewModel> {
    override fun invoke(extras: CreationExtras): ExpenseViewModel {
        return ExpenseViewModel(application.userRepository, application.expenseRepository)
    }
}
