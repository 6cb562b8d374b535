package com.seldaro.ui.component.chat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Static composable lambdas for [ChatBox].
 *
 * None of them capture anything, so each is held as a single shared instance.
 */
internal object ComposableSingletonsChatBox {
    /** Attach (paperclip) icon. */
    internal val attachIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.AttachFile,
            "Attach",
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /** Static placeholder text. */
    internal val placeholderText: @Composable () -> Unit = {
        Text("Type something")
    }

    /** Send (arrow) icon. */
    internal val sendIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = "Send",
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(SeldaroDesignSystem.spacing.sm),
        )
    }
}
