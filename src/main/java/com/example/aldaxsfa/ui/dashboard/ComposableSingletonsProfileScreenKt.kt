package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is built once when this object loads and then reused, so every composition gets the
 * same instance.
 */
object `ComposableSingletons$ProfileScreenKt` {
    /**
     * The first argument is the group key, which must stay unique. False means the lambda is not
     * tracked, because it captures no changing state.
     */
    private var lambdaMinus1772849382: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1772849382,
        false,
        ProfileScreenLambda1772849382
    ) as Function3<RowScope, Composer, Int, Unit>

    private var lambdaMinus489114981: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -489114981,
        false,
        ProfileScreenLambda489114981
    ) as Function2<Composer, Int, Unit>

    private var lambda1394999715: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1394999715,
        false,
        ProfileScreenLambda1394999715
    ) as Function2<Composer, Int, Unit>

    private var lambda1645295770: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1645295770,
        false,
        ProfileScreenLambda1645295770
    ) as Function2<Composer, Int, Unit>

    /**
     * These getters return the shared instances and never rebuild them.
     */
    fun `getLambda$_1772849382$app`(): Function3<RowScope, Composer, Int, Unit> {
        return lambdaMinus1772849382
    }

    fun `getLambda$_489114981$app`(): Function2<Composer, Int, Unit> {
        return lambdaMinus489114981
    }

    fun `getLambda$1394999715$app`(): Function2<Composer, Int, Unit> {
        return lambda1394999715
    }

    fun `getLambda$1645295770$app`(): Function2<Composer, Int, Unit> {
        return lambda1645295770
    }
}
