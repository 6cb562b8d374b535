/*
 * Shows two strings as one text run, with each part colored separately, so they read as a single
 * line in two colors.
 */
package com.seldaro.ui.component.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun MultiStyleText(
    text1: String,
    color1: Color,
    text2: String,
    color2: Color
) {
    Text (
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = color1)) { // First word style
                append(text1)
            }
            withStyle(style = SpanStyle(color = color2)) { // Second word style
                append(text2)
            }
        }
    )
}
