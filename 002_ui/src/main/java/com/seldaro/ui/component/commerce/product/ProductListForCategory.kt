/*
 * Shows the products for the selected category as a grid of cards. The list comes from the shared
 * handler's repository flow, and the category comes from the view model. A change of category id
 * triggers a product load through the view model. Each card gets the cart view model for its cart
 * actions.
 */
package com.seldaro.ui.component.commerce.product

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.seldaro.commerce.feature.cart.viewModel.CartViewModel
import com.seldaro.commerce.feature.inventory.productCategory.handler.ProductCategoryHandler
import com.seldaro.commerce.feature.inventory.productCategory.viewModel.ProductCategoryViewModel
import com.seldaro.core.feature.product.model.Product
import com.seldaro.core.feature.productCategory.model.ProductCategory
import com.seldaro.core.navigation.NavArgs
import com.seldaro.ui.component.commerce.ProductCard

@Composable
fun ProductListForCategory(
    onClick: (ProductCategory) -> Unit,
    onClickProduct: (Product) -> Unit,
    viewModel: ProductCategoryViewModel,
    cartViewModel: CartViewModel,
    param: NavArgs? = NavArgs()
) {

    // The grid reads products from the handler's repository rather than from viewModel, so it
    // shows that flow's current list no matter what loaded it.
    val handler = ProductCategoryHandler.shared()
    val products = handler.repository.products.collectAsState()

    // Observe the selected category
    val selectedCategory = viewModel.selectedCategory.collectAsState()

    // Load products when the category changes
    LaunchedEffect(selectedCategory.value?.id) {
        // The effect is keyed on the id, so it restarts only when the id changes. A null selection
        // loads nothing and leaves the current list on screen.
        selectedCategory.value?.let { category ->
            viewModel.loadProducts(category)
        }
    }

    // Adaptive columns fit as many cells of at least 150 dp as the width allows, so a 360 dp width
    // gives 2 columns. The fixed 900 dp height gives the grid a bounded height.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(150.dp),
        modifier = Modifier
            .height(900.dp)
            .fillMaxWidth()
    ) {
        // Products are keyed by id, so ids must be unique, because duplicate keys make the lazy
        // grid throw. A null param is replaced by a default NavArgs for each card.
        items(products.value,
            key = { product -> product.id },
        ) { product ->
            ProductCard(
                product = product,
                viewModel = cartViewModel,
                param = param ?: NavArgs(),
                emptyList(),
                onClick = onClickProduct,
                "",
                {}
            ).Content()
        }
    }
}
