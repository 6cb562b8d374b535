/*
 * Shows a Money amount as text, formatted by SeldaroFormat.money using a currency's ISO code and
 * symbol. The currency defaults to the ambient LocalCurrencyFormat and the style to
 * LocalTextStyle, so callers usually pass only the amount.
 */
package com.seldaro.ui.locale

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.seldaro.core.feature.money.Money

// ── SeldaroMoneyText ──────────────────────────────────────────────────────────

@Composable
fun SeldaroMoneyText(
    amount: Money,
    modifier: Modifier = Modifier,
    currency: CurrencyFormat = LocalCurrencyFormat.current,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null,
) {
    // The defaults allow one line with ellipsis overflow, so long amounts are cut off rather than
    // wrapped.
    Text(
        text = SeldaroFormat.money(amount, currency.isoCode, currency.symbol),
        modifier = modifier,
        style = style,
        color = color,
        maxLines = maxLines,
        overflow = overflow,
        textAlign = textAlign,
    )
}
