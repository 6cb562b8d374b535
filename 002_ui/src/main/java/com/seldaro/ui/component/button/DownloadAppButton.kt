/*
 * Renders a store-style download badge as a button for the given platform. A `when` over
 * `platformType` fills four local strings: title, subtitle, icon URL and link. A Material3
 * `Button` then lays out an icon slot beside a two-line text column and opens the link through the
 * composition's `LocalUriHandler` when tapped. The values are plain locals that are recomputed on
 * every recomposition, so the badge always follows the current argument and keeps no remembered
 * state.
 */
package com.seldaro.ui.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.seldaro.core.app.PlatformType
import com.seldaro.ui.component.image.AsyncImageView
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun DownloadAppButton(platformType: PlatformType) {

    // `LocalUriHandler.current` is a composable read, so it has to happen here in the composable
    // body; the non-composable `onClick` lambda only captures the result.
    val uriHandler = LocalUriHandler.current

    // Each of these keeps its initial value for any platform branch below that doesn't assign it;
    // a tap with no link opens nothing.
    var title: String = ""
    var subTitle: String = ""
    var icon: String = ""
    var appLink: String = ""

    // Store badge texts, icon and target link per platform
    when (platformType) {
        // iOS and Mac share the same icon URL and link and differ only in the subtitle text.
        PlatformType.iOS -> {
            title = "Download on the"
            subTitle = "App Store"
            icon = "https://assets.example/icons/apple.png"
            appLink = "https://appstore.example/app/id0000000000"
        }
        PlatformType.Android -> {
            title = "GET IT ON"
            subTitle = "Google Play"
            icon = "https://assets.example/icons/android.png"
            appLink = "https://playstore.example/apps/details?id=com.example.app"
        }
        // Web sets only the link, so the button still opens a page but passes an empty icon string
        // to `AsyncImageView` and shows two empty text lines.
        PlatformType.Web -> {
            appLink = "https://web.example"
        }
        // Windows has texts and an icon but no link.
        PlatformType.Windows -> {
            title = "Windows"
            subTitle = "Download for Windows"
            icon = "https://assets.example/icons/windows.png"
        }
        // Linux sets only an icon, so both text lines stay empty and the tap opens nothing.
        PlatformType.linux -> {
            icon = "https://assets.example/icons/Linux.png"
        }
        PlatformType.Mac -> {
            title = "Download on the"
            subTitle = "Mac App Store"
            icon = "https://assets.example/icons/apple.png"
            appLink = "https://appstore.example/app/id0000000000"
        }
        // Mobile and Desktop assign nothing, leaving all four values empty.
        PlatformType.Mobile -> {
        }
        PlatformType.Desktop -> {
        }
    }

    // Padding is applied before the background, so the primary-coloured shape is inset by
    // `spacing.sm` on each side within the fixed 300 dp width.
    Button(
        onClick = { if (appLink.isNotEmpty()) uriHandler.openUri(appLink) },
        modifier = Modifier
            .width(300.dp)
            .height(SeldaroDesignSystem.spacing.avatar)
            .padding(start = SeldaroDesignSystem.spacing.sm, end = SeldaroDesignSystem.spacing.sm)
            .background(
                color = MaterialTheme.colorScheme.primary,
                shape = SeldaroDesignSystem.shapes.small
            )
            .clip(SeldaroDesignSystem.shapes.small)

        ,
        ) {
        // The row fills the button's content area and repaints the primary colour behind the icon
        // and the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(MaterialTheme.colorScheme.primary),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon slot has a fixed `minTouch` width, so the text column starts at the same
            // offset for every platform.
            Box(
                modifier = Modifier.width(SeldaroDesignSystem.spacing.minTouch).fillMaxHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                AsyncImageView(icon)
            }
            // `weight(1f)` gives the column all the width that remains after the icon slot.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = SeldaroDesignSystem.spacing.sm),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

            ) {
                // Both `Text` calls are laid out even when their strings are empty.
                Text(text = title)
                Text(text = subTitle)
            }
        }
    }
}
