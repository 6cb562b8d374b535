/*
 * Holds two stored composable lambdas: one passes the gate's spec, prefill, submitting flag, error
 * and submit callback unchanged to SeldaroBasicInfoForm, the other shows DefaultGateLoading.
 */
package com.seldaro.ui.component.profilegate

import androidx.compose.runtime.Composable

/**
 * Each lambda is a val on an object, so every read returns the same instance.
 */
internal object ComposableSingletonsProfileGate {
    /** Default form slot: renders [SeldaroBasicInfoForm] with the gate's state. */
    val defaultForm: @Composable (
        spec: BasicInfoFieldSpec,
        prefill: BasicInfoPrefill,
        submitting: Boolean,
        error: String?,
        onSubmit: (BasicInfoInput) -> Unit,
    ) -> Unit =
        { spec, prefill, submitting, error, onSubmit ->
            SeldaroBasicInfoForm(spec, prefill, submitting, error, onSubmit)
        }

    /** Default loading slot. */
    val defaultLoading: @Composable () -> Unit = {
        DefaultGateLoading()
    }
}
