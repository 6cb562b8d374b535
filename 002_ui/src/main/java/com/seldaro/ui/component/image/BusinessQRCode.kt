/*
 * Renders a QR code that fills the available width and height and encodes a store link built from
 * the app's configured domain URL and the business number.
 */
package com.seldaro.ui.component.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.seldaro.core.app.AppConfig
import com.seldaro.core.feature.business.business.model.Business
import com.seldaro.ui.theme.SeldaroDesignSystem

import io.github.alexzhirkevich.qrose.rememberQrCodePainter

@Composable
fun BusinessQRCode(business: Business?) {
    // The padding arguments are start, top, end and bottom, so only the top and bottom get the
    // large spacing and the sides get none.
    Image(
        painter = rememberQrCodePainter(AppConfig.shared().domainUrl + "/stores?id=" + business?.businessNumber),
        contentDescription = "Barcode for business ${business?.name}", modifier = Modifier.fillMaxWidth()
            .fillMaxHeight().padding(0.dp, SeldaroDesignSystem.spacing.lg, 0.dp, SeldaroDesignSystem.spacing.lg)
    )
}
