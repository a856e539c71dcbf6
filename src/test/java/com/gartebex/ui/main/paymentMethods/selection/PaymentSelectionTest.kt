/*
 * Tests the payment-method screen and the debt top-up flow built on it. A lazily created
 * PaymentSelectionPresenter is attached to fake views that keep what they were shown. A Cicerone
 * navigator appends every command to commands. The first test binds a card, picks it for a draft
 * order, and checks the server order's payment id. The second test gets the client into debt and
 * binds two cards. It clicks the second card, follows the Forward to the amount screen and the
 * Replace to the card-choice screen, and pays the debt there with the chosen method preselected.
 */
package com.gartebex.ui.main.paymentMethods.selection

import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.data.bindCard
import app.data.rideIntoDebt
import app.data.settle
import app.mapper.Replenishment.PayPreference
import app.repository.OrderRepositoryImpl
import app.repository.PaymentCardRepository
import app.repository.RideRepository
import app.repository.ServiceRepository
import com.gartebex.ui.main.paymentMethods.replenishment.ReplenishmentPresenter
import com.gartebex.ui.main.paymentMethods.replenishment.selection.ReplenishmentSelectionPresenter
import com.gartebex.ui.navigation.ReplenishmentScreen
import com.gartebex.ui.navigation.ReplenishmentSelectionScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import selection.ReplenishmentSelectionView
import view.PaymentSelectionView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentSelectionTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    /**
     * The navigator is set at construction, so router commands are recorded as they are issued.
     */
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }

    private class Methods : PaymentSelectionView {
        var methods: List<PayPreference>? = null
        /**
         * -1 means no selection has been shown yet.
         */
        var selected = -1
        /**
         * sheet holds the method from the normal payment sheet and debtSheet the method from the
         * negative-balance sheet. Which one is set shows which sheet the presenter opened.
         */
        var sheet: PayPreference? = null
        var debtSheet: PayPreference? = null
        override fun showProgress() = Unit
        override fun hideProgress() = Unit
        override fun showPaymentMethods(paymentMethodList: List<PayPreference>) { methods = paymentMethodList }
        override fun setSelectedIndex(position: Int) { selected = position }
        override fun showAddCardError() = Unit
        override fun showPaymentDialog(payPreference: PayPreference) { sheet = payPreference }
        override fun showNegativeBalanceDialog(payPreference: PayPreference) { debtSheet = payPreference }
    }

    private class DebtScreen : ReplenishmentSelectionView {
        var methods: List<PayPreference>? = null
        var selected = -1
        /**
         * Null until the screen reports a balance.
         */
        var balance: Float? = null
        var paid = false
        override fun showPaymentMethods(paymentMethodList: List<PayPreference>) { methods = paymentMethodList }
        override fun selectPaymentMethod(position: Int) { selected = position }
        override fun showBalance(balance: Float) { this.balance = balance }
        override fun showGoToPayButton() = Unit
        override fun hideGoToPayButton() = Unit
        override fun showSuccessDialog() { paid = true }
    }

    /**
     * Created on first use, after the DataLayer rule has run.
     */
    private val presenter by lazy {
        PaymentSelectionPresenter(
            cicerone.router, data.bus, ServiceRepository(data.repository, data.bus), OrderRepositoryImpl(data.repository),
            PaymentCardRepository(data.repository), RideRepository(data.repository)
        )
    }

    /** The payment screen shown (again): its list as loaded. */
    private fun show(view: Methods = Methods()): Methods {
        // Clearing the list first makes settle wait for a new load, not the one from an earlier
        // show.
        view.methods = null
        presenter.attachView(view)
        settle { view.methods != null }
        return view
    }

    /**
     * single() fails unless exactly one card is listed.
     */
    private fun Methods.card() = methods!!.single { it.type == "credit_card" }

    @Test
    fun methodsListedAndOneChosenForTheDraftOrder() {
        data.signIn()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        val card = data.bindCard()
        val view = show()
        assertEquals(listOf("cash", "personalAccount", "credit_card"), view.methods!!.map { it.type })
        // The order is cash, account, then card, and the first entry is selected by default.
        assertEquals(0, view.selected)

        presenter.onPaymentMethodClicked(view.card())
        presenter.selectPaymentMethod(view.sheet!!)

        // Selecting from the card's sheet moves the selection to index 2. Once saved, the draft
        // order's payment is the bound card.
        assertEquals(2, view.selected)
        val order = draft.fetchUserId().blockingGet()
        assertEquals(card, RideRepository(data.repository).getOrderInfo(order).blockingGet().payment!!.id)
    }

    /** The card-choice screen that pays the debt, opened with [method] (or none) chosen. */
    private fun payDebt(method: app.mapper.Replenishment.ReplenishmentMethod?): DebtScreen {
        val debt = DebtScreen()
        ReplenishmentSelectionPresenter(cicerone.router, PaymentCardRepository(data.repository)).apply {
            method?.let { setInitialMethod(it) }
            attachView(debt)
            settle { debt.methods != null }
            assertTrue(debt.balance!! < 0)
            debt.methods = null
            onPayClicked()
        }
        settle { debt.paid && debt.methods != null }
        assertEquals(0f, debt.balance)
        return debt
    }

    @Test
    fun topUpFromACardsSheetGoesThroughTheAmountToThatCard() {
        data.signIn()
        data.rideIntoDebt()
        data.bindCard("4242424242424242")
        data.bindCard("5555555555554444")
        val view = show()
        // Index 1 among the cards, so the second bound card.
        val second = view.methods!!.filter { it.type == "credit_card" }[1]

        // With the client in debt, clicking a card opens the negative-balance sheet. Choosing
        // top-up there forwards to the amount screen.
        presenter.onPaymentMethodClicked(second)
        presenter.onReplenishmentSelected(view.debtSheet as app.mapper.Replenishment.ReplenishmentMethod)
        val amount = (commands.single() as Forward).screen as ReplenishmentScreen
        ReplenishmentPresenter(cicerone.router).apply {
            // The amount screen's presenter gets the method from the Forward's fragment arguments,
            // as the real fragment would.
            setReplenishmentMethod(amount.fragment.requireArguments().getParcelable("replenishmentMethod")!!)
            onReplenishClicked()
        }
        val choice = (commands.last() as Replace).screen as ReplenishmentSelectionScreen
        // The card-choice screen is opened with the method carried by the Replace's arguments.
        val debt = payDebt(choice.fragment.requireArguments().getParcelable("replenishmentMethod"))

        // The debt screen preselects index 1 for the card chosen on the first screen.
        assertEquals(1, debt.selected)
    }
}
