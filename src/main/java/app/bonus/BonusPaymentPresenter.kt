/*
 * Drives the bonus-payment screen. attachView loads an AccountBalance on an IO thread, and
 * onStateLoaded stores it, switches the view between voluntary and options mode and sets the min
 * and max. The select and reset methods then move selectedIndex through the sorted option array
 * (state.history), or they push hold and limit values, checked against the loaded balance.
 * onBonusEntered validates the amount, stores it through orderManager and starts at most one order
 * request at a time, guarded by paymentStarted. Success rebuilds the navigation stack; a failure
 * raises an ErrorEvent or opens a fail screen.
 */
package app.bonus

import bus.ErrorEvent
import bus.RxBusCommon
import app.data.remote.LoyaltyApi
import app.data.remote.PreferencesStore
import app.listeners.isNetworkError
import app.listeners.newRootScreenAfter
import app.listeners.toApiException
import app.math.StringUtils
import app.order2.BalanceType
import app.order2.AccountBalance
import io.reactivex.rxjava3.kotlin.addTo
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.terrakok.cicerone.Router
import timber.log.Timber
import java.math.BigDecimal
import java.util.Collections

class BonusPaymentPresenter(
        private val bonusStateSource: LoyaltyApi,
        private val orderManager: PreferencesStore,
        private val networkRouter: RxBusCommon,
        private val router: Router
) {
    /**
     * Holds the balance-load and order-request subscriptions; detachView clears them so no
     * callback reaches a later view.
     */
    private val disposables = CompositeDisposable()

    private var view: BonusPaymentView? = null

    /**
     * True while an order request is in flight, so a repeated onBonusEntered only updates the
     * stored amount and starts no second request.
     */
    private var paymentStarted = false
    /**
     * Used until onStateLoaded replaces it with a loaded balance.
     */
    private var state: AccountBalance = EMPTY_STATE
    /**
     * Index into state.history of the chosen option: -1 means none is chosen, and ZERO_INDEX means
     * the first option.
     */
    private var selectedIndex = -1

    companion object {
        private val EMPTY_STATE = AccountBalance(BigDecimal.ZERO, BalanceType.VOLUNTARY, BigDecimal.ZERO, BigDecimal.ZERO, null)
        const val ZERO_INDEX = 0
    }

    fun attachView(view: BonusPaymentView) {
        this.view = view

        // A null source starts no load, so the state stays as it was.
        val bonusState = bonusStateSource.getLoyaltyStatus()

        if (bonusState != null) {
            // Loads on the IO scheduler and delivers to onStateLoaded or onStateError on the main
            // thread, where the view calls are made.
            disposables.add(bonusState
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStateLoaded, this::onStateError))
        }
    }

    fun detachView() {
        // Only the selection is cleared; state is kept until the next attachView load replaces it.
        selectedIndex = -1
        view = null
        disposables.clear()
    }

    /**
     * Accepts text whose value does not exceed state.hold, and every text passes when there is no
     * hold. Empty text counts as zero; text that fails to parse is logged and rejected. E.g. hold
     * 500: "499.5" passes and "600" fails.
     */
    fun validateInput(string: CharSequence): Boolean {
        val maximum = state.hold
        if (maximum == null) return true

        return try {
            var value = BigDecimal.ZERO
            if (!string.isEmpty()) {
                value = BigDecimal(StringUtils.normalizeDecimal(string.toString(), "."))
            }
            value <= maximum
        } catch (e: NumberFormatException) {
            Timber.e(e)
            false
        }
    }

    /**
     * With selectedIndex back at -1, canIncrease checks the first option, so increase stays
     * enabled only when the balance covers it.
     */
    fun resetBonus() {
        selectedIndex = -1
        view?.setSelectionActive(false)

        state.history?.let {
            view?.setIncreaseEnabled(canIncrease(it))
        }
        view?.setBonusValue(BigDecimal(ZERO_INDEX))
    }

    /**
     * In options mode this picks the largest option the balance covers and disables increase; if
     * the balance is below every option, nothing changes. In other modes it shows hold capped by
     * balance, e.g. hold 500 and balance 300 give 300.
     */
    fun selectCurrent() {
        if (state.type == BalanceType.OPTIONS) {
            val options = state.history ?: return
            if (options.isEmpty()) return

            val index = coveredIndex(options)

            when {
                index >= 0 -> {
                    selectedIndex = index
                    view?.setBonusValue(options[index])
                    view?.setSelectionActive(true)
                    view?.setIncreaseEnabled(false)
                }

            }
        } else {
            val hold = state.hold ?: return
            view?.setBonusValue(minOf(hold, state.balance))
        }
    }

    /**
     * Options mode shows the first option and sets selectedIndex to 0 but leaves selection
     * inactive; other modes show the limit only when the balance reaches it.
     */
    fun selectFirst() {
        if (state.type == BalanceType.OPTIONS) {
            val options = state.history ?: return
            if (options.isEmpty()) return

            view?.setBonusValue(options.first())
            view?.setSelectionActive(false)
            selectedIndex = ZERO_INDEX
            view?.setIncreaseEnabled(canIncrease(options))

        } else if (state.limit != null) {
            if (state.balance < state.limit!!) return
            val limit = state.limit ?: return
            view?.setBonusValue(limit)
        }
    }

    /**
     * From index 0 this step reaches -1, shows zero and turns selection inactive; increase is
     * enabled after every step down.
     */
    fun selectPrevious() {
        val options = state.history
        if (options != null) {
            selectedIndex--
            if (selectedIndex >= ZERO_INDEX) view?.setBonusValue(options[selectedIndex])
            else if (selectedIndex == -1) view?.setBonusValue(BigDecimal(ZERO_INDEX))

            view?.setIncreaseEnabled(true)
            view?.setSelectionActive(selectedIndex > -1)
        }
    }

    fun selectNext() {
        val options = state.history
        if (options != null) {
            // Advances only when a next option exists and the balance covers it, e.g. options
            // [100, 200] with balance 150 stay at 100 and disable increase.
            if (options.size > selectedIndex + 1 && options[selectedIndex + 1] <= state.balance) {
                selectedIndex++
                val option = options[selectedIndex]
                view?.setBonusValue(option)
            }

            view?.setIncreaseEnabled(canIncrease(options))
            view?.setSelectionActive(selectedIndex > -1)
        }
    }

    fun onBonusEntered(string: String?) {
        // Commas become dots before parsing, and a null input or null parse result becomes zero.
        var bonus: BigDecimal = (if (string != null) StringUtils.parseDecimal(StringUtils.replace(string, ",", ".")) else null) ?: BigDecimal.ZERO
        // Voluntary mode needs at least the limit, or the whole balance when there is no limit;
        // other modes have no minimum. The max is the balance capped by hold.
        val min = if (state.type == BalanceType.VOLUNTARY) (state.limit ?: state.balance) else BigDecimal(0)
        val max = (if (state.hold != null) minOf(state.balance, state.hold!!) else state.balance)

        if (bonus > max) view?.showErrorMessage(R.string.number_big_than_max)
        if (bonus < min && bonus != BigDecimal.ZERO) view?.showErrorMessage(R.string.number_small_than_min)
        // A bonus equal to BigDecimal.ZERO (scale 0, so not "0.00") skips both bounds. E.g. limit
        // 100, balance 300, hold 200: 150 proceeds, 50 shows the small-number error and returns,
        // and 250 shows the big-number error and returns.
        if (!(bonus >= min && bonus <= max) && bonus != BigDecimal.ZERO) return

        // The amount is stored even when a request is already running.
        orderManager.setBalance(bonus)

        if (!paymentStarted) {
            paymentStarted = true

            // The emitted Long reaches onOrderCreated as the order id, and doFinally clears
            // paymentStarted after success, error or disposal so that a new attempt can start.
            val request = orderManager.fetchUserId()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(this::resetPaymentFlag)

            disposables.add(request
                    .subscribe(this::onOrderCreated, this::onOrderError))
        }
    }

    /** Called once the order's screen is open (OrderProcessingFinished). */
    fun hideProgress() {
        view?.hideProgress()
    }

    private fun resetPaymentFlag() {
        paymentStarted = false
    }

    /**
     * Clears the stored order data, makes the orders list the root, then opens the processing
     * screen for the new id through newRootScreenAfter with this presenter.
     */
    private fun onOrderCreated(id: Long) {
        orderManager.flush()
        orderManager.clearTemp()

        router.newRootScreen(OrdersListScreen())
        router.newRootScreenAfter(OrderProcessingScreen(id), OrderProcessingFinished(this))
    }

    /**
     * Code -10070 goes to the bus as an ErrorEvent and keeps this screen. Any other failure,
     * including one that is not an API error, replaces the screen with a fail screen, which is
     * marked as a connection error when isNetworkError returns true.
     */
    fun onOrderError(e: Throwable) {
        val error = toApiException(e)
        if (error != null && error.code == -10070) {
            networkRouter.send(ErrorEvent())
            view?.hideProgress()
        } else {
            Timber.e(e)

            val data = FailScreenData("departureMapFragment", isConnectionError = isNetworkError(e))
            router.replaceScreen(FailScreen(data))

            view?.hideProgress()
        }
    }

    /**
     * A failed load only hides progress, and state keeps its previous value.
     */
    private fun onStateError(e: Throwable) {
        Timber.e(e)
        view?.hideProgress()
    }

    /**
     * The state is replaced before any view update, so later select calls use the new balance.
     */
    private fun onStateLoaded(state: AccountBalance) {
        this.state = state
        if (state.type == BalanceType.VOLUNTARY) {
            view?.showVoluntaryMode()
        } else {
            view?.showOptionsMode()
        }

        view?.setAvailableBonus(state.balance)

        if (state.type == BalanceType.OPTIONS) {
            state.history?.let { history ->
                if (history.isNotEmpty()) {
                    view?.setMinValue(history.first())
                    // Max is the largest option the balance covers. E.g. options [100, 200, 500]:
                    // balance 200 gives 200, balance 300 (no match) gives 200, and 50 gives zero.
                    if (state.balance > history.last()) {
                        view?.setMaxBonus(history.last())
                    } else {
                        val index = coveredIndex(history)
                        when {
                            index >= 0 -> view?.setMaxBonus(history[index])
                            else -> view?.setMaxBonus(BigDecimal.ZERO)
                        }
                    }
                }
            }
        } else {
            // For a non-options type, the min is the limit only when the balance reaches it,
            // otherwise zero.
            val limit = state.limit
            if (limit != null) {
                if (state.balance >= limit) {
                    view?.setMinValue(limit)
                } else view?.setMinValue(BigDecimal(0))
            }

            val hold = state.hold
            if (hold != null) {
                view?.setMaxBonus(minOf(hold, state.balance))
            }
        }
    }

    /**
     * binarySearch needs the options sorted ascending. An exact balance match is picked, otherwise
     * the largest option below the balance; -1 when the balance is below the first.
     */
    private fun coveredIndex(options: Array<BigDecimal>): Int {
        val found = Collections.binarySearch(options.asList(), state.balance)
        // binarySearch returns -(insertionPoint)-1 on a miss, so -found-2 is insertionPoint-1.
        // E.g. balance 300 in [100, 200, 500] returns -3, which gives index 1.
        return if (found >= 0) found else -found - 2
    }

    /**
     * With selectedIndex -1 this checks the first option. E.g. options [100, 200] with balance 150
     * give true at -1 and false at 0.
     */
    private fun canIncrease(options: Array<BigDecimal>): Boolean {
        return options.size > selectedIndex + 1 && state.balance >= options[selectedIndex + 1]
    }
}
