/*
 * Tracks one selected business for the whole app and a cache of businesses by id, both kept in the
 * companion so every instance and other classes share them. loadSelectedBusiness fetches the list
 * only while nothing is selected, fills the cache and picks the first business. getBusinessById
 * answers from the cache, or fetches one business and caches it. Each new instance starts a load
 * of the selected business.
 */
package com.seldaro.business.feature.business.viewModel

import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.business.business.model.Business
import com.seldaro.core.log.SeldaroLogger
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The business selected in the app, and businesses looked up by id. */
class BusinessViewModel : AppViewModel() {

    companion object {
        private val selected = MutableStateFlow<Business?>(null)
        private val known = ConcurrentHashMap<String, Business>()

        /** The selected business; when none is, the first one on the server becomes it. */
        internal suspend fun loadSelectedBusiness(): Business? {
            selected.value?.let { return it }
            authRequest<AuthResponse<List<Business>>>(HttpMethod.Get, "api/v1/businesses").map { it.payload }
                .onSuccess { list ->
                    list.orEmpty().forEach { known[it.id] = it }
                    // compareAndSet keeps a business chosen meanwhile by another caller instead of
                    // overwriting it; with an empty or null list the selection stays null.
                    selected.compareAndSet(null, list?.firstOrNull())
                }
                .onFailure { SeldaroLogger.e("BusinessViewModel", "Loading businesses failed: ${it.message}") }
            return selected.value
        }
    }

    val selectedBusiness: StateFlow<Business?> = selected

    init {
        scope.launch { loadSelectedBusiness() }
    }

    /** Calls [completion] with the business [businessId], from those already seen or the server; null if none. */
    fun getBusinessById(businessId: String, completion: (Business?) -> Unit) {
        // A cached hit calls completion at once on the caller's thread; a miss calls it later,
        // from a coroutine in scope.
        known[businessId]?.let { return completion(it) }
        scope.launch {
            val business = authRequest<AuthResponse<Business>>(HttpMethod.Get, "api/v1/businesses/$businessId").map { it.payload }
                .onFailure { SeldaroLogger.e("BusinessViewModel", "Loading business $businessId failed: ${it.message}") }
                .getOrNull()
            business?.let { known[it.id] = it }
            completion(business)
        }
    }
}
