/*
 * Holds a manager's id and name, with an optional designation that defaults to null.
 */
package com.example.aldaxsfa.data.local.entity

data class JointWorkManagerEntity(
    val id: Int,
    val name: String,
    val designation: String? = null
)
