/*
 * Renders a help screen: a search field, a Contact Support shortcut and a list of FAQ cards, all
 * inside a Scaffold whose top bar holds the screen titles. The FAQ list is built once per
 * composition and never changes, while the search text is the only mutable state. Each keystroke
 * updates that text, which recomputes the filtered list, which in turn drives both the FAQ rows
 * and the "No results found" card. Tapping the shortcut hands navigation to the shared
 * AppNavigator.
 */
package com.seldaro.ui.screens.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Support
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.seldaro.core.navigation.AppCommonRoute
import com.seldaro.ui.navigation.adaptive.adaptiveHorizontalPadding
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * Holds no fields of its own, so all state lives in the composition that calls Content; two calls
 * get independent search text.
 */
class HelpScreen {
    /**
     * Entry point for the screen; reading searchQuery and filteredFaqs inside it is what makes the
     * screen recompose as the user types.
     */
    @Composable
    fun Content() {
        // Computed once per composition pass and applied as both start and end content padding of
        // the list, so the search field, cards and headers share the same side margins.
        val horizontalPadding = adaptiveHorizontalPadding()
        // rememberSaveable keeps the typed query across configuration changes such as rotation;
        // the empty initial value means the first frame shows every FAQ.
        var searchQuery by rememberSaveable { mutableStateOf("") }

        // remember with no keys builds this list only when Content first enters the composition,
        // so its identity stays stable and the filteredFaqs block below is not re-run just because
        // faqs was rebuilt.
        val faqs = remember {
            listOf(
                FAQ(
                    id = "1",
                    question = "How do I create an account?",
                    answer = "To create an account, tap the 'Sign Up' button on the login screen. Enter your email, phone number, and create a password. You'll receive a verification code to confirm your account.",
                ),
                FAQ(
                    id = "2",
                    question = "How do I reset my password?",
                    answer = "On the login screen, tap 'Forgot Password'. Enter your email address, and we'll send you a link to reset your password. Follow the instructions in the email to create a new password.",
                ),
                FAQ(
                    id = "3",
                    question = "How do I track my order?",
                    answer = "Go to Account > Orders to view all your orders. Tap on any order to see detailed tracking information, including current status and estimated delivery date.",
                ),
                FAQ(
                    id = "4",
                    question = "What payment methods do you accept?",
                    answer = "We accept credit cards (Visa, MasterCard, American Express), debit cards, UPI, net banking, and digital wallets. All payments are processed securely.",
                ),
                FAQ(
                    id = "5",
                    question = "How do I change my delivery address?",
                    answer = "Go to Account > Addresses to add, edit, or delete delivery addresses. You can also select a different address during checkout.",
                ),
                FAQ(
                    id = "6",
                    question = "What is your return policy?",
                    answer = "Most items can be returned within 30 days of delivery. The item must be unused and in original packaging. Go to Account > Orders and select 'Return Item' to initiate a return.",
                ),
                FAQ(
                    id = "7",
                    question = "How do I contact customer support?",
                    answer = "You can reach us through the Contact Support option in the Help section, or email us at support@shop.example. We typically respond within 24 hours.",
                ),
                FAQ(
                    id = "8",
                    question = "How do I cancel my order?",
                    answer = "You can cancel an order before it's shipped. Go to Account > Orders, select the order, and tap 'Cancel Order'. Refunds are processed within 5-7 business days.",
                ),
            )
        }

        // Keyed on searchQuery and faqs, so filtering runs again only when the query text changes,
        // not on every recomposition.
        val filteredFaqs =
            remember(searchQuery, faqs) {
                // The check is isEmpty, not isBlank: a query of a single space is not empty and
                // goes to the filter, where every FAQ matches because each question contains a
                // space.
                if (searchQuery.isEmpty()) {
                    faqs
                } else {
                    // Keeps the original order of faqs; an FAQ matches if the query appears
                    // anywhere in its question or its answer.
                    faqs.filter {
                        // Case-insensitive substring match; for example the query "ORDER" keeps
                        // ids 3, 6 and 8, because "track my order", "Account > Orders" and "cancel
                        // my order" contain it and no other entry does.
                        it.question.contains(searchQuery, ignoreCase = true) ||
                            it.answer.contains(searchQuery, ignoreCase = true)
                    }
                }
            }

        // The padding lambda parameter carries the space taken by topBar, and applying it to the
        // LazyColumn keeps the first items from sitting under the header.
        Scaffold(
            topBar = {
                // Header
                Column {
                    // Draws the bar above the titles; it comes from
                    // ComposableSingletonsHelpScreenKt rather than being declared here.
                    ComposableSingletonsHelpScreenKt.topAppBarLambda()
                    // Only the font family is taken from displayMedium, so size and weight come
                    // from the surrounding default text style rather than from displayMedium
                    // itself.
                    Text(
                        text = "How can we help?",
                        fontFamily = SeldaroDesignSystem.typography.displayMedium.fontFamily,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // Unlike the title above, this uses the full bodyMedium style, so its size and
                    // weight follow the design system.
                    Text(
                        text = "Find answers to common questions or contact our support team",
                        style = SeldaroDesignSystem.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            },
        ) { padding ->
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding =
                    PaddingValues(
                        start = horizontalPadding,
                        top = SeldaroDesignSystem.spacing.lg,
                        end = horizontalPadding,
                        bottom = SeldaroDesignSystem.spacing.lg,
                    ),
                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
            ) {
                // Search Bar
                item {
                    // Writes every keystroke straight into searchQuery, which triggers
                    // recomposition and a new filteredFaqs; placeholder and leading icon slots are
                    // filled from ComposableSingletonsHelpScreenKt.
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = ComposableSingletonsHelpScreenKt.searchPlaceholderLambda,
                        leadingIcon = ComposableSingletonsHelpScreenKt.searchIconLambda,
                        trailingIcon = {
                            if (searchQuery.isNotEmpty()) {
                                // Shown only while the query has text; clicking it sets the query
                                // back to empty, which makes filteredFaqs return the full faqs
                                // list again.
                                IconButton(onClick = { searchQuery = "" }, content = ComposableSingletonsHelpScreenKt.clearIconLambda)
                            }
                        },
                        singleLine = true,
                        shape = SeldaroDesignSystem.shapes.medium,
                        colors =
                            OutlinedTextFieldDefaults.colors(
                                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                            ),
                    )
                }

                // Quick Actions
                item {
                    // Section for shortcuts; it is a separate lazy item, so it scrolls away with
                    // the rest of the content rather than staying pinned.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
                    ) {
                        // As in the header, only the font family of titleMedium is applied here.
                        Text(
                            text = "Quick Actions",
                            fontFamily = SeldaroDesignSystem.typography.titleMedium.fontFamily,
                            color = MaterialTheme.colorScheme.onSurface,
                        )

                        // The single Surface child takes weight(1f), so it stretches to the whole
                        // row width; clicking it calls AppNavigator.shared().navigate with
                        // AppCommonRoute.SupportContact.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
                        ) {
                            // Contact Support
                            Surface(
                                onClick = { AppNavigator.shared().navigate(AppCommonRoute.SupportContact) },
                                modifier = Modifier.weight(1f),
                                shape = SeldaroDesignSystem.shapes.medium,
                                color = MaterialTheme.colorScheme.surfaceContainerLowest,
                            ) {
                                // Inner padding of md keeps the icon badge and labels off the
                                // edges of the clickable surface, and sm spacing separates the
                                // badge from the text column.
                                Row(
                                    modifier = Modifier.padding(SeldaroDesignSystem.spacing.md),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
                                ) {
                                    // A 40 dp square clipped to the small shape and filled with
                                    // the primary color at 10% alpha forms a tinted badge behind
                                    // the icon.
                                    Box(
                                        modifier =
                                            Modifier
                                                .size(40.dp)
                                                .clip(SeldaroDesignSystem.shapes.small)
                                                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // contentDescription is null, so accessibility services
                                        // skip the icon and rely on the "Contact Support" label
                                        // next to it.
                                        Icon(imageVector = Icons.Default.Support, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                                    }

                                    // Stacks the action name above its subtitle; both are fixed
                                    // strings rather than values read from any state.
                                    Column {
                                        Text(
                                            text = "Contact Support",
                                            style = SeldaroDesignSystem.typography.labelMedium,
                                            color = MaterialTheme.colorScheme.onSurface,
                                        )
                                        Text(
                                            text = "24/7 Available",
                                            style = SeldaroDesignSystem.typography.labelSmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // FAQs Header
                item {
                    // Header for the FAQ section; it stays visible even when the search filters
                    // out every FAQ, so the empty-state card below appears beneath it.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
                    ) {
                        Text(
                            text = "Frequently Asked Questions",
                            fontFamily = SeldaroDesignSystem.typography.titleMedium.fontFamily,
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                }

                // FAQs List
                items(
                    items = filteredFaqs,
                    key = { it.id },
                ) { faq ->
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = SeldaroDesignSystem.shapes.medium,
                        color = MaterialTheme.colorScheme.surfaceContainerLowest,
                        tonalElevation = SeldaroDesignSystem.elevation.e1,
                    ) {
                        // Question above answer inside a tonally raised card. Rows are keyed by
                        // FAQ id, so ids must be unique, since LazyColumn rejects duplicate keys,
                        // and stable keys let rows keep their identity as the filter adds and
                        // removes entries.
                        Column(
                            modifier = Modifier.padding(SeldaroDesignSystem.spacing.md),
                            verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
                        ) {
                            // The question uses labelLarge so it reads as the card heading above
                            // the longer answer text.
                            Text(
                                text = faq.question,
                                style = SeldaroDesignSystem.typography.labelLarge,
                                color = MaterialTheme.colorScheme.onSurface,
                            )
                            // Answers are shown in full; there is no expand or collapse step, so
                            // long answers simply make the card taller.
                            Text(
                                text = faq.answer,
                                style = SeldaroDesignSystem.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }

                // Evaluated each time the LazyColumn content lambda runs, so the empty-state card
                // appears as soon as a query matches nothing and disappears when the query is
                // cleared or changed to one that matches.
                if (filteredFaqs.isEmpty()) {
                    // Added after the (empty) FAQ items, so it takes the place in the list where
                    // FAQ cards would otherwise be.
                    item {
                        // Uses the same surfaceContainerLowest color and medium shape as the FAQ
                        // cards, but with no tonal elevation.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = SeldaroDesignSystem.shapes.medium,
                            color = MaterialTheme.colorScheme.surfaceContainerLowest,
                        ) {
                            // xl padding and centered alignment give the empty state more space
                            // than a normal FAQ card.
                            Column(
                                modifier = Modifier.padding(SeldaroDesignSystem.spacing.xl),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
                            ) {
                                // Shown only when filteredFaqs is empty, which with a non-empty
                                // faqs list can happen only for a non-empty query.
                                Text(
                                    text = "No results found",
                                    style = SeldaroDesignSystem.typography.labelLarge,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                // A fixed hint string pointing the user back to the Contact
                                // Support shortcut above.
                                Text(
                                    text = "Try different keywords or contact support",
                                    style = SeldaroDesignSystem.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
