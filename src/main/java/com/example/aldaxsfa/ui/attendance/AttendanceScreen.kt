/*
 * Gathers the attendance view model's flows and the device's last known location, and lays them
 * out as three stacked cards. The fused location client and the userLocation holder are created
 * here and handed to the GPS and punch cards, which share the same holder. The registry card only
 * reads the check-in, check-out and geo-status flows. A location read starts either once on entry,
 * when fine location is already granted, or from the permission launcher's callback after a grant.
 */
package com.example.aldaxsfa.ui.attendance

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices

/**
 * The attendance screen: the GPS geotag card, the punch card and today's registry, stacked.
 * The location is read on entry when permission is already granted, and again after the user
 * grants it through the GPS card's request.
 */
@SuppressLint("MissingPermission")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttendanceScreen(viewModel: AttendanceViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // Keyed on context, so the client is rebuilt only if the composition's context changes.
    val client = remember(context) { LocationServices.getFusedLocationProviderClient(context) }
    // Plain remember, not rememberSaveable, so the fix is dropped when the activity is recreated;
    // the entry effect then reads it again if permission is held.
    val userLocation = remember { mutableStateOf<Location?>(null) }

    val state = viewModel.attendanceState.collectAsState()
    val checkInTime = viewModel.todayCheckIn.collectAsState()
    val checkOutTime = viewModel.todayCheckOut.collectAsState()
    val geoStatus = viewModel.geoStatus.collectAsState()

    // lastLocation can deliver null, for example when no fix is cached; a null result leaves any
    // earlier location in place rather than clearing it.
    val readLocation = {
        client.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) userLocation.value = location
        }
    }
    // Only a true entry for ACCESS_FINE_LOCATION triggers a read, whatever else the request asked
    // for; a denial or a coarse-only grant reads nothing.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted[Manifest.permission.ACCESS_FINE_LOCATION] == true) readLocation()
    }

    // The icon pulses while there is no fix yet.
    val pulseScale = rememberInfiniteTransition(label = "gpsPulse").animateFloat(
        initialValue = 1.0f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "gpsPulseScale"
    )

    // Keyed on Unit, so the permission check runs once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            readLocation()
        }
    }

    // The GPS card receives the launcher, so permission requests start there, and their result
    // comes back through the launcher callback above.
    val gpsCard = AttendanceGpsCardContent(context, client, launcher, userLocation, pulseScale, viewModel)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Attendance", fontWeight = FontWeight.Bold) },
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
                with(gpsCard) { Content() }
            }
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                // The punch card gets the same userLocation holder the GPS card fills, so a punch
                // sees whatever fix was last read.
                AttendancePunchCardContent(viewModel, context, checkInTime, state, userLocation, checkOutTime)
            }
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                AttendanceRegistryCardContent(checkInTime, checkOutTime, geoStatus)
            }
        }
    }
}
