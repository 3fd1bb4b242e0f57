/*
 * Holds the Profile screen's constant composable parts from ProfileScreenParts. Each part is
 * wrapped once by composableLambdaInstance when the object is first used. Its getter hands back
 * that same instance on every call.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ProfileScreenSingletons {
    /**
     * The save button content has a RowScope receiver. Its wrapper is therefore cast to Function3,
     * taking the scope, the Composer and an Int. The other three parts have no receiver and are
     * cast to Function2.
     */
    private var saveButtonContent: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1772849382,
        false,
        profileSaveButtonContent
    ) as Function3<RowScope, Composer, Int, Unit>

    private var topBarTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -489114981,
        false,
        profileTopBarTitle
    ) as Function2<Composer, Int, Unit>

    private var backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1394999715,
        false,
        profileBackIcon
    ) as Function2<Composer, Int, Unit>

    private var headerAvatar: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1645295770,
        false,
        profileHeaderAvatar
    ) as Function2<Composer, Int, Unit>

    fun getSaveButtonContent(): Function3<RowScope, Composer, Int, Unit> {
        return saveButtonContent
    }

    fun getTopBarTitle(): Function2<Composer, Int, Unit> {
        return topBarTitle
    }

    fun getBackIcon(): Function2<Composer, Int, Unit> {
        return backIcon
    }

    fun getHeaderAvatar(): Function2<Composer, Int, Unit> {
        return headerAvatar
    }
}
