package com.seldaro.ui.component.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.seldaro.ui.theme.SeldaroDesignSystem
import com.seldaro.ui.theme.tokens.PrimitiveTokens

/**
 * Base modal bottom sheet aligned with Seldaro.
 *
 * [sheetState] defaults to [rememberModalBottomSheetState]; pass one in when the caller needs
 * to share or control the sheet state externally.
 *
 * [accessibilityLabel] is applied as a semantics content-description so screen
 * readers can announce the sheet purpose when it appears.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeldaroBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    accessibilityLabel: String = "Bottom sheet",
    content: @Composable ColumnScope.() -> Unit,
) {
    // Theme values are read during composition, so the sheet follows theme changes on
    // recomposition.
    val shapes = SeldaroDesignSystem.shapes
    val surface = MaterialTheme.colorScheme.surfaceContainerLow
    val contentColorResolved = MaterialTheme.colorScheme.onSurface
    val elevation = PrimitiveTokens.elevation2
    // Black at 30 percent alpha dims the content behind the sheet while it is open.
    val scrim = PrimitiveTokens.black.copy(alpha = 0.30f)

    // The content description is chained after the caller's modifier, so caller modifiers still
    // apply and the label is always set.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier.semantics { contentDescription = accessibilityLabel },
        sheetState = sheetState,
        shape = shapes.sheetTop,
        containerColor = surface,
        contentColor = contentColorResolved,
        tonalElevation = elevation,
        scrimColor = scrim,
        content = content,
    )
}
