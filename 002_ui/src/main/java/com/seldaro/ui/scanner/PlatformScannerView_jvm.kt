package com.seldaro.ui.scanner

import androidx.compose.runtime.Composable

/**
 * On this target onScanned is never invoked; every result arrives through onManualEntry.
 */
@Composable
fun PlatformScannerView(
    scannerMode: ScannerMode,
    onScanned: (String) -> Unit,
    onManualEntry: (String) -> Unit,
) {
    // JVM/Desktop: no camera available — use manual entry fallback
    ManualEntryFallback(scannerMode, onManualEntry)
}
