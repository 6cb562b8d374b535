/*
 * Backs the address screens. The list and the primary address live in the shared
 * AddressRepository, so every instance sees the same values, while the new-address draft and the
 * edited address belong to each instance. The field setters change those drafts one field at a
 * time through copy. create, update and delete hand a draft or an id to the repository, which
 * reloads the list after a success, and the loading calls around the network work let the screen
 * show progress.
 */
package com.seldaro.commerce.feature.address.viewModel

import com.seldaro.commerce.feature.address.repository.AddressRepository
import com.seldaro.core.app.AppViewModel
import com.seldaro.core.feature.address.model.Address
import com.seldaro.core.feature.address.model.LocationCoordinate
import com.seldaro.core.handler.SeldaroScope
import com.seldaro.core.log.SeldaroLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The address screens' state: the user's addresses and the primary one (shared through [AddressRepository]), the
 * draft of a new address and the address being edited.
 */
class AddressViewModel : AppViewModel() {
    private val repository = AddressRepository.shared()
    /**
     * Drafts start as an empty Address(); its empty id is what makes save create rather than
     * update.
     */
    private val _newAddress = MutableStateFlow(Address())
    private val _editAddress = MutableStateFlow(Address())

    val allAddress: StateFlow<List<Address>> = repository.allAddress
    val primaryAddress: StateFlow<Address?> = repository.primaryAddress
    val newAddress: StateFlow<Address> = _newAddress

    /** The address being edited; an empty id means none yet. */
    val editAddress: StateFlow<Address> = _editAddress

    /** Loads the addresses while the caller waits. */
    suspend fun observeAddresses() {
        // stopLoading sits in finally, so the loading state is cleared even if retrieve throws or
        // the coroutine is cancelled.
        startLoading()
        try {
            // A failure only logs; allAddress keeps its previous list.
            repository.retrieve().onFailure { SeldaroLogger.e(TAG, "Loading addresses failed: ${it.message}") }
        } finally {
            stopLoading()
        }
    }

    /** Loads the addresses, then calls [completion] (after a failure too). */
    fun retrieve(completion: () -> Unit) {
        scope.launch {
            observeAddresses()
            // Runs after loading whatever the outcome, since observeAddresses turns failures into
            // a log entry.
            completion()
        }
    }

    /** Makes the address marked primary, else the first one, the primary address. */
    fun setPrimaryAddressForCustomer() {
        val all = repository.allAddress.value
        // isPrimary is an Int flag where 1 marks primary. Example: with A(0), B(1), C(0), B is
        // chosen; with A(0), C(0), A is chosen; an empty list sets null.
        repository.primaryAddress.value = all.firstOrNull { it.isPrimary == 1 } ?: all.firstOrNull()
    }

    /** Puts the picked [location] on both the new and the edited address; null is ignored. */
    fun setPickedLocation(location: LocationCoordinate?) {
        if (location == null) return
        // Both drafts get the location, whichever form is open.
        _newAddress.update { it.copy(location = location) }
        _editAddress.update { it.copy(location = location) }
    }

    fun setHouseNumberForNewAddress(value: String) = _newAddress.update { it.copy(house = value) }
    fun setFlatNumberForNewAddress(value: String) = _newAddress.update { it.copy(flatNumber = value) }
    fun setFloorForNewAddress(value: String) = _newAddress.update { it.copy(floor = value) }
    fun setAreaForNewAddress(value: String) = _newAddress.update { it.copy(area = value) }
    fun setLandmarkForNewAddress(value: String) = _newAddress.update { it.copy(landMark = value) }
    /**
     * A non-numeric pin code, such as "56A" or "", becomes 0 rather than failing.
     */
    fun setPinCodeForNewAddress(value: String) = _newAddress.update { it.copy(zipCode = value.toIntOrNull() ?: 0) }
    fun setCityForNewAddress(value: String) = _newAddress.update { it.copy(city = value) }
    fun setStateForNewAddress(value: String) = _newAddress.update { it.copy(state = value) }
    fun setMobileForNewAddress(value: String) = _newAddress.update { it.copy(mobile = value) }
    fun setDialCodeForNewAddress(value: String) = _newAddress.update { it.copy(dialCode = value) }

    /** Saves the new address; [onResult] gets true on an error. */
    fun create(onResult: (error: Boolean) -> Unit) {
        scope.launch {
            startLoading()
            val result = repository.save(_newAddress.value)
            stopLoading()
            result.onFailure { SeldaroLogger.e(TAG, "Creating the address failed: ${it.message}") }
            // isFailure makes true mean an error, the opposite of delete's success flag.
            onResult(result.isFailure)
        }
    }

    /** Starts editing [address]; null is ignored. */
    fun setEditAddressModel(address: Address?) {
        if (address != null) _editAddress.value = address
    }

    fun setHouseNumberEditAddress(value: String) = _editAddress.update { it.copy(house = value) }
    fun setFlatNumberForEditAddress(value: String) = _editAddress.update { it.copy(flatNumber = value) }
    fun setFloorForEditAddress(value: String) = _editAddress.update { it.copy(floor = value) }
    fun setAreaForEditAddress(value: String) = _editAddress.update { it.copy(area = value) }
    fun setLandmarkForEditAddress(value: String) = _editAddress.update { it.copy(landMark = value) }
    fun setPinCodeForEditAddress(value: String) = _editAddress.update { it.copy(zipCode = value.toIntOrNull() ?: 0) }
    fun setCityForEditAddress(value: String) = _editAddress.update { it.copy(city = value) }
    fun setStateForEditAddress(value: String) = _editAddress.update { it.copy(state = value) }
    fun setMobileForEditAddress(value: String) = _editAddress.update { it.copy(mobile = value) }
    fun setDialCodeForEditAddress(value: String) = _editAddress.update { it.copy(dialCode = value) }

    /**
     * The server's flag is an Int, so true maps to 1 and false to 0; saving may change other
     * addresses' flags, and the reload in save picks that up.
     */
    fun setStatePrimaryEditAddress(isPrimary: Boolean) = _editAddress.update { it.copy(isPrimary = if (isPrimary) 1 else 0) }

    /** Saves the edited address. The screen closes at once, so this runs on past this view model. */
    fun update() {
        // The draft is read now, before the launch, so later edits don't change what is saved.
        val address = _editAddress.value
        // writes is a companion scope that nothing here cancels, so the save does not end with
        // this instance; failures only log.
        writes.launch {
            repository.save(address).onFailure { SeldaroLogger.e(TAG, "Updating the address failed: ${it.message}") }
        }
    }

    /** Deletes the address [addressId]; [onResult] gets true on success. */
    fun delete(addressId: String, onResult: (success: Boolean) -> Unit) {
        scope.launch {
            startLoading()
            // On success this result is the reloaded list, so the deleted address is already gone
            // from allAddress when onResult runs.
            val result = repository.delete(addressId)
            stopLoading()
            result.onFailure { SeldaroLogger.e(TAG, "Deleting the address failed: ${it.message}") }
            onResult(result.isSuccess)
        }
    }

    private companion object {
        const val TAG = "AddressViewModel"
        /**
         * Runs on the main dispatcher; the supervisor job keeps one failed save from cancelling
         * the others.
         */
        val writes = CoroutineScope(SupervisorJob() + Dispatchers.Main + SeldaroScope.loggingExceptionHandler(TAG))
    }
}
