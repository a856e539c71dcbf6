package com.gartebex.ui.main.ordersList

import android.app.Application
import app.data.DataLayer
import app.order2.OrderShortInfo
import app.orders2.OrderListView
import app.repository.RideRepository
import app.repository.SettingsRepository
import com.gartebex.ui.main.history.RecordingRouter
import com.gartebex.ui.main.history.newOrder
import com.gartebex.ui.main.history.settle
import com.gartebex.ui.navigation.OrderProcessingScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdersListPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val nav = RecordingRouter()

    private class ListView : OrderListView {
        var orders: List<OrderShortInfo>? = null
        var open: ((OrderShortInfo) -> Unit)? = null
        var refreshed = 0
        override fun showEmptyOrders() {
            refreshed++
        }
        override fun showOrders(orders: List<OrderShortInfo>, clickAction: (OrderShortInfo) -> Unit) {
            this.orders = orders
            open = clickAction
        }
    }

    private fun open(view: ListView) =
        OrdersListPresenter(RideRepository(data.repository), SettingsRepository(data.repository), nav.router)
            .apply { attachView(view) }

    @Test
    fun activeOrdersListedAndOpened() {
        data.signIn()
        val first = data.newOrder()
        val second = data.newOrder()
        val view = ListView()
        open(view)
        settle { view.orders != null }

        assertEquals(setOf(first, second), view.orders!!.map { it.id }.toSet())
        assertTrue(view.orders!!.all { it.addresses.first().name.isNotEmpty() })
        view.open!!(view.orders!!.first())
        assertEquals(OrderProcessingScreen::class.java, (nav.commands.single() as Forward).screen.javaClass)
    }

    @Test
    fun withNoActiveOrderTheListGivesWayToOrderCreation() {
        data.signIn()
        val id = data.newOrder()
        RideRepository(data.repository).cancelOrder(id).blockingAwait()
        val view = ListView()
        open(view)
        settle { nav.commands.isNotEmpty() }

        assertTrue(nav.commands[0] is BackTo && nav.commands[1] is Replace)
        assertEquals(null, view.orders)
    }
}
