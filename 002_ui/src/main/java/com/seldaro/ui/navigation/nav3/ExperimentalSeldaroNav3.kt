package com.seldaro.ui.navigation.nav3

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks APIs backed by the Navigation 3 Alpha dependency.
 *
 * Production code paths stay on `seldaroComposable<T>` + `Navigator`. Opt in
 * only for pilots where API churn is acceptable.
 */
@RequiresOptIn(
    message = "Nav3 support is Alpha on non-Android KMP targets. Production SDK " +
        "code should use seldaroComposable<T> + Navigator.",
    level = RequiresOptIn.Level.WARNING,
)
/**
 * BINARY retention keeps the marker in compiled artifacts, so the opt-in requirement still reaches
 * callers in other modules. It is not visible through runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalSeldaroNav3
