/*
 * Resolves a dependency by its reified type from the global Koin container.
 */
package com.seldaro.core.di

import org.koin.mp.KoinPlatform

/** Lookups in the app's global Koin container, the same one as [KoinPlatform.getKoin]. */
object SeldaroKoin {
    inline fun <reified T : Any> get(): T = KoinPlatform.getKoin().get()
}
