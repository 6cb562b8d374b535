/*
 * Renders one customer as a fixed-height selectable card: a radio button on the left and, beside
 * it, a tinted panel with an avatar, the name and the email, then a dotted divider and a footer
 * row with phone, bar code and invoice entries. The radio state is read from the view model's
 * selectedCustomer flow and matched against this customer by id. A tap on the card or on the radio
 * button passes this customer to onClick. Spacing and shapes come from SeldaroDesignSystem and
 * colours from MaterialTheme.
 */
package com.seldaro.ui.component.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person2
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.seldaro.business.feature.customer.viewModel.CustomerViewModel
import com.seldaro.core.feature.customer.model.Customer
import com.seldaro.ui.component.visual.DottedLine
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * The view model is only read here, never written to. Every card in a list collects the same
 * selectedCustomer flow, so when the selection moves, each card recomposes and at most the
 * matching one shows a filled radio button.
 */
@Composable
fun SelectCustomerCard(
    customer: Customer,
    viewModel: CustomerViewModel,
    onClick: (Customer) -> Unit = {}
) {

    // collectAsState turns the flow into Compose state. Because of this, a new value emitted by
    // the view model triggers recomposition and recomputes isSelected without any extra wiring.
    val selectedCustomer by viewModel.selectedCustomer.collectAsState()
    // The match uses ids rather than whole objects. A selected copy whose other fields differ from
    // this card's customer still counts as selected.
    val isSelected = selectedCustomer?.id == customer.id
    // This card never updates the selection itself. The radio button reflects a tap only if the
    // caller's onClick leads selectedCustomer to change. With the default no-op handler,
    // tapping does nothing visible.
    Surface(
        modifier = Modifier
            .height(124.dp)
            .padding(
                start = SeldaroDesignSystem.spacing.sm,
                top = SeldaroDesignSystem.spacing.sm,
                end = SeldaroDesignSystem.spacing.sm
            ),
        shadowElevation = SeldaroDesignSystem.spacing.xs,
        shape = SeldaroDesignSystem.shapes.large,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        onClick = { onClick(customer) }
    ) {
        // The radio button keeps its own intrinsic size. The Column after it fills whatever width
        // and height the Surface has left.
        Row {
            // This calls the same handler as the Surface, with the same customer. The caller
            // therefore gets one kind of event whether the radio button or the rest of the card is
            // tapped.
            RadioButton(
                selected = isSelected,
                onClick = { onClick(customer) }
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        start = SeldaroDesignSystem.spacing.sm,
                        top = SeldaroDesignSystem.spacing.sm,
                        end = SeldaroDesignSystem.spacing.sm
                    )
            ) {
                // This is the identity panel. It is fixed at 68dp tall, and its padding again
                // leaves out the bottom, so the avatar and text sit against the top and start.
                Row(
                    modifier = Modifier
                        .height(68.dp)
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainerLow,
                            shape = SeldaroDesignSystem.shapes.small,
                        )
                        .padding(
                            start = SeldaroDesignSystem.spacing.sm,
                            top = SeldaroDesignSystem.spacing.sm,
                            end = SeldaroDesignSystem.spacing.sm
                        ),
                ) {
                    // The 57dp square has the same background and shape as the panel around it.
                    // The padding shrinks the area in which the avatar icon is drawn at full size.
                    Box(
                        modifier = Modifier
                            .height(57.dp)
                            .width(57.dp)
                            .background(
                                color = MaterialTheme.colorScheme.surfaceContainerLow,
                                shape = SeldaroDesignSystem.shapes.small,
                            )
                            .padding(
                                start = SeldaroDesignSystem.spacing.sm,
                                top = SeldaroDesignSystem.spacing.sm,
                                end = SeldaroDesignSystem.spacing.sm
                            ),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Person2,
                            contentDescription = "Home",
                            modifier = Modifier.fillMaxSize(),
                            tint = MaterialTheme.colorScheme.outline
                        )
                    }
                    // This is the only weighted child in its Row, so the 0.5f value has no effect
                    // on width here. The column takes all the width left after the 57dp avatar
                    // box.
                    Column(
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxHeight()
                            .padding(start = SeldaroDesignSystem.spacing.sm)
                    ) {
                        // Size modifiers are bounded by the constraints they receive. The Text's
                        // 85dp height is therefore limited to this row's sectionGap height.
                        Row(
                            modifier = Modifier.height(SeldaroDesignSystem.spacing.sectionGap)
                        ) {
                            // A long name is cut to a single line ending in an ellipsis instead of
                            // wrapping into the email row.
                            Text(
                                modifier = Modifier
                                    .height(85.dp)
                                    .fillMaxWidth(),
                                text = customer.name,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        // Email is drawn as an icon followed by text, with the icon given a fixed
                        // xxl square.
                        Row(
                            modifier = Modifier
                                .height(SeldaroDesignSystem.spacing.xxl)
                                .fillMaxWidth(),

                            ) {
                            // The top padding of xxs moves the glyph down inside its square so
                            // that it lines up with the first text line. The same icon setup is
                            // repeated for the phone, bar code and invoice icons below.
                            Icon(
                                imageVector = Icons.Default.Email,
                                contentDescription = "Email",
                                modifier = Modifier
                                    .width(SeldaroDesignSystem.spacing.xxl)
                                    .height(SeldaroDesignSystem.spacing.xxl)
                                    .padding(top = SeldaroDesignSystem.spacing.xxs),
                                tint = MaterialTheme.colorScheme.outline
                            )
                            // Up to two lines are allowed, but the xl height sets how much of them
                            // is actually shown.
                            Text(
                                modifier = Modifier
                                    .height(SeldaroDesignSystem.spacing.xl)
                                    .fillMaxWidth(),
                                text = customer.emailId,
                                color = MaterialTheme.colorScheme.outline,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                    }
                }
                // The divider separates the identity panel above from the contact footer below.
                DottedLine()
                // The three weighted children split the footer width in the ratio 0.5 : 0.5 : 0.1.
                // For example, 220dp of width gives the phone and the bar code 100dp each and the
                // invoice 20dp.
                Row(
                    modifier = Modifier
                        .height(SeldaroDesignSystem.spacing.xxl)
                ) {
                    // Vertical centring keeps the small label text level with its icon inside the
                    // fixed xxl height.
                    Row(
                        Modifier
                            .height(SeldaroDesignSystem.spacing.xxl)
                            .weight(0.5f)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Phone,
                            contentDescription = "Phone",
                            modifier = Modifier
                                .width(SeldaroDesignSystem.spacing.xxl)
                                .height(SeldaroDesignSystem.spacing.xxl)
                                .padding(top = SeldaroDesignSystem.spacing.xxs),
                            tint = MaterialTheme.colorScheme.outline
                        )
                        // The dial code and the number are joined with no separator. For example,
                        // "+91" and "12345" are shown as "+9112345".
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            text = customer.dialCode + customer.mobile,
                            color = MaterialTheme.colorScheme.outline,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // The bar code takes the same share of the footer as the phone. A long code is
                    // cut with an ellipsis on one line.
                    Row(
                        Modifier
                            .height(SeldaroDesignSystem.spacing.xxl)
                            .weight(0.5f)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Default.QrCodeScanner,
                            contentDescription = "bar_code",
                            modifier = Modifier
                                .width(SeldaroDesignSystem.spacing.xxl)
                                .height(SeldaroDesignSystem.spacing.xxl)
                                .padding(top = SeldaroDesignSystem.spacing.xxs),
                            tint = MaterialTheme.colorScheme.outline
                        )
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            text = customer.barCode,
                            color = MaterialTheme.colorScheme.outline,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // At one part in eleven of the footer width, this slot has room for little
                    // more than the icon and a short number.
                    Row(
                        Modifier
                            .height(SeldaroDesignSystem.spacing.xxl)
                            .weight(0.1f)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Receipt,
                            contentDescription = "invoice",
                            modifier = Modifier
                                .width(SeldaroDesignSystem.spacing.xxl)
                                .height(SeldaroDesignSystem.spacing.xxl)
                                .padding(top = SeldaroDesignSystem.spacing.xxs),
                            tint = MaterialTheme.colorScheme.outline
                        )
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            text = "0",
                            color = MaterialTheme.colorScheme.outline,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,

                            )
                    }
                }
            }
        }

    }
}
