package com.example.aldaxsfa

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.example.aldaxsfa.data.local.SfaDatabase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * What every app test needs: a fresh stub server on 127.0.0.1, a fresh app state (database,
 * preferences, WorkManager for tests), an optional login, and MainActivity started as a phone
 * would start it.
 */
object AppTestEnv {
    lateinit var server: StubServer
        private set

    val app: SfaApplication get() = ApplicationProvider.getApplicationContext()

    /** Starts the server and a clean app; logs in through UserRepository when [user] is given. */
    fun start(user: String? = "tbm", password: String = "$user" + "123"): StubServer {
        server = StubServer().start(0)
        resetApp()
        if (user != null) {
            val result = runBlocking { app.userRepository.login(server.baseUrl, user, password, 1, "2026-27") }
            check(result.isSuccess) { "test login failed: ${result.exceptionOrNull()}" }
        }
        return server
    }

    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()
    private val viewModels = mutableListOf<ViewModel>()

    /**
     * Ends the test's activities and view models before the server and database go: a query still
     * running when the database closes would otherwise fail after the test, and the next compose
     * test would report it as an uncaught exception.
     */
    fun stop() {
        scenarios.forEach { it.close() }
        scenarios.clear()
        viewModels.forEach { it.viewModelScope.cancel() }
        viewModels.clear()
        if (::server.isInitialized) server.stop()
        closeDatabase()
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }

    /** A view model that a test builds itself; [stop] cancels its coroutines as an activity's end would. */
    fun <T : ViewModel> owned(viewModel: T): T = viewModel.also { viewModels += it }

    /** The device's last known location, as the location stand-in reads it; grants the permission too. */
    fun setDeviceLocation(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    /** Runs the queued background upload ("sfa_background_sync") as if the network were up, and waits for it. */
    fun runUpload(timeoutMs: Long = 15_000) {
        val workManager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val deadline = System.currentTimeMillis() + timeoutMs
        val pending = workManager.getWorkInfosForUniqueWork("sfa_background_sync").get().filter { !it.state.isFinished }
        check(pending.isNotEmpty()) { "no upload queued" }
        pending.forEach { driver.setAllConstraintsMet(it.id) }
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = pending.map { workManager.getWorkInfoById(it.id).get() }
            if (infos.all { it == null || it.state.isFinished || (it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0) }) return
            Thread.sleep(50)
        }
        error("upload did not finish in $timeoutMs ms")
    }

    /** Waits (driving the main looper) until [text] is on screen. */
    fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 30_000) {
        try {
            waitUntil(timeoutMs) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: Throwable) {
            val shown = onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString(" | ")
            throw AssertionError("'$text' not shown; the screen shows: $shown", e)
        }
    }

    /** Waits for [condition] while running the main looper, where the ViewModels' coroutines resume. */
    fun ComposeTestRule.waitLooping(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    }

    /** Waits for the dashboard's start-up master-data sync (its last step stores the presentations). */
    fun ComposeTestRule.awaitStartupSync() {
        waitForText("SFA Home")
        waitLooping(20_000) { runBlocking { app.database.detailingDao().getAllDetailings().size == 3 } }
    }

    private fun resetApp() {
        closeDatabase()
        app.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        app.deleteDatabase("sfa_database")
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        // Robolectric keeps statics between tests: the app object was built on the previous
        // test's database, so it is built again on a fresh one.
        app.onCreate()
    }

    private fun closeDatabase() {
        val field = SfaDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as SfaDatabase?)?.close()
        field.set(null, null)
    }
}
