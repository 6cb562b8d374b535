package com.seldaro.ui.state

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/** Bridge Compose Snapshot state to Flow. */
fun <T> seldaroSnapshotFlow(block: () -> T): Flow<T> = snapshotFlow(block)
