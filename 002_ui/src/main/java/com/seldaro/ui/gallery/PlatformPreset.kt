/*
 * Shows a gallery section with one filter chip per platform preset and a caption naming the chosen
 * one. The selection lives in remembered Compose state and starts at the first preset. Tapping a
 * chip replaces that state, and recomposition then updates both the chip highlighting and the
 * caption.
 */
package com.seldaro.ui.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.seldaro.core.feature.platform.registry.PlatformProfile
import com.seldaro.ui.theme.SeldaroDesignSystem

private data class PlatformPreset(
    val label:   String,
    val profile: PlatformProfile,
)

/** The platforms the design system targets, each with its profile. */
private val platformPresets = listOf("Android", "iOS", "Desktop", "Web").map { PlatformPreset(it, PlatformProfile()) }

@Composable
fun PlatformRegistryDemo() = GallerySection("Platform registry") {
    var selected by remember { mutableStateOf(platformPresets.first()) }
    Row(horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm)) {
        // The selected check uses data-class equality, and the labels are all distinct, so only
        // one chip is highlighted at a time.
        platformPresets.forEach { preset ->
            FilterChip(selected = preset == selected, onClick = { selected = preset }, label = { Text(preset.label) })
        }
    }
    Text("Active profile: ${selected.label}", color = SeldaroDesignSystem.colors.textSecondary)
}
