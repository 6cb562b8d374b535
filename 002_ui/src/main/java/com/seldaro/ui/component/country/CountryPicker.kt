/*
 * Renders a compact, clickable selector that shows the chosen country's phone code with a
 * drop-down arrow, and opens a dialog listing countries when tapped. CountryCodeDialog owns all
 * the state: the current selection, whether the dialog is open, and the search text that drives
 * the filtered list. DialogSearchView wraps SearchTextField and passes the search text and its
 * setter straight through, so typing recomposes CountryCodeDialog and recomputes the list. The
 * caller learns the selection through pickedCountry, once for the default and again on each tap in
 * the list.
 */
package com.seldaro.ui.component.country

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.seldaro.core.country.CountryCode
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The class keeps no fields, so every instance behaves the same; it only groups the composables,
 * and callers must create one to reach CountryCodeDialog.
 */
class CountryPicker {
    /**
     * Kotlin evaluates the defaultSelectedCountry default on every call that omits it, so a new
     * DialCodeHelper runs on each recomposition of the caller. When isOnlyFlagShow is false, the
     * selection must not be null, because the phone code is read with !!.
     */
    @Composable
    fun CountryCodeDialog(
        modifier: Modifier = Modifier,
        isOnlyFlagShow: Boolean = false,
        defaultSelectedCountry: CountryCode? = DialCodeHelper().getSelectedCountryCode(),
        pickedCountry: (CountryCode?) -> Unit,
        dialogSearch: Boolean = true,
        dialogRounded: Int = 12,
    ) {
        // remember has no key, so after the first composition this state ignores later values of
        // defaultSelectedCountry; only a tap in the list changes it.
        var selectedCountry by remember {
            mutableStateOf(defaultSelectedCountry)
        }
        var isOpenDialog by remember { mutableStateOf(false) }
        // The search text is not cleared when the dialog closes, so reopening the dialog shows the
        // last filter.
        var searchValue by remember { mutableStateOf("") }
        // Full list when the search is blank, otherwise the matching countries
        val countryList = remember(searchValue) {
            // Keyed on searchValue, the list is recomputed only when the text changes. isBlank
            // treats whitespace as empty, so typing "  " shows the full list.
            if (searchValue.isBlank()) DialCodeHelper().getListOfCountries()
            else DialCodeHelper().findCountryCode(searchValue)
        }

        // Runs on first composition and again whenever defaultSelectedCountry changes by equality.
        // It reports the default to the caller even if the user never opens the dialog.
        LaunchedEffect(key1 = defaultSelectedCountry) {
            pickedCountry(defaultSelectedCountry)
            println("LaunchedEffect: country $defaultSelectedCountry")
        }

        val cardColors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
        // The whole card is the tap target. A click only sets isOpenDialog, and the dialog appears
        // on the next recomposition.
        SeldaroFilledCard(
            colors = cardColors,
            modifier = modifier
                .padding(
                    start = SeldaroDesignSystem.spacing.xs,
                    top = SeldaroDesignSystem.spacing.none,
                    bottom = SeldaroDesignSystem.spacing.none
                )
                .fillMaxHeight()
                .background(
                    MaterialTheme.colorScheme.surfaceContainerLowest,
                    SeldaroDesignSystem.shapes.large
                )
                .clickable { isOpenDialog = true }

        ) {
            Column(
                modifier = Modifier
                    .padding(SeldaroDesignSystem.spacing.lg)
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            ) {
                Row(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceContainerLowest),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With isOnlyFlagShow true, only the arrow icon is drawn.
                    if (!isOnlyFlagShow) {
                        Text(
                            text = selectedCountry!!.countryPhoneCode,
                            modifier = Modifier
                                .padding(
                                    horizontal = SeldaroDesignSystem.spacing.sm,
                                    vertical = SeldaroDesignSystem.spacing.sm
                                )
                                .fillMaxHeight(),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = "Expand country list",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            if (isOpenDialog) {
                // Tapping outside or pressing back closes the dialog without changing
                // selectedCountry or calling pickedCountry.
                Dialog(onDismissRequest = { isOpenDialog = false }) {
                    // The card takes the full width and 85% of the height the dialog window
                    // allows, with corners rounded by dialogRounded dp (12 by default).
                    SeldaroFilledCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.85f),
                        shape = RoundedCornerShape(dialogRounded.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        )
                    ) {
                        Column {
                            // With dialogSearch false the field is hidden, but countryList still
                            // follows any searchValue already held.
                            if (dialogSearch) {
                                DialogSearchView(
                                    value = searchValue,
                                    onValueChange = { searchValue = it }
                                )
                            }

                            LazyColumn {
                                // countryCode is the item key, so each code must be unique in the
                                // list, because LazyColumn rejects duplicate keys.
                                items(
                                    countryList,
                                    key = { it.countryCode }) { country ->
                                    Text(
                                        text = country.countryPhoneCode,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // Updates the displayed code, reports the choice to
                                                // the caller, then closes the dialog, all within one
                                                // click.
                                                selectedCountry = country
                                                pickedCountry(country)
                                                isOpenDialog = false
                                            }
                                            .padding(SeldaroDesignSystem.spacing.sm),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Holds no text of its own and forwards each edit to the caller's onValueChange, so the search
     * state lives only in CountryCodeDialog.
     */
    @Composable
    private fun DialogSearchView(
        value: String,
        onValueChange: (String) -> Unit,
    ) {
        Row(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SearchTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SeldaroDesignSystem.spacing.avatarMedium),
                hint = "Search ...",
                textAlign = TextAlign.Start
            )
        }
    }

    /**
     * The hint is drawn as a separate Text layered over the TextField inside the Box, not as the
     * field's own placeholder.
     */
    @Composable
    private fun SearchTextField(
        modifier: Modifier = Modifier,
        value: String,
        onValueChange: (String) -> Unit,
        hint: String = "",
        textAlign: TextAlign = TextAlign.Center,
        keyboardType: KeyboardType = KeyboardType.Text
    ) {
        Box(
            modifier = modifier
                .background(
                    MaterialTheme.colorScheme.surface
                        .copy(alpha = 0.10f)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyMedium
                    .copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = textAlign
                    ),
                leadingIcon = ComposableSingletonsCountryPicker.searchIcon,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType),
                singleLine = true
            )
            // Uses isEmpty, unlike the list's isBlank. For a value of "  " the hint disappears
            // while the full list still shows.
            if (value.isEmpty()) {
                Text(
                    text = hint,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = SeldaroDesignSystem.spacing.touchCompact),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
