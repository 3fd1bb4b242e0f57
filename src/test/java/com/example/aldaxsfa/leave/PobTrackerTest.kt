/*
 * Tests the order-booking screen. openPob starts the app, opens the screen from the dashboard,
 * checks that the list is empty and opens a new order for Shree Medicals. enter fills a Qty or
 * Price field chosen by brand position. One test books two brands and checks the listed order and
 * the uploaded items. The other checks that booking needs a quantity and that only brands with one
 * are stored.
 */
package com.example.aldaxsfa.leave

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.ui.pob.POBProductItem
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PobTrackerTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    private fun openPob(): StubServer {
        val server = AppTestEnv.start()
        AppTestEnv.launch()
        rule.openFromDashboard("Book Order")
        // An empty list here means the later single() calls can only see this test's order.
        rule.waitForText("No POB orders yet")
        rule.onNodeWithContentDescription("Book Order").performClick()
        rule.onNodeWithText("Select Chemist").performClick()
        rule.onNodeWithText("Shree Medicals").performClick()
        return server
    }

    /** Quantity and price fields come in brand order: Cardiovex, Gastrozole, Neurocalm. */
    private fun enter(label: String, brand: Int, value: String) = rule.onAllNodesWithText(label)[brand].performTextInput(value)

    @Test
    fun bookAnOrderSeeItAndUploadItsItems() {
        val server = openPob()
        // Clicking the current delivery mode opens the choice, and the next click picks Direct
        // Delivery.
        rule.onNodeWithText("Stockist Delivery").performClick()
        rule.onNodeWithText("Direct Delivery").performClick()
        enter("Qty", 0, "10"); enter("Price", 0, "120")
        enter("Qty", 1, "5"); enter("Price", 1, "80")
        // 10 × 120 + 5 × 80 = 1200 + 400 = 1600.
        rule.onNodeWithText("Total: ₹1600.00").assertExists()
        rule.onNodeWithText("Book Order").performClick()

        rule.waitForText("Status: Booked")
        rule.onNodeWithText("Shree Medicals").assertExists()
        rule.onNodeWithText("Delivery: Direct Delivery").assertExists()
        rule.onNodeWithText("Total: ₹1600.00").assertExists()
        AppTestEnv.runUpload()
        val sent = server.received("api/sfa/pob/submit/").single() as Map<*, *>
        // Ids arrive as Double from the parsed JSON, so the picked chemist compares as 1.0.
        assertEquals(listOf(1.0, "Direct Delivery"), listOf(sent["chemist"], sent["delivery_mode"]))
        // Each item is mapped to brand id, ptr (the entered price), quantity and gross_amount =
        // ptr × quantity: 120 × 10 = 1200 and 80 × 5 = 400.
        assertEquals(listOf(listOf(1.0, 120.0, 10.0, 1200.0), listOf(2.0, 80.0, 5.0, 400.0)),
            (sent["items"] as List<*>).map { (it as Map<*, *>).let { i -> listOf(i["brand"], i["ptr"], i["quantity"], i["gross_amount"]) } })
    }

    @Test
    fun onlyBrandsWithAQuantityAreBookedForTheLoggedInEmployee() {
        openPob()
        rule.onNodeWithText("Book Order").assertIsNotEnabled()
        // A price alone keeps the button disabled.
        enter("Price", 0, "99")
        rule.onNodeWithText("Book Order").assertIsNotEnabled()
        // Quantity 3 goes to the third brand, whose price stays empty.
        enter("Qty", 2, "3")
        rule.onNodeWithText("Book Order").assertIsEnabled().performClick()

        // The total is 0.00 because the only booked brand has no price; the price on the first
        // brand is dropped along with that brand, since it has no quantity.
        rule.waitForText("Total: ₹0.00")
        val booking = runBlocking { AppTestEnv.app.database.pobBookingDao().getUnsyncedPOBBookings() }.single()
        // The stored items JSON holds a single item for the third brand, with price 0.0 because
        // its price field was left empty, and quantity 3.
        assertEquals(listOf(POBProductItem(3, 0.0, 3)), Gson().fromJson(booking.itemsJson, Array<POBProductItem>::class.java).toList())
        // 101 is the logged-in employee and 1 the picked chemist; the delivery mode was never
        // changed, so Stockist Delivery is the default.
        assertEquals(listOf(101, 1, "Stockist Delivery"), listOf(booking.employeeId, booking.chemistId, booking.deliveryMode))
    }
}
