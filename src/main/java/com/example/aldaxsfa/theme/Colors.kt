package com.example.aldaxsfa.theme

// The fragments import the theme colours under lower-case names too (a file of their own, as the
// JVM getters of Primary and primary share one name).
val primary = Primary
val primaryVariant = PrimaryVariant
val secondary = Secondary
val success = Success
val tertiary = Tertiary
