package com.example.aldaxsfa.ui.dashboard

/**
 * What the bottom bar's sync button shows. AUTO (the normal state) shows "Sync Data" only while
 * records are pending; the others are forced from the debug menu.
 */
enum class SyncButtonMode {
    AUTO,
    HIDDEN,
    SYNC,
    RETRY,
    IN_PROGRESS
}
