/*
 * Tests the KOL doctor master screen, which is opened from the drawer before each test once the
 * start-up sync is done. It covers adding, editing and syncing a doctor. It checks that brands
 * chosen in the form are stored as a JSON brand mapping that a DcrViewModel reads back as detailed
 * brands. It also covers a sync that fails because the server is stopped and an upload the server
 * refuses; both must leave the doctor marked unsynced with its edit kept.
 */
package com.example.aldaxsfa.masters

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.awaitStartupSync
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.AppTestEnv.waitLooping
import com.example.aldaxsfa.dashboard.openFromDrawer
import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.data.remote.SfaApiService
import com.example.aldaxsfa.data.remote.dto.KolDoctorSubmitRequest
import com.example.aldaxsfa.data.remote.dto.SyncStatusResponse
import com.example.aldaxsfa.ui.doctor.KolDoctorViewModel
import com.example.aldaxsfa.data.local.entity.DoctorEntity
import com.example.aldaxsfa.ui.dcr.DcrViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class KolDoctorMasterTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Runs before every test, so each one begins on the doctor list; Dr. Arvind Kapoor being shown
     * means the list has loaded.
     */
    @Before fun openDoctors() {
        AppTestEnv.start()
        AppTestEnv.launch()
        rule.awaitStartupSync()
        rule.openFromDrawer("KOL Doctors", suite = "SFA Suite")
        rule.waitForListItem("Dr. Arvind Kapoor")
    }

    @After fun tearDown() = AppTestEnv.stop()

    /**
     * pickBrands runs between typing the name and saving, so callers can fill other form fields.
     */
    private fun addDoctor(name: String, pickBrands: () -> Unit = {}) {
        rule.onNodeWithContentDescription("Add Doctor").performClick()
        rule.onNodeWithText("Full Name").performTextInput(name)
        pickBrands()
        rule.onNodeWithText("Save Doctor Record").performClick()
    }

    @Test
    fun listAddEditAndSyncDoctors() {
        rule.onNodeWithContentDescription("Add Doctor").performClick()
        rule.onNodeWithText("Add KOL Doctor").assertExists()
        // The form proposes a doctor code for the new record, and that code is later submitted as
        // doctor_code.
        rule.onNodeWithText("DR0304").assertExists()
        rule.onNodeWithText("Full Name").performTextInput("Dr. Meera Shah")
        rule.onNodeWithText("Save Doctor Record").performClick()
        rule.waitForListItem("Dr. Meera Shah")
        rule.onNode(hasText("Dr. Meera Shah") and hasText("Pending Approval") and hasText("Not synced")).assertExists()

        rule.onNodeWithText("Dr. Meera Shah").performClick()
        rule.onNodeWithText("Edit KOL Doctor").assertExists()
        rule.onNodeWithText("Qualification").performTextReplacement("MBBS")
        rule.onNodeWithText("Save Doctor Record").performClick()
        // The row joins the code and the qualification with " • ".
        rule.waitForListItem("DR0304 • MBBS")

        rule.tapSync()
        rule.waitLooping { AppTestEnv.server.received("api/sfa/doctors/submit/").isNotEmpty() }
        // Every Not synced mark must vanish, which shows the uploaded row was marked synced.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Not synced")).fetchSemanticsNodes().isEmpty() }
        val sent = lastReceived("api/sfa/doctors/submit/")
        assertEquals(listOf("DR0304", "Dr. Meera Shah", "MBBS", "Pending Approval"),
            listOf(sent["doctor_code"], sent["doctor_name"], sent["qualification"], sent["verification_status"]))
        // The list after the sync must hold a server doctor as well as the new one.
        rule.waitForListItem("Dr. Harish Menon")
        rule.waitForListItem("Dr. Meera Shah")
    }

    @Test
    fun brandsChosenInTheFormArePrefilledInTheDcrAndKeptOnEdit() {
        addDoctor("Dr. Brand Test") {
            // performScrollTo, because the formulation pickers lie further down the form.
            rule.onNodeWithText("Brand formulation 1").performScrollTo().performClick()
            rule.onNodeWithText("Neurocalm").performClick()
            rule.onNodeWithText("Brand formulation 3").performScrollTo().performClick()
            rule.onNodeWithText("Cardiovex").performClick()
        }
        rule.waitForListItem("Dr. Brand Test")
        val dao = AppTestEnv.app.database.kolDoctorDao()
        val doctor = runBlocking { dao.getAllDoctors().single { it.doctorName == "Dr. Brand Test" } }
        // Only the chosen slots appear in the mapping, so slot 2 is absent, and each value is the
        // brand name.
        assertEquals("""{"brand_formulation_1":"Neurocalm","brand_formulation_3":"Cardiovex"}""", doctor.brandMapping)

        val dcr = AppTestEnv.owned(DcrViewModel(AppTestEnv.app.sfaRepository))
        // The DCR screen picks its first territory, clearing any doctor, before the user can pick one.
        rule.waitLooping { dcr.selectedTerritory.value != null }
        // Only the id and name come from the stored KOL doctor; selecting it makes the DCR view
        // model look up its brand mapping.
        dcr.selectDoctor(DoctorEntity(doctor.id, doctor.doctorName, 0, ""))
        rule.waitLooping { dcr.detailedBrands.value.isNotEmpty() }
        // Compared as a set, so the order of the entries does not matter; the two chosen brands
        // give exactly two entries.
        assertEquals(setOf(1, 3), dcr.detailedBrands.value.toSet())

        rule.onNodeWithText("Dr. Brand Test").performClick()
        rule.onNodeWithText("Full Name").performTextReplacement("Dr. Brand Tester")
        rule.onNodeWithText("Save Doctor Record").performClick()
        rule.waitForListItem("Dr. Brand Tester")
        // Renaming keeps the mapping unchanged even though no brands were picked again during the
        // edit.
        assertEquals(doctor.brandMapping, runBlocking { dao.getDoctorById(doctor.id)?.brandMapping })
    }

    @Test
    fun aFailedSyncShowsItsErrorAndKeepsTheDoctorUnsynced() {
        addDoctor("Dr. Offline")
        rule.waitForListItem("Dr. Offline")
        // Stopped after the doctor is saved locally, so only the sync fails.
        AppTestEnv.server.stop()
        rule.tapSync()
        // substring, because the error text goes on after "Sync error".
        rule.waitForText("Sync error", substring = true)
        rule.waitForListItem("Dr. Offline")
        rule.onNode(hasText("Dr. Offline") and hasText("Not synced")).assertExists()
    }

    @Test
    fun aRefusedUploadKeepsTheEditAndShowsTheFailure() {
        rule.onNodeWithText("Dr. Arvind Kapoor").performClick()
        rule.onNodeWithText("Qualification").performTextReplacement("MD")
        rule.onNodeWithText("Save Doctor Record").performClick()
        rule.waitForListItem("DR0301 • MD")

        val app = AppTestEnv.app
        val api = RetrofitClient.getApiService(app)
        // Delegation keeps every real API call but answers submitDoctors with an HTTP 503 error
        // response.
        val refusing = object : SfaApiService by api {
            override suspend fun submitDoctors(token: String, doctorList: List<KolDoctorSubmitRequest>) =
                Response.error<SyncStatusResponse>(503, "busy".toResponseBody())
        }
        val db = app.database
        // Built directly so that it receives the refusing API; the screen's own view model keeps
        // using the real one.
        val doctors = AppTestEnv.owned(KolDoctorViewModel(db.kolDoctorDao(), db.metadataDao(), db.detailingDao(), refusing, app.userRepository, app.sfaRepository))
        // Waiting for the initial load to finish keeps the sync from overlapping it.
        rule.waitLooping { !doctors.isLoading.value }
        doctors.syncDoctors()
        rule.waitLooping { doctors.error.value != null }
        assertEquals("Failed to sync doctors", doctors.error.value)
        // Doctor 301 is Dr. Arvind Kapoor (DR0301), edited at the start of this test; its MD
        // qualification stays and synced stays false.
        val kept = runBlocking { db.kolDoctorDao().getDoctorById(301) }!!
        assertEquals(listOf("MD", false), listOf(kept.qualification, kept.synced))
    }
}
