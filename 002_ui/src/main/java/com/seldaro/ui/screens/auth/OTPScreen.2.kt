package com.seldaro.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.seldaro.ui.theme.SeldaroDesignSystem

private const val OTP_LENGTH = 6
private const val RESEND_COUNTDOWN_SECONDS = 60

/** Six OTP boxes; hidden [BasicTextField] collects keyboard input. */
@Composable
fun OTPInputRow(
    otpValue: String,
    onOtpChange: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }

    // Runs once when the row enters composition, so the keyboard opens without a tap.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // Zero-size field holds the real text and the keyboard focus. Input reaches onOtpChange
        // unfiltered, so limiting length and digits is up to the caller; characters past
        // OTP_LENGTH are never drawn.
        BasicTextField(
            value = otpValue,
            onValueChange = onOtpChange,
            modifier = Modifier
                .size(SeldaroDesignSystem.spacing.none)
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.NumberPassword,
            ),
            singleLine = true,
        )

        // The field itself can't be tapped, so tapping the boxes requests focus again to reopen
        // the keyboard.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { focusRequester.requestFocus() },
            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            repeat(OTP_LENGTH) { index ->
                val digit = otpValue.getOrNull(index)?.toString() ?: ""
                OTPDigitBox(
                    digit = digit,
                    isFocused = index == otpValue.length,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
private fun OTPDigitBox(
    digit: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) {
    val borderColor = when {
        digit.isNotEmpty() -> MaterialTheme.colorScheme.primary
        isFocused -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.outline
    }
    // Only the focused box draws a border; every other box has zero width, so its border color
    // never shows.
    val borderWidth = if (isFocused) SeldaroDesignSystem.spacing.xxs else SeldaroDesignSystem.spacing.none
    val bgColor = if (digit.isNotEmpty()) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.25f)
    } else {
        MaterialTheme.colorScheme.surfaceContainerLowest
    }

    Box(
        modifier = modifier
            .size(width = SeldaroDesignSystem.spacing.minTouch, height = SeldaroDesignSystem.spacing.touchPlus)
            .background(bgColor, SeldaroDesignSystem.shapes.medium)
            .border(borderWidth, borderColor, SeldaroDesignSystem.shapes.medium),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = digit,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun ResendRow(
    timer: Int,
    onResend: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val label = if (timer > 0) "Resend in " else "Didn't receive OTP? "
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Any value of zero or below, including negative, counts as expired and shows the resend
        // link.
        if (timer > 0) {
            Text(
                text = "${timer}s",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.primary,
            )
        } else {
            Text(
                text = "Resend OTP",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onResend),
            )
        }
    }
}

/**
 * Masks all but the last four digits and adds a leading "+" when missing, e.g. ("91",
 * "9876543210") gives "+91 XXXXXX3210". An empty mobile yields "", and four or fewer digits are
 * shown unmasked.
 */
fun buildMaskedPhone(dialCode: String, mobile: String): String {
    if (mobile.isEmpty()) return ""
    val code = if (dialCode.startsWith("+")) dialCode else "+$dialCode"
    return if (mobile.length > 4) {
        "$code ${"X".repeat(mobile.length - 4)}${mobile.takeLast(4)}"
    } else {
        "$code $mobile"
    }
}
