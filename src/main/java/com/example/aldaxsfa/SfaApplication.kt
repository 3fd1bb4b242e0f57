/*
 * Builds one database and three repositories in onCreate and exposes them with private setters, so
 * other code can only read them; reading any of them before onCreate runs makes lateinit throw.
 */
package com.example.aldaxsfa

import android.app.Application
import com.example.aldaxsfa.data.local.SfaDatabase
import com.example.aldaxsfa.data.repository.ExpenseRepository
import com.example.aldaxsfa.data.repository.SfaRepository
import com.example.aldaxsfa.data.repository.UserRepository

class SfaApplication : Application() {

    lateinit var database: SfaDatabase
        private set

    lateinit var userRepository: UserRepository
        private set

    lateinit var sfaRepository: SfaRepository
        private set

    lateinit var expenseRepository: ExpenseRepository
        private set

    override fun onCreate() {
        super.onCreate()
        // The database is assigned first because every repository constructor below takes it as an
        // argument.
        database = SfaDatabase.getInstance(this)
        userRepository = UserRepository(this, database)
        sfaRepository = SfaRepository(this, database)
        expenseRepository = ExpenseRepository(this, database)
    }
}
