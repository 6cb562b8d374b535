package com.seldaro.ui.component.input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Single-line search field with a search icon; while [query] is not empty, a clear button
 * empties it through [onQueryChange].
 */
@Composable
fun SeldaroSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String = "Search",
) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(text = placeholder, color = MaterialTheme.colorScheme.onSurfaceVariant) },
        leadingIcon = ComposableSingletonsSeldaroSearchBar.searchIcon,
        trailingIcon = if (query.isNotEmpty()) {
            { IconButton(onClick = { onQueryChange("") }, content = ComposableSingletonsSeldaroSearchBar.clearIcon) }
        } else null,
        singleLine = true,
        shape = SeldaroDesignSystem.shapes.medium,
    )
}
