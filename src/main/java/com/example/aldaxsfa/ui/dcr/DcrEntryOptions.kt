package com.example.aldaxsfa.ui.dcr

// Options of the Joint Work dropdown; "Yes" opens the manager picker.
internal val JOINT_WORK = listOf("No", "Yes")

// Options of the Deviation Status dropdown; "Yes" asks for a reason and unlocks the territory.
internal val DEVIATION_OPTIONS = listOf("No", "Yes")
