package com.example.aldaxsfa.masters

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.awaitStartupSync
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.AppTestEnv.waitLooping
import com.example.aldaxsfa.dashboard.openFromDrawer
import com.example.aldaxsfa.data.remote.dto.DetailingPageDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MasterDetailingTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter, so it resolves against the current test's app.
     */
    private val slidesDir get() = File(AppTestEnv.app.filesDir, "detailing_slides")

    @Before fun openLibrary() {
        AppTestEnv.start()
        AppTestEnv.launch()
        rule.awaitStartupSync()
        // Cleared after the start-up sync, which may already have downloaded slides.
        slidesDir.deleteRecursively()
        rule.openFromDrawer("E-Detailing", suite = "SFA Suite")
        rule.waitForListItem("Cardiovex")
    }

    @After fun tearDown() = AppTestEnv.stop()

    private fun storedPages(): List<DetailingPageDto> = runBlocking {
        // Each detailing row stores its pages as JSON; flatMap joins the pages of all rows into
        // one list.
        AppTestEnv.app.database.detailingDao().getAllDetailings().flatMap {
            // The anonymous TypeToken subclass keeps the generic List<DetailingPageDto> type,
            // which a plain class literal would lose to erasure.
            Gson().fromJson<List<DetailingPageDto>>(it.pagesJson, object : TypeToken<List<DetailingPageDto>>() {}.type)
        }
    }

    @Test
    fun syncDownloadsEverySlideOfTheLibrary() {
        rule.tapSync()
        // Six files: three brands with two pages each, matching the "2 pages" labels checked
        // below.
        rule.waitLooping(15_000) { slidesDir.listFiles()?.size == 6 }
        // The database may still be updating after the files land; waiting for the Sync action to
        // be enabled again keeps the pages from being read too early.
        rule.awaitSyncEnabled()
        val pages = storedPages()
        assertEquals(6, pages.size)
        assertTrue(pages.all { it.image_url.startsWith("file://") && File(it.image_url.removePrefix("file://")).length() > 0 })
        listOf("Cardiovex", "Gastrozole", "Neurocalm").forEach { rule.waitForListItem(it) }
        rule.onAllNodesWithText("2 pages").onFirst().assertExists()
        rule.onAllNodesWithText("2 of 2 slides on device").onFirst().assertExists()
    }

    @Test
    fun aSlideThatFailsToDownloadKeepsItsServerUrl() {
        val dead = "http://127.0.0.1:1"
        // vps_host is the base that slide URLs are built from, as the next assertions show; commit
        // stores it before the sync reads it.
        AppTestEnv.app.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE).edit().putString("vps_host", "$dead/").commit()
        rule.tapSync()
        // The page URLs switch to the new host even though none of the files could be fetched.
        rule.waitLooping(15_000) { storedPages().all { it.image_url.startsWith(dead) } }
        // Detailing 1's two pages keep their media paths under the new host.
        assertEquals(listOf("$dead/media/slide_1.png", "$dead/media/slide_2.png"), storedPages().filter { it.detailing == 1 }.map { it.image_url })
        rule.waitForText("0 of 2 slides on device")
        // isNullOrEmpty also covers listFiles returning null when the folder was never created.
        assertTrue(slidesDir.listFiles().isNullOrEmpty())
    }
}
