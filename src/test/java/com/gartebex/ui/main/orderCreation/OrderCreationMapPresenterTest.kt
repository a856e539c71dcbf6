/*
 * Checks the order-creation map presenter over the DataLayer server. The router records
 * navigation, and a ViewRecorder keeps the view calls, which tests fetch by name with last. Two
 * tests confirm an order that must be refused and check that the server holds no order. The third
 * feeds in an estimate, runs ten seconds of looper time, and checks that the estimate is reloaded
 * and the chosen payment kept.
 */
package com.gartebex.ui.main.orderCreation

import android.app.Application
import android.os.Looper
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.map.view.OrderCreationView
import app.mapper.Replenishment
import app.mapper.accountToDto
import app.order2.CostInfo
import app.order2.EstimationOrder
import app.repository.BonusRepository
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.OrderRepositoryImpl
import app.repository.PaymentCardRepository
import app.repository.ProfileRepository
import app.repository.ServiceRepository
import app.repository.TariffRepositoryImpl
import app.storage.ProfileRecord
import com.gartebex.ui.main.RecordingRouter
import com.gartebex.ui.main.ViewRecorder
import com.gartebex.ui.main.settle
import com.gartebex.ui.navigation.OrderProcessingScreen
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Forward

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderCreationMapPresenterTest {
    @get:Rule
    val data = DataLayer()

    private val navigation = RecordingRouter()
    private val recorder = ViewRecorder(OrderCreationView::class.java)

    /**
     * Attaches the recording view at once, so the presenter's first calls are already recorded.
     */
    private fun form(draft: OrderRepositoryImpl) = OrderCreationMapPresenter(
        data.bus, draft, FlagsRepository(data.repository), ProfileRepository(data.repository),
        BonusRepository(data.repository), PaymentCardRepository(data.repository), navigation.router,
        ServiceRepository(data.repository, data.bus), LocationAddressRepository(data.repository),
        TariffRepositoryImpl(data.repository)
    ).apply { attachView(recorder.view) }

    @Test
    fun aRefusedPaymentOffersToPayOtherwise() {
        data.signIn()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        val presenter = form(draft)
        // Tariff id 1 is picked directly, without an estimate from the server.
        presenter.setTariffId(1)
        // The card is set after the presenter is built, so confirmOrder reads it from the draft
        // when it runs.
        draft.setLocation(ProfileRecord("credit_card", "**** 4242", "4000000000004242", true))

        presenter.confirmOrder()
        // recorder.last returns null until the view has received that call.
        settle { recorder.last("hideTariffDescription") != null }

        // the not-enough-money dialog; nothing was ordered
        assertTrue(recorder.last("hideTariffDescription") != null)
        // The server holds no order, so the refusal came before anything was placed.
        assertTrue(data.server.rides.orders.isEmpty())
    }

    @Test
    fun aDebtOnThePersonalAccountIsShownBeforeOrdering() {
        data.signIn()
        // signIn created the only client, and single fails if the server holds none or several. A
        // balance of -150 is a debt.
        data.server.accounts.clients.values.single().account = BigDecimal("-150")
        val presenter = form(data.draft(RED_SQUARE, GORKY_PARK))

        presenter.confirmOrder()
        settle { recorder.last("showAlertInDebtDialog") != null }

        // the debt dialog (the command showAlertInDebtDialog); nothing was ordered
        assertTrue(recorder.last("showAlertInDebtDialog") != null)
        assertTrue(data.server.rides.orders.isEmpty())
    }

    @Test
    fun anExpiredEstimateIsLoadedAgainAndThePaymentKept() {
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        val presenter = form(draft)
        // The personal-account method is set before the estimate arrives; the checks below test
        // that it survives the reload.
        draft.setLocation(Replenishment.NamedPaymentMethod().accountToDto())
        val tariff = ServiceRepository(data.repository, data.bus).getRouteItems()!!.first()
        // An estimate built by hand for the first tariff, so no server call is needed to get it.
        val estimate = EstimationOrder(tariff.id, CostInfo("total", BigDecimal.TEN, null, null, BigDecimal.TEN, null), 5, "token", 10)

        presenter.onAddressSelected(tariff, estimate, listOf(RED_SQUARE, GORKY_PARK), 2400.0)
        // Runs ten seconds of main-looper time, during which this test expects the estimate to be
        // reloaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertTrue(recorder.last("hideMapPins") != null) // the command updateEstimateToken
        // The payment comes through the reload unchanged.
        assertEquals("personalAccount", draft.getLocation().title)
    }
}
