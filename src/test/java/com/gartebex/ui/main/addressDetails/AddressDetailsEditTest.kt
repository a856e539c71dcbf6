package com.gartebex.ui.main.addressDetails

import addressedit.AddressDetailsEditView
import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.data.settle
import app.order2.Address3
import app.repository.OrderRepositoryImpl
import app.repository.ProfileRepository
import app.repository.RideRepository
import app.repository.TariffRepositoryImpl
import app.timer.TimerRegistry
import com.gartebex.ui.navigation.OrderProcessingScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressDetailsEditTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }

    @After
    fun stopPolling() = TimerRegistry.TimerController(2).cancel()

    @Test
    fun entranceDetailsOfTheOrderAreSent() {
        data.signIn()
        val orderId = data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        val ride = RideRepository(data.repository)
        var shown: String? = null
        val presenter = AddressDetailsEditPresenter(
            cicerone.router, data.bus, ProfileRepository(data.repository), OrderRepositoryImpl(data.repository),
            TariffRepositoryImpl(data.repository), ride
        )
        presenter.setOrderId(orderId)
        presenter.attachView(object : AddressDetailsEditView {
            override fun showAddressField(field: Address3.AddressField) = Unit
            override fun showTitle(title: String) { shown = title }
            override fun showNotVerified() = Unit
            override fun showSaved() = Unit
            override fun hideLoading() = Unit
        })
        settle { shown != null }
        assertEquals("Start", shown)

        presenter.submitDetails(Address3.AddressField("3", "21", "Ring twice"))
        settle { commands.lastOrNull() is Replace }

        assertEquals(OrderProcessingScreen::class.java, (commands.last() as Replace).screen.javaClass)
        assertEquals(Address3.AddressField("3", "21", "Ring twice"), ride.getOrderInfo(orderId).blockingGet().addresses.first().field)
    }
}
