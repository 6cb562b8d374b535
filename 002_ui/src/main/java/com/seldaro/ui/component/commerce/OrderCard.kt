/*
 * Shows one order as a card for a business, with a header (the other party's image, name, city and
 * state, update time and status), a tappable row with the item count and price, and Reject plus a
 * status-advance button. The name is loaded once per selected business id by a LaunchedEffect into
 * orderBusiness state. The address and price are read from shared repositories on every
 * recomposition. Both the advance button and the Done button in the Reject dialog go through
 * OrderViewModel.updateStatus, whose callback calls navigateBackSafe on success or shows a shared
 * alert on failure. Reject only opens a confirmation dialog, which collects a reason before
 * cancelling.
 */
package com.seldaro.ui.component.commerce

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.rounded.QuestionMark
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.seldaro.business.feature.business.viewModel.BusinessViewModel
import com.seldaro.commerce.feature.address.repository.AddressRepository
import com.seldaro.commerce.feature.alert.handler.AlertHandler
import com.seldaro.commerce.feature.alert.viewModel.AlertViewModel
import com.seldaro.commerce.feature.inventory.productPrice.repository.ProductPriceRepository
import com.seldaro.commerce.feature.order.viewModel.OrderViewModel
import com.seldaro.core.feature.business.business.model.Business
import com.seldaro.core.feature.order.model.Order
import com.seldaro.core.feature.order.reason.OrderReason
import com.seldaro.core.feature.order.status.OrderStatus
import com.seldaro.ui.component.alert.AlertDialogue
import com.seldaro.ui.component.button.SeldaroButton
import com.seldaro.ui.component.button.SeldaroButtonVariant
import com.seldaro.ui.component.card.SeldaroFilledCard
import com.seldaro.ui.component.image.ImageView
import com.seldaro.ui.component.input.SeldaroTextField
import com.seldaro.ui.component.lifecycle.rememberViewModel
import com.seldaro.ui.component.visual.DottedLine
import com.seldaro.ui.locale.AppLocalization
import com.seldaro.ui.navigation.navigator.AppNavigator
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * business is the owning business given to OrderViewModel. viewModel is used only to look up the
 * order's selected business. onClick receives this order when the header row or its image box is
 * tapped.
 */
