/*
 * Renders the daily expense claim form from ExpenseViewModel's state flows and writes picked
 * values back into the view model's mutable flows, which the form card, summary and receipt card
 * all read. The date dialog writes expenseDate, and the receipt picker writes receiptLocalUri
 * after copying the image. The DA and TA figures come from calculatedDa and calculatedTa and are
 * only displayed here. Submit calls submitExpense, and uiState then drives the button spinner, the
 * success message with its New Claim reset, or an error text.
 */
package com.example.aldaxsfa.ui.expenses

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.aldaxsfa.theme.Primary
import com.example.aldaxsfa.theme.Success
import com.example.aldaxsfa.ui.components.rememberIsoDatePickerDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The daily expense claim: the form card, the DA/TA summary, an optional receipt image, and
 * submit. A submitted claim is saved offline and uploaded by the background sync.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpenseClaimScreen(viewModel: ExpenseViewModel, onBack: () -> Unit) {
    // The context supplies filesDir and the contentResolver that the receipt copy uses.
    val context = LocalContext.current
    // The scope belongs to this composition. If the screen leaves while a receipt copy is running,
    // the coroutine is cancelled and the receipt is not recorded.
    val scope = rememberCoroutineScope()

    // collectAsState is kept as a State rather than a delegated value, so each one can be handed
    // to ExpenseClaimFormContent as it is and read with .value where it is used.
    val uiState = viewModel.uiState.collectAsState()
    val expenseDate = viewModel.expenseDate.collectAsState()
    val stationType = viewModel.stationType.collectAsState()
    val startKm = viewModel.startKm.collectAsState()
    val endKm = viewModel.endKm.collectAsState()
    val otherExpenses = viewModel.otherExpenses.collectAsState()
    val otherReason = viewModel.otherReason.collectAsState()
    val receiptLocalUri = viewModel.receiptLocalUri.collectAsState()
    val calculatedDa = viewModel.calculatedDa.collectAsState()
    val calculatedTa = viewModel.calculatedTa.collectAsState()
    val employee = viewModel.employee.collectAsState()
    // Open state of the station-type menu, owned by this screen and passed into the form card.
    val stationExpanded = remember { mutableStateOf(false) }

    // The dialog opens on today and writes the picked day as yyyy-MM-dd.
    val datePickerDialog = rememberIsoDatePickerDialog { viewModel.expenseDate.value = it }

    // A cancelled pick returns null and keeps the previous receipt. The upload reads the receipt
    // from a file path, so the picked image (a content:// URI on a phone) is copied into app files,
    // off the main thread; the receipt is set once the copy is done.
    val receiptPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The copy is launched in the screen's scope because the picker's result callback
            // cannot suspend.
            scope.launch {
                // The file is named from the current time in milliseconds, so each pick writes a
                // new file instead of overwriting the previous receipt.
                val copy = File(context.filesDir, "receipt_${System.currentTimeMillis()}")
                withContext(Dispatchers.IO) {
                    // use closes both the input and the output stream once the bytes are copied.
                    context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
                }
                viewModel.receiptLocalUri.value = Uri.fromFile(copy).toString()
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Expense Claim", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                // The form fields are drawn by ExpenseClaimFormContent, which receives the view
                // model, the date dialog, the menu state and the collected states.
                ExpenseClaimFormContent(
                    viewModel,
                    expenseDate,
                    datePickerDialog,
                    stationExpanded,
                    stationType,
                    employee,
                    endKm,
                    startKm,
                    otherExpenses,
                    otherReason
                )
            }

            // DA/TA summary
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Other expenses are free text. Anything that does not parse as a number,
                    // including an empty field, counts as 0.0 in the total.
                    val other = otherExpenses.value.toDoubleOrNull() ?: 0.0
                    Text("Claim Summary", color = Primary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // String.format uses the device's default locale, so the decimal separator may
                    // not be a dot.
                    Text("DA: \u20b9${String.format("%.2f", calculatedDa.value)}")
                    Text("TA: \u20b9${String.format("%.2f", calculatedTa.value)}")
                    // The total is DA + TA + other; for example, 250.0 + 120.0 + 80.5 shows
                    // 450.50, and the same DA and TA with "abc" as other show 370.00.
                    Text(
                        "Total: \u20b9${String.format("%.2f", calculatedDa.value + calculatedTa.value + other)}",
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // Receipt
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Opens the system content picker limited to image types; the result
                        // arrives in receiptPicker above.
                        OutlinedButton(onClick = { receiptPicker.launch("image/*") }) {
                            Text(if (receiptLocalUri.value == null) "Attach Receipt" else "Change Receipt")
                        }
                        if (receiptLocalUri.value != null) {
                            // Remove clears the URI in the view model; this click does not delete
                            // the copied file.
                            TextButton(onClick = { viewModel.receiptLocalUri.value = null }) { Text("Remove") }
                        }
                    }
                    // The preview is loaded by Coil from the stored URI and fitted inside a 180 dp
                    // high box without cropping.
                    receiptLocalUri.value?.let { uri ->
                        AsyncImage(
                            model = uri,
                            contentDescription = "Receipt preview",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(180.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }

            // The button is disabled while uiState is Loading, which blocks a second submit until
            // the first one finishes.
            Button(
                onClick = { viewModel.submitExpense() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = uiState.value !is ExpenseUiState.Loading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Primary)
            ) {
                if (uiState.value is ExpenseUiState.Loading) {
                    // The spinner takes the label's place for as long as the state stays Loading.
                    CircularProgressIndicator(modifier = Modifier.height(20.dp), color = MaterialTheme.colorScheme.onPrimary)
                } else {
                    Text("Submit Claim", fontWeight = FontWeight.Bold)
                }
            }

            // Only Success and Error show anything below the button; every other state shows
            // nothing.
            when (val state = uiState.value) {
                is ExpenseUiState.Success -> Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Expense claim saved offline. It will upload when online.", color = Success, fontWeight = FontWeight.Bold)
                    // New Claim calls resetState, and the success message disappears once uiState
                    // is no longer Success.
                    TextButton(onClick = { viewModel.resetState() }) { Text("New Claim") }
                }
                is ExpenseUiState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                else -> {}
            }
        }
    }
}
