/*
 * Loads the user's cards together with the default card, maps them into payment preferences and
 * tracks which replenishment method the user has chosen. Loading runs again on every view attach
 * and after each successful payment, and the selection is restored by id each time. Load, add-card
 * and pay failures are logged and replace this screen with a fail screen.
 */
package com.gartebex.ui.main.paymentMethods.replenishment.selection

import app.listeners.isNetworkError
import app.mapper.Replenishment
import app.order2.CardAdditionRef
import app.repository.PaymentCardRepository
import app.rx.ZipOperators
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.AdditionCardScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import timber.log.Timber
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import selection.ReplenishmentMethodsMapper
import selection.ReplenishmentSelectionView

@InjectViewState
class ReplenishmentSelectionPresenter
constructor(
    private val router: Router,
    private val interactor: PaymentCardRepository
) : BasePresenter<ReplenishmentSelectionView>() {

    // Set only by a successful load, and onPaymentMethodSelected reads it, so a load must have
    // finished first.
    private lateinit var replenishmentMethodList: ArrayList<Replenishment.ReplenishmentMethod>
    // Kept across reloads and matched by id, not identity; it may come from setInitialMethod
    // before any list has loaded.
    private var selectedMethod: Replenishment.ReplenishmentMethod? = null

    override fun attachView(view: ReplenishmentSelectionView) {
        super.attachView(view)
        // Each attach reloads, so coming back to the screen fetches the list again.
        loadReplenishmentMethods()
    }

    private fun loadReplenishmentMethods() {
        subscribeForResult(
            ZipOperators.zipPair(interactor.getCards(), interactor.getDefaultCard())
                .map(ReplenishmentMethodsMapper),
            { handlePaymentMethodsLoaded(it) },
            { handleLoadMethodsError(it) })
    }

    private fun handlePaymentMethodsLoaded(paymentMethods: List<Replenishment.PayPreference>) {
        val personalAccount = paymentMethods.firstOrNull { it is Replenishment.NamedPaymentMethod } as Replenishment.NamedPaymentMethod
        viewState.showBalance(personalAccount.balance)
        // Only replenishment methods become list rows, so the named account that supplies the
        // balance is not selectable.
        replenishmentMethodList = ArrayList(paymentMethods.filterIsInstance<Replenishment.ReplenishmentMethod>())
        viewState.showPaymentMethods(replenishmentMethodList)
        // Position of the previously selected method, or the first one when it is not in the list
        var index = 0
        for (method in replenishmentMethodList) {
            // The id null check keeps a method without an id from matching when nothing is
            // selected. For example, ids [5, 7] with selected id 7 give index 1, and selected id 9
            // keeps index 0.
            if (method.id != null && method.id == selectedMethod?.id) {
                index = replenishmentMethodList.indexOf(method)
            }
        }
        viewState.selectPaymentMethod(index)
        if (replenishmentMethodList.isNotEmpty()) {
            // Stores the list's own instance, so later indexOf calls in onPaymentMethodSelected
            // find it.
            selectedMethod = replenishmentMethodList[index]
            viewState.showGoToPayButton()
        } else {
            viewState.hideGoToPayButton()
        }
    }

    private fun handleLoadMethodsError(throwable: Throwable) {
        Timber.e(throwable)
        showFailScreen(throwable)
    }

    fun openAddCardScreen() {
        subscribeForResult(interactor.observeProfile(), {
            // The profile's card id and redirect url are passed to the add-card screen.
            router.navigateTo(AdditionCardScreen(CardAdditionRef(it.cardId, it.redirectUrl)))
        }, { handleAddCardError(it) })
    }

    private fun handleAddCardError(throwable: Throwable) {
        Timber.e(throwable)
        showFailScreen(throwable)
    }

    fun onPayClicked() {
        selectedMethod?.let {
            // With no selection, or a selection without an id, the click does nothing.
            val id = it.id ?: return
            subscribeForCompletion(interactor.selectCard(id),
                { handlePaySuccess() },
                { error -> handlePayError(error) })
        }
    }

    fun onPaymentMethodSelected(paymentMethod: Replenishment.PayPreference) {
        // Other preference kinds are ignored and leave the current selection unchanged.
        if (paymentMethod is Replenishment.CardPaymentMethod) {
            selectedMethod = paymentMethod
            viewState.selectPaymentMethod(replenishmentMethodList.indexOf(paymentMethod))
        }
    }

    private fun showFailScreen(throwable: Throwable) {
        val data = FailScreenData(
                "replenishmentSelectionFragment",
                previousScreenParcelable = selectedMethod,
                isConnectionError = throwable.isNetworkError()
        )
        // replaceScreen swaps this screen out for the fail screen instead of stacking the fail
        // screen on top of it.
        router.replaceScreen(FailScreen(data))
    }

    private fun handlePaySuccess() {
        // Reloading refreshes the balance and the list behind the success dialog.
        loadReplenishmentMethods()
        viewState.showSuccessDialog()
    }

    private fun handlePayError(throwable: Throwable) {
        Timber.e(throwable)
        showFailScreen(throwable)
    }

    fun onNavigationClicked() {
        router.exit()
    }

    fun onSuccessDialogDismissed() {
        router.exit()
    }

    // Called from the fragment's onCreate, before the first load, so the first list shown can
    // preselect this method.
    infix fun setInitialMethod(method: Replenishment.ReplenishmentMethod) {
        selectedMethod = method
    }
}
