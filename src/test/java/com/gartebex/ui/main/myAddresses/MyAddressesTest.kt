/*
 * Checks the saved-address screens against the database. A details presenter saves an address,
 * then a fresh list presenter reads it back, so each check sees what was stored rather than what a
 * presenter holds in memory. Navigation commands are collected from a shared Cicerone router, and
 * each save is confirmed by a BackTo. The test runs add, rename and delete in order, each step
 * using the address the previous step stored.
 */
package com.gartebex.ui.main.myAddresses

import android.app.Application
import app.data.DataLayer
import app.data.settle
import app.address2.AddressView
import app.myaddresses.MyAddressView
import app.order2.Address3
import app.order2.MyAddress
import app.order2.OrderAddress
import app.order2.Point2
import app.repository.LocationAddressRepository
import app.repository.OrderRepositoryImpl
import app.repository.ServiceRepository
import app.repository.TariffRepositoryImpl
import com.gartebex.ui.main.myAddresses.details.MyAddressDetailsPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAddressesTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }

    /**
     * addresses stays null until the presenter first shows a list, which list() waits for. removed
     * gathers every id passed to showSelectedAddressId.
     */
    private class Addresses : MyAddressView {
        var addresses: List<MyAddress>? = null
        val removed = ArrayList<Long>()
        override fun showAddresses(addresses: List<MyAddress>?) { this.addresses = addresses }
        override fun showAlert(title: String, text: String) = Unit
        override fun showError(show: String) = Unit
        override fun hideProgress() = Unit
        override fun showSelectedAddressId(id: Long) { removed += id }
    }

    /** The list as a new screen reads it from the database. */
    private fun list(): Pair<MyAddressPresenter, Addresses> {
        val view = Addresses()
        val presenter = MyAddressPresenter(
            cicerone.router, TariffRepositoryImpl(data.repository), LocationAddressRepository(data.repository),
            OrderRepositoryImpl(data.repository), ServiceRepository(data.repository, data.bus)
        )
        presenter.attachView(view)
        // Waits for the first load; an empty list is non-null and also ends the wait.
        settle { view.addresses != null }
        return presenter to view
    }

    /** The details screen of [address]: [edit] as the user types, then save. */
    private fun details(address: MyAddress, edit: MyAddressDetailsPresenter.() -> Unit) {
        // Counts the commands issued so far, so the wait below ends only on a command issued by
        // this save.
        val saved = commands.size
        MyAddressDetailsPresenter(cicerone.router, TariffRepositoryImpl(data.repository)).apply {
            setMyAddress(address)
            attachView(object : AddressView { override fun showMyAddress(myAddress: MyAddress) = Unit; override fun hideKeyboard() = Unit })
            edit()
            onButtonClick()
        }
        settle { commands.size > saved }
        // A save that did not finish would leave something other than BackTo as the last command.
        assertTrue(commands.last() is BackTo)
    }

    @Test
    fun addressAddedRenamedAndDeletedInTheDatabase() {
        val place = OrderAddress("Tverskaya Street, 13", null, null, Point2(55.7616, 37.6094))
        // a new address, as the geocoding screen opens its details
        details(MyAddress(0, "", Address3(place))) {
            onNameChanged("Home")
            onDetailsChanged(Address3.AddressField("2", "15", "Code 15"))
        }
        // single fails unless the save stored exactly one address, which must carry the name and
        // entrance fields typed above.
        val home = list().second.addresses!!.single()
        assertEquals("Home", home.name)
        assertEquals("Tverskaya Street, 13", home.address.address.name)
        assertEquals(Address3.AddressField("2", "15", "Code 15"), home.address.field)

        details(home) { onNameChanged("Work") }
        val work = list().second.addresses!!.single()
        // Renaming keeps the same id, so the save updated the stored row; a second row would make
        // single fail.
        assertEquals(home.id to "Work", work.id to work.name)

        val (presenter, view) = list()
        // deleteAddress takes no address, so it acts on the one passed to showAddressActions just
        // before it.
        presenter.showAddressActions(work)
        presenter.deleteAddress()
        // The presenter reports the deleted id through showSelectedAddressId, and a new list then
        // finds nothing stored.
        settle { view.removed == listOf(work.id) }
        assertTrue(list().second.addresses!!.isEmpty())
    }
}
