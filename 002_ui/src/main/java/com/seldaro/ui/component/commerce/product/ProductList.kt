/*
 * Shows the product view model's products as a horizontal row of product cards, 400 dp tall. Each
 * card shares the cart view model and navigation arguments and passes taps to onClick, while
 * inventory and selection get empty values.
 */
package com.seldaro.ui.component.commerce.product

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.product.viewModel.ProductViewModel
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.commerce.ProductCard

@Composable
fun ProductList(
    viewModel: ProductViewModel,
    cartViewModel: CartViewModel,
    param: NavArgs = NavArgs(),
    onClick: (Product) -> Unit
) {
    // Collecting the flow as state makes the row recompose each time a new product list is
    // emitted.
    val products by viewModel.allProducts.collectAsState()


    LazyRow(
        modifier = Modifier
            .height(400.dp)
    ) {
        // Keying by product id keeps each card's state tied to its product when the list changes;
        // duplicate ids make the lazy row throw.
        items(
            items = products,
            key = { product -> product.id }
        ) { product ->
            ProductCard(
                product,
                cartViewModel,
                param = param,
                inventory = emptyList(),
                onClick = onClick,
                selectedProductId = "",
                onClickSelect = {},
            ).Content()
        }
    }
}
