package com.seldaro.commerce.feature.inventory.productSubCategory.viewModel

import com.seldaro.core.app.AppViewModel

/** The product sub-category screen's view model; the UI only hands it on. */
class ProductSubCategoryViewModel : AppViewModel()
