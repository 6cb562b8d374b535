/*
 * Holds one shared composable lambda whose only content is a call to DefaultEmptyState.
 */
package com.seldaro.ui.component.calendar

import androidx.compose.runtime.Composable

internal val dayDetailEmptyStateContent =
    @Composable
    {
        DefaultEmptyState()
    }
