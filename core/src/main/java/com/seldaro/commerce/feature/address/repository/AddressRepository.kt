/*
 * Keeps the user's address list and primary address in shared flows, with one instance for the
 * app. Every save or delete is followed by a fresh retrieve, so allAddress is reloaded from the
 * server after each successful change. A failed write returns its failure without reloading.
 */
package com.seldaro.commerce.feature.address.repository

import com.seldaro.core.feature.address.model.Address
import com.seldaro.core.network.AppJson
import com.seldaro.auth.core.network.AuthResponse
import com.seldaro.auth.core.network.authRequest
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow

/** The signed-in user's addresses on the server, and the one chosen as primary. */
class AddressRepository private constructor() {

    companion object {
        private val shared = AddressRepository()

        fun shared(): AddressRepository = shared
    }

    internal val allAddress = MutableStateFlow<List<Address>>(emptyList())
    /**
     * Not set here; AddressViewModel.setPrimaryAddressForCustomer fills it from allAddress.
     */
    internal val primaryAddress = MutableStateFlow<Address?>(null)

    /** The loaded address with [id], or null. */
    fun findById(id: String): Address? = allAddress.value.firstOrNull { it.id == id }

    /** Loads the addresses into [allAddress]. */
    internal suspend fun retrieve(): Result<List<Address>> =
        authRequest<AuthResponse<List<Address>>>(HttpMethod.Get, "api/v1/addresses")
            .map { it.payload.orEmpty() }
            .onSuccess { allAddress.value = it }

    /** Saves [address] (a new one when its id is empty), then reloads, since a primary one unsets the others. */
    internal suspend fun save(address: Address): Result<List<Address>> {
        val json = AppJson.json.encodeToJsonElement(Address.serializer(), address)
        // An empty id means the server has not assigned one yet, so POST creates the address;
        // otherwise PUT replaces the address with that id.
        val saved = if (address.id.isEmpty()) authRequest<AuthResponse<Address>>(HttpMethod.Post, "api/v1/addresses", json)
        else authRequest<AuthResponse<Address>>(HttpMethod.Put, "api/v1/addresses/${address.id}", json)
        // The saved address in the reply is unused; the result is the reloaded list, or the save's
        // own failure.
        return saved.fold({ retrieve() }, { Result.failure(it) })
    }

    internal suspend fun delete(id: String): Result<List<Address>> =
        authRequest<AuthResponse<Unit>>(HttpMethod.Delete, "api/v1/addresses/$id").fold({ retrieve() }, { Result.failure(it) })
}
