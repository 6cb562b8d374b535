/*
 * Walks one address through create, list, edit, make-primary and delete against the local server.
 * Separate AddressViewModel instances serve the list, create and edit screens, while the list
 * instance observes the data they all change.
 */
package com.seldaro.commerce

import com.seldaro.commerce.feature.address.repository.AddressRepository
import com.seldaro.commerce.feature.address.viewModel.AddressViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AddressViewModelTest : StandInTest() {
    @Test
    fun createListEditMakePrimaryAndDelete() {
        signIn()
        val list = AddressViewModel()
        runBlocking { list.observeAddresses() }
        // The signed-in account starts with two addresses.
        assertEquals(listOf("addr-1", "addr-2"), list.allAddress.value.map { it.id })

        val create = AddressViewModel()
        create.setHouseNumberForNewAddress("9")
        create.setAreaForNewAddress("FC Road")
        create.setPinCodeForNewAddress("411004")
        create.setCityForNewAddress("Pune")
        create.setStateForNewAddress("Maharashtra")
        assertFalse(await { done -> create.create(done) })
        val created = list.allAddress.value.single { it.area == "FC Road" }
        // The pin-code text is stored as a number, and a new address is not primary (0).
        assertEquals(411004 to 0, created.zipCode to created.isPrimary)

        val edit = AddressViewModel()
        edit.setEditAddressModel(created)
        edit.setCityForEditAddress("Pimpri")
        edit.setStatePrimaryEditAddress(true)
        edit.update()
        edit.onCleared() // the edit screen closes as soon as it asks for the update
        // The edit view model is cleared at once, so the update is awaited through the list's flow
        // instead of being checked straight away.
        val updated = list.allAddress.awaitValue { all -> all.any { it.city == "Pimpri" } }
        // Only the edited address is primary afterwards.
        assertEquals(listOf(created.id), updated.filter { it.isPrimary == 1 }.map { it.id })
        list.setPrimaryAddressForCustomer()
        assertEquals(created.id, list.primaryAddress.value?.id)

        assertTrue(await { done -> list.delete(created.id, done) })
        assertNull(AddressRepository.shared().findById(created.id))
        // A second delete of the same id reports failure.
        assertFalse(await { done -> list.delete(created.id, done) })
    }
}
