/*
 * Shows the signed-in employee's POB bookings and lets them book a new order through a dialog.
 * PobTrackerScreen reads bookings, chemists, brands, loading and error from PobViewModel, asks it
 * once to load bookings for the employee id, and shows exactly one of a spinner, the error, an
 * empty text or the list. BookPobDialog keeps its own chemist choice and per-brand text entries,
 * rebuilds the items and total on every recomposition, and returns chemist, mode, total and items
 * JSON. The screen then calls bookPOBOrder and closes the dialog. PobPicker is the caption, button
 * and menu used for both chemist and delivery mode.
 */
package com.example.aldaxsfa.ui.pob

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.SfaApplication
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.local.entity.POBBookingEntity
import com.example.aldaxsfa.theme.Primary
import com.google.gson.Gson

/**
 * The first mode is the dialog's starting delivery mode.
 */
private val deliveryModes = listOf("Stockist Delivery", "Direct Delivery")

/**
 * My POB bookings, newest first, and a dialog to book an order for a chemist. A booking is saved
 * offline and uploaded with its items by the background sync.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PobTrackerScreen(viewModel: PobViewModel, onBack: () -> Unit) {
    // The delegated values read the current flow contents, and each emission recomposes the
    // screen.
    val pobBookings by viewModel.pobBookings.collectAsState()
    val chemists by viewModel.chemists.collectAsState()
    val brands by viewModel.brands.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // Dialog visibility lives in the screen. Closing the dialog removes it from composition, so
    // its entries are discarded and a reopened dialog starts empty.
    var showBookDialog by remember { mutableStateOf(false) }
    // The employee id is read from userRepository on each recomposition. The application context
    // must be SfaApplication, otherwise the cast throws.
    val employeeId = (LocalContext.current.applicationContext as SfaApplication).userRepository.getEmployeeId()

    // Keyed on Unit, the load runs once when the screen enters composition and not again on later
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.loadPOBBookings(employeeId = employeeId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("POB Orders", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { showBookDialog = true },
                containerColor = Primary,
                contentColor = Color.White
            ) {
                Icon(Icons.Filled.Add, contentDescription = "Book Order")
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The branches are checked in order: loading hides any error, and an error hides the
            // list even when bookings exist.
            when {
                isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Primary)
                // error is a delegated property and cannot be smart-cast, so the elvis fallback
                // only satisfies the String type.
                error != null -> Text(
                    text = error ?: "Unknown error",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.error
                )
                pobBookings.isEmpty() -> Text(
                    text = "No POB orders yet",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp)
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // No key is given, so items are tracked by their position in the list.
                    items(pobBookings) { booking -> PobBookingCard(booking) }
                }
            }
        }
    }

    if (showBookDialog) {
        // The dialog returns the whole chemist. Only its id and name go to bookPOBOrder, together
        // with the employee id read above.
        BookPobDialog(
            chemists = chemists,
            brands = brands,
            onDismiss = { showBookDialog = false },
            onSubmit = { chemist, deliveryMode, totalAmount, itemsJson ->
                viewModel.bookPOBOrder(
                    chemistId = chemist.id,
                    chemistName = chemist.chemistName,
                    deliveryMode = deliveryMode,
                    totalAmount = totalAmount,
                    itemsJson = itemsJson,
                    employeeId = employeeId
                )
                showBookDialog = false
            }
        )
    }
}

/**
 * Stored booking fields are shown as they are; only the total is formatted to two decimals in the
 * default locale.
 */
@Composable
fun PobBookingCard(booking: POBBookingEntity) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(booking.chemistName, color = Primary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text("Order: ${booking.pobId}", fontSize = 14.sp)
            Text("Date: ${booking.bookingDate}", fontSize = 14.sp)
            Text("Delivery: ${booking.deliveryMode}", fontSize = 14.sp)
            Text("Total: \u20b9${String.format("%.2f", booking.totalAmount)}", fontWeight = FontWeight.Bold)
            Text("Status: ${booking.status}", fontSize = 14.sp)
        }
    }
}

/**
 * Brands with a quantity above zero become the order's items; the total is the sum of price times
 * quantity. Booking needs a chemist and at least one item.
 */
