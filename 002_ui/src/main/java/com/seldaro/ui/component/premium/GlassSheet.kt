/*
 * Shows caller content in a modal bottom sheet whose own container is transparent and flat, so a
 * GlassSurface drawn inside provides the visible background. Dismiss requests go to onDismiss, and
 * a hoisted sheetState lets the caller show or hide the sheet.
 */
package com.seldaro.ui.component.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.seldaro.ui.liquid.GlassSurface
import com.seldaro.ui.liquid.LiquidGlassDefaults
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Glass bottom sheet — Material ModalBottomSheet wrapper over GlassSurface so sheet content gets
 * the liquid-glass look.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlassSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    val spacing = SeldaroDesignSystem.spacing
    // Resolved once here so the glass panel always uses the regular glass style.
    val glassStyle = LiquidGlassDefaults.regularStyle()

    // Transparent container and zero tonal elevation stop Material from painting a tint over the
    // glass; the sheetTop shape sets the sheet's outline.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = SeldaroDesignSystem.shapes.sheetTop,
        containerColor = Color.Transparent,
        tonalElevation = SeldaroDesignSystem.elevation.e0,
        // No drag handle; the glass surface fills the whole sheet.
        dragHandle = ComposableSingletons.emptyContent,
    ) {
        // The caller's modifier lands on the glass panel, not on the sheet itself.
        GlassSurface(
            modifier = modifier.fillMaxWidth(),
            style = glassStyle,
        ) {
            // Starts from a fresh Modifier so the caller's modifier is not applied twice; content
            // is padded by spacing.xl.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.xl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content,
            )
        }
    }
}
