/*
 * Renders a chat input row with an optional attachment button, a text field and a circular send
 * button. The caller owns the text: it passes the current value in and gets each edit back through
 * onChange. Send passes on the current text only when it is not blank. Nothing here clears the
 * field after sending, so the caller must reset chatBoxValue itself.
 */
package com.seldaro.ui.component.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The default modifier sets full width and a 160dp height. A caller-supplied modifier replaces
 * both rather than adding to them.
 */
@Composable
fun ChatBox(
    onSendChatClickListener: (String) -> Unit,
    chatBoxValue: TextFieldValue,
    onChange: (TextFieldValue) -> Unit,
    onAttachmentClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(160.dp)
) {
    Row(
        modifier = modifier
            .padding(SeldaroDesignSystem.spacing.lg)
    ) {
        // The attachment button is shown only when a handler is given. A null handler leaves it
        // out, so the text field gets that space.
        if(onAttachmentClick != null){
            IconButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                onClick = onAttachmentClick,
                content = ComposableSingletonsChatBox.attachIcon,
            )
        }


        // weight(1f) lets the field take all the width the buttons leave over.
        TextField(
            modifier = Modifier
                .weight(1f)
                .padding(SeldaroDesignSystem.spacing.xs)
                .align(Alignment.CenterVertically),
            value = chatBoxValue,
            onValueChange = remember(onChange) {
                { newText -> onChange(newText) }
            },
            placeholder = ComposableSingletonsChatBox.placeholderText,
            shape = SeldaroDesignSystem.shapes.glass,
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // The click lambda is remembered with chatBoxValue as a key, so it is rebuilt on every
        // edit and always reads the latest text.
        IconButton(
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .align(Alignment.CenterVertically),
            onClick = remember(chatBoxValue, onSendChatClickListener) {
                {
                    // Text made only of whitespace, such as "  ", does nothing, so no empty
                    // message reaches the callback.
                    if (chatBoxValue.text.isNotBlank()) {
                        onSendChatClickListener(chatBoxValue.text)
                    }
                }
            },
            content = ComposableSingletonsChatBox.sendIcon,
        )
    }
}