@Composable
fun OrderCard (business: Business, order: Order, viewModel: BusinessViewModel, onClick: (Order) -> Unit) {

    // The status-update view model is constructed with this card's business, and business is also
    // handed to rememberViewModel.
    val orderViewModel = rememberViewModel(business) { OrderViewModel(business) }
    // Drives the confirmation dialog: Reject calls showAlert, and both dialog buttons call
    // dismissAlert.
    val alertViewModel = rememberViewModel { AlertViewModel() }
    // remember keeps the same shared repository reference across recompositions instead of
    // fetching it on each pass.
    val productPriceRepository = remember { ProductPriceRepository.shared() }
    // Holds the business fetched for order.selectedBusinessId. While it is null, the name renders
    // as "" and the address lookup gets an empty id.
    val orderBusiness = remember { mutableStateOf<Business?>(null) }
    // Local to this card and collapsed at first. Only the header row below toggles it.
    val isExpanded = remember { mutableStateOf(false) }

    // Only Reject sets this. The dialog is composed only while it equals this card's order.id, so
    // one card's Reject cannot open the dialog inside another card.
    val selectedOrderId = remember { mutableStateOf<String?>(null) }
    // This lookup is not remembered, so it runs on every recomposition. A null result leaves both
    // the currency symbol and the price blank in the summary row.
    val priceByPricingId = productPriceRepository.findById(order.pricingId)
    // Text typed as the cancellation reason. It is trimmed only when sent to updateStatus, so the
    // field itself keeps the user's spacing.
    val alertDescription = remember {mutableStateOf("")}

    // Restarts whenever the selected business id changes. An empty id skips the lookup entirely, so
    // the state keeps whatever value it already held.
    LaunchedEffect(order.selectedBusinessId) {
        if (order.selectedBusinessId.isNotEmpty()) {
            // The callback writes into orderBusiness, and that state change recomposes the name
            // and address parts that read it.
            viewModel.getBusinessById(order.selectedBusinessId) {
                orderBusiness.value = it
            }
        }
    }

    // Title of the advance button and the status it moves the order to
    val (statusChangeTitle, statusChangeState) = when (order.status) {
        // Example: a PLACED order shows "Preparing" and moves to AWAITING_FULFILMENT, and an
        // AWAITING_FULFILMENT order shows "Shipping" and moves to AWAITING_SHIPMENT.
        OrderStatus.PLACED -> "Preparing" to OrderStatus.AWAITING_FULFILMENT
        OrderStatus.AWAITING_FULFILMENT -> "Shipping" to OrderStatus.AWAITING_SHIPMENT
        // AWAITING_SHIPMENT and SHIPPED both target SHIPPED. Any other status, including a null
        // one, falls to the else branch: "Accept" and PLACED.
        OrderStatus.AWAITING_SHIPMENT, OrderStatus.SHIPPED -> "Shipped" to OrderStatus.SHIPPED
        else -> "Accept" to OrderStatus.PLACED
    }

    // heightIn keeps the card at least 190 dp tall, and padding comes before fillMaxWidth so the
    // spacing sits outside the coloured box.
    Column(
        modifier = Modifier
            .heightIn(min = 190.dp)
            .padding(SeldaroDesignSystem.spacing.sm).fillMaxWidth()
    ) {
        val cornerRadius = SeldaroDesignSystem.shapes.small
        // The background is drawn before padding so the colour fills the whole box. The padding
        // then insets the content by the md spacing inside that coloured area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest, shape = cornerRadius)
                .clip(cornerRadius)
                .padding(SeldaroDesignSystem.spacing.md)
        ) {
            // The id check decides whether AlertDialogue is composed at all. Once composed,
            // whether it is visible is left to AlertDialogue and alertViewModel.
            if (selectedOrderId.value == order.id) {
                AlertDialogue(viewModel = alertViewModel) {
                    SeldaroFilledCard(
                        shape = SeldaroDesignSystem.shapes.large,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                color = MaterialTheme.colorScheme.surfaceContainerLowest,
                                shape = SeldaroDesignSystem.shapes.large
                            ),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest)
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(SeldaroDesignSystem.spacing.lg),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier
                                    .height(SeldaroDesignSystem.spacing.huge)
                                    .width(SeldaroDesignSystem.spacing.huge)
                                    .padding(SeldaroDesignSystem.spacing.sm), contentAlignment = Alignment.TopStart
                            ) {
                                Icon(
                                    imageVector =Icons.Rounded.QuestionMark,
                                    contentDescription = "Confirmation",
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                            Text(
                                text = AppLocalization().localization().order.orderConfirmTitle,
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                            // weight(1f) lets this message box take whatever height the column
                            // leaves after its other children are measured.
                            Box(
                                modifier = Modifier.fillMaxWidth().weight(1f)
                                    .padding(top = SeldaroDesignSystem.spacing.xl), contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = AppLocalization().localization().order.orderConfirmMessage,
                                    style = MaterialTheme.typography.bodyLarge,
                                    textAlign = TextAlign.Center
                                )
                            }
                            // Two-way bound to alertDescription: every keystroke replaces the
                            // stored text, and the field redraws from that state.
                            SeldaroTextField(
                                text = alertDescription.value,
                                onTextChange = { text: String -> alertDescription.value = text },
                                title = "Reason Description",
                                placeholder = "Reason Description"
                            )
                            // The two boxes inside each use weight(0.5f), so Cancel and Done split
                            // the row's width evenly.
                            Row(
                                modifier = Modifier.height(SeldaroDesignSystem.spacing.avatarMedium).fillMaxWidth()
                                    .padding(start = SeldaroDesignSystem.spacing.sm, end = SeldaroDesignSystem.spacing.sm),
                                verticalAlignment = Alignment.Top
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxWidth()
                                        .height(SeldaroDesignSystem.spacing.avatarMedium)
                                        .padding(top = SeldaroDesignSystem.spacing.lg)
                                        .weight(0.5f), contentAlignment = Alignment.TopStart
                                ) {
                                    // Cancel only hides the dialog. The order is untouched, and
                                    // the typed reason stays in alertDescription.
                                    SeldaroButton(
                                        text = "Cancel",
                                        variant = SeldaroButtonVariant.Secondary,
                                        onClick = {
                                            alertViewModel.dismissAlert()
                                        }
                                    )
                                }
                                Box(
                                    modifier = Modifier.fillMaxWidth()
                                        .height(SeldaroDesignSystem.spacing.avatarMedium)
                                        .padding(top = SeldaroDesignSystem.spacing.lg)
                                        .weight(0.5f), contentAlignment = Alignment.TopStart
                                ) {
                                    // Done cancels the order with INVENTORY_ISSUE and the trimmed
                                    // reason, so "  out of stock " is sent as "out of stock".
                                    // dismissAlert runs as soon as updateStatus returns, whether
                                    // or not its result callback has fired yet.
                                    SeldaroButton(
                                        text = AppLocalization().localization().button.doneButton,
                                        onClick = {
                                            orderViewModel.updateStatus(
                                                order,
                                                OrderStatus.CANCELLED,
                                                OrderReason.INVENTORY_ISSUE,
                                                alertDescription.value.trim()
                                            ) { isSuccess ->
                                                if (isSuccess) AppNavigator.shared().navigateBackSafe() else AlertHandler.shared().showAlert(
                                                    title = AppLocalization().localization().order.orderAlertTitle,
                                                    message = AppLocalization().localization().order.orderAlertMessage
                                                )
                                            }
                                            alertViewModel.dismissAlert()
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Row {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The whole row and the image box inside it both call onClick, so a tap
                    // anywhere in the header reports this order.
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onClick(order) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(SeldaroDesignSystem.spacing.avatarMedium)
                                .background(MaterialTheme.colorScheme.surfaceContainerLowest, shape = SeldaroDesignSystem.shapes.small)
                                .clip(SeldaroDesignSystem.shapes.small)
                                .clickable { onClick(order) },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            ImageView(
                                id = order.selectedBusinessId,
                                businessId = order.businessId
                            )
                        }
                        Spacer(Modifier.width(SeldaroDesignSystem.spacing.sm))
                        Column(modifier = Modifier.weight(1f)) {
                            // Shows an empty string until the lookup fills orderBusiness, so the
                            // line is blank rather than absent.
                            Text(
                                text = orderBusiness.value?.name ?: "",
                                style = MaterialTheme.typography.bodyLarge.copy(
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                            // Until the order's business has loaded, its addressId is replaced with
                            // "", so the lookup runs with an empty id.
                            val addressRepository = remember { AddressRepository.shared() }
                            val address = addressRepository.findById(orderBusiness.value?.addressId ?: "")
                            // takeIf turns an empty city or state into null, and listOfNotNull
                            // then drops it. City "X" with state "Y" gives "X, Y", city "X" with
                            // an empty state gives "X", and no address gives "".
                            val addressText = listOfNotNull(
                                address?.city?.takeIf { it.isNotEmpty() },
                                address?.state?.takeIf { it.isNotEmpty() },
                            ).joinToString(", ")
                            // Skipping the Text when addressText is empty avoids leaving a blank
                            // line between the name and the timestamp.
                            if (addressText.isNotEmpty()) {
                                Text(
                                    text = addressText,
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                            // The timestamp is shown exactly as updatedAt's own toString produces
                            // it, with no extra formatting.
                            Text(
                                text = order.updatedAt.toString(),
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        // Shows the raw enum name of the status, or nothing when the status is
                        // null.
                        Text(
                            text = order.status?.name ?: "",
                            modifier = Modifier.padding(start = SeldaroDesignSystem.spacing.sm),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
                    DottedLine()
                    // Tapping anywhere on this summary row flips isExpanded, and the chevron icon
                    // and content description follow that state.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                isExpanded.value = !isExpanded.value
                            }
                            .background(MaterialTheme.colorScheme.tertiaryContainer, shape = SeldaroDesignSystem.shapes.extraSmall)
                            .padding(SeldaroDesignSystem.spacing.sm),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The count splits orderItemIds on commas and ignores blank pieces. For
                        // example, "a, ,b," splits into "a", " ", "b" and "", which counts as 2,
                        // and an empty string counts as 0.
                        Text(
                            text = "${order.orderItemIds.split(",").filter { it.trim().isNotEmpty() }.size} Item(s)",
                            modifier = Modifier.weight(2f),
                            fontWeight = FontWeight.Medium
                        )
                        // The symbol and price each fall back to "" independently and are joined
                        // by a space, so with no price record this shows a lone space.
                        Text(
                            text = "${priceByPricingId?.currencySymbol ?: ""} ${priceByPricingId?.finalPrice?.toString() ?: ""}",
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Medium
                        )

                        Icon(
                            imageVector = if (isExpanded.value) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                            contentDescription = if (isExpanded.value) "Collapse order details" else "Expand order details",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }

                    // The expanded area repeats the same item count, computed the same way, in a
                    // smaller label style.
                    if (isExpanded.value) {
                        Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
                        Text(
                            text = "${order.orderItemIds.split(",").filter { it.trim().isNotEmpty() }.size} item(s)",
                            modifier = Modifier.padding(SeldaroDesignSystem.spacing.sm),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }

                    Spacer(Modifier.height(SeldaroDesignSystem.spacing.md))
                    // SpaceBetween pins Reject to the start edge and the advance button to the end
                    // edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = SeldaroDesignSystem.spacing.xs),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Reject does not change the status. It records which order the dialog
                        // belongs to and shows it, and the cancellation happens only when Done is
                        // pressed.
                        SeldaroButton(
                            text = "Reject",
                            variant = SeldaroButtonVariant.Secondary,
                            onClick = {
                                selectedOrderId.value = order.id
                                alertViewModel.showAlert()
                            }
                        )
                        // Sends the status chosen by the when above, with no reason or
                        // description. Success and failure are handled the same way as in the
                        // dialog's Done button.
                        SeldaroButton(
                            text = statusChangeTitle,
                            modifier = Modifier.height(SeldaroDesignSystem.spacing.iconCompact),
                            onClick = {
                                orderViewModel.updateStatus(order, statusChangeState) { isSuccess ->
                                    if (isSuccess) AppNavigator.shared().navigateBackSafe() else AlertHandler.shared().showAlert(
                                        title = AppLocalization().localization().order.orderAlertTitle,
                                        message = AppLocalization().localization().order.orderAlertMessage
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