@Composable
fun BookPobDialog(
    chemists: List<ChemistEntity>,
    brands: List<DetailingEntity>,
    onDismiss: () -> Unit,
    onSubmit: (chemist: ChemistEntity, deliveryMode: String, totalAmount: Double, itemsJson: String) -> Unit
) {
    // Stays null until a chemist is picked; Book Order remains disabled while it is null.
    var chemist by remember { mutableStateOf<ChemistEntity?>(null) }
    var chemistExpanded by remember { mutableStateOf(false) }
    var deliveryMode by remember { mutableStateOf(deliveryModes.first()) }
    var modeExpanded by remember { mutableStateOf(false) }
    // Quantity and price are kept as the raw typed text, keyed by brand id, so a field can hold
    // partial or invalid input. The text is parsed only when the items are derived below.
    val quantities = remember { mutableStateMapOf<Int, String>() }
    val prices = remember { mutableStateMapOf<Int, String>() }

    // Rebuilt from the current text on every recomposition. A blank, non-integer, zero or negative
    // quantity leaves the brand out, and a price that does not parse counts as 0.0. For example,
    // qty "3" with price "12.5" gives an item with price 12.5 and qty 3, while qty "2.5" fails
    // toIntOrNull and is dropped.
    val items = brands.mapNotNull { brand ->
        val qty = quantities[brand.id]?.toIntOrNull() ?: 0
        if (qty > 0) {
            POBProductItem(
                brandId = brand.id,
                price = prices[brand.id]?.toDoubleOrNull() ?: 0.0,
                qty = qty
            )
        } else null
    }
    // For example, 3 × 12.5 plus 2 × 40.0 sums to 117.5, which is shown as 117.50.
    val totalAmount = items.sumOf { it.price * it.qty }

    // Book Order is enabled only with a chemist and at least one item. Its click serialises the
    // items with Gson into a JSON array of brandId, price and qty objects and passes that with the
    // total to onSubmit. A dismiss or Cancel calls onDismiss and saves nothing.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Book POB Order", fontWeight = FontWeight.Bold) },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The button shows "Select Chemist" until a chemist is picked.
                PobPicker(
                    caption = "Chemist *",
                    value = chemist?.chemistName ?: "Select Chemist",
                    expanded = chemistExpanded,
                    onExpandedChange = { chemistExpanded = it },
                    options = chemists,
                    optionLabel = { it.chemistName },
                    onPick = { chemist = it }
                )

                // The options are plain strings, so the label function returns the option itself.
                PobPicker(
                    caption = "Delivery Mode",
                    value = deliveryMode,
                    expanded = modeExpanded,
                    onExpandedChange = { modeExpanded = it },
                    options = deliveryModes,
                    optionLabel = { it },
                    onPick = { deliveryMode = it }
                )

                Text("Brands", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // With no brands, no quantity rows follow, so items stays empty and Book Order can
                // never enable.
                if (brands.isEmpty()) {
                    Text("No brands available", fontSize = 14.sp)
                }
                brands.forEach { brand ->
                    Text(brand.detailingName, fontWeight = FontWeight.Bold)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Text is stored exactly as typed; a non-numeric entry just adds no item,
                        // or a zero price.
                        OutlinedTextField(
                            value = quantities[brand.id] ?: "",
                            onValueChange = { quantities[brand.id] = it },
                            label = { Text("Qty") },
                            modifier = Modifier.weight(1f)
                        )
                        OutlinedTextField(
                            value = prices[brand.id] ?: "",
                            onValueChange = { prices[brand.id] = it },
                            label = { Text("Price") },
                            modifier = Modifier.weight(1f)
                        )
                    }
                }

                // The total updates as quantities and prices are typed, because it is rebuilt on
                // each recomposition.
                Text("Total: \u20b9${String.format("%.2f", totalAmount)}", fontWeight = FontWeight.Bold)
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    chemist?.let { onSubmit(it, deliveryMode, totalAmount, Gson().toJson(items)) }
                },
                enabled = chemist != null && items.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(containerColor = Primary)
            ) {
                Text("Book Order")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}

// Caption, a full-width button showing the current choice, and a menu of the options under it.
// Picking an option passes it to onPick and closes the menu.
@Composable
private fun <T> PobPicker(
    caption: String,
    value: String,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    options: List<T>,
    optionLabel: (T) -> String,
    onPick: (T) -> Unit
) {
    Text(caption, color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    // The Box anchors the DropdownMenu to the button, so the menu opens under it.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The button only asks to open the menu; the open state belongs to the caller through
        // onExpandedChange.
        OutlinedButton(onClick = { onExpandedChange(true) }, modifier = Modifier.fillMaxWidth()) {
            Text(value)
        }
        // Tapping outside the menu closes it without calling onPick.
        DropdownMenu(expanded = expanded, onDismissRequest = { onExpandedChange(false) }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(optionLabel(option)) },
                    onClick = {
                        onPick(option)
                        onExpandedChange(false)
                    }
                )
            }
        }
    }
}
