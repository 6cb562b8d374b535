/*
 * Shows a centered form where the user types a code by hand and passes it to onSubmit. The scanner
 * mode changes only the title and the field label, between QR and barcode wording. The typed text
 * lives in state local to this composable, and nothing is sent until the button is pressed.
 */
package com.seldaro.ui.scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldaro.ui.theme.SeldaroDesignSystem

// ─────────────────────────────────────────────────────────────────────────────
//  Fallback: Manual Entry (camera not available)
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun ManualEntryFallback(scannerMode: ScannerMode, onSubmit: (String) -> Unit) {
    // Uses remember rather than rememberSaveable, so the text survives recomposition but is lost
    // on a configuration change; the field starts empty.
    var inputValue by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(SeldaroDesignSystem.spacing.lg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Any mode other than QR_CODE gets the barcode title, so any other ScannerMode value falls
        // into that branch.
        Text(
            text       = if (scannerMode == ScannerMode.QR_CODE) "QR Code Scanner" else "Barcode Scanner",
            style      = MaterialTheme.typography.titleLarge,
            color      = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(SeldaroDesignSystem.spacing.sm))
        Text(
            text  = "Camera not available. Enter code manually.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(SeldaroDesignSystem.spacing.lg))
        // Each keystroke writes inputValue, which recomposes the field with the new text;
        // singleLine stops the field from growing past one line.
        OutlinedTextField(
            value         = inputValue,
            onValueChange = { inputValue = it },
            label         = { Text(if (scannerMode == ScannerMode.QR_CODE) "Paste QR code link" else "Enter barcode") },
            singleLine    = true,
            modifier      = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(SeldaroDesignSystem.spacing.lg))
        // The text is trimmed before the check and before sending, so " 123 " submits "123", while
        // blank or all-space input does nothing.
        Button(
            onClick  = { if (inputValue.trim().isNotEmpty()) onSubmit(inputValue.trim()) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // This spacer comes before the label in the button's row, so it pushes the text over
            // by one small spacing step.
            Spacer(Modifier.size(SeldaroDesignSystem.spacing.sm))
            Text("Submit")
        }
    }
}
