/*
 * Loads bonus transactions and per-day reward rows for the history screen and walks through the
 * rows month by month. On first attach it sends two independent requests: the first transaction
 * page, whose last id becomes the cursor that loadTransactions uses for later pages, and the
 * reward rows, which go into the sorted dayStats list. selectedYear and selectedMonth mark the
 * month on screen, and isOldestMonth and isNewestMonth compare every stored row against them to
 * decide the arrow states and to stop navigation at the ends. Errors are logged and the screen is
 * replaced by FailScreen.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.data.remote.LoyaltyApi
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.BonusInfoScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import app.history.ItemConverter
import app.history.RowParser
import app.listeners.isNetworkError
import app.mapper.toStatus
import app.order2.Transaction
import app.order2.TransactionRow
import moxy.InjectViewState
import ru.terrakok.cicerone.Router

@InjectViewState
class BonusHistoryPresenter(private val bonusRepository: LoyaltyApi,
                            private val router: Router) : BasePresenter<TransactionHistoryView>() {

    /**
     * Id of the last transaction shown; it stays 0 until a non-empty page arrives and is then
     * passed to getBonuses as the cursor for the next page.
     */
    private var lastTransactionId: Long = 0
    /**
     * Every reward row received, kept sorted by year then month; the month views are filtered out
     * of it on demand.
     */
    private val dayStats: ArrayList<TransactionRow> = ArrayList()
    private var selectedYear = 0
    private var selectedMonth = 0

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A null cursor asks for the first page, and ItemConverter turns the response into
        // Transaction items.
        subscribe(bonusRepository
                .getBonuses(null)
                .map(ItemConverter),
                { handleTransactionsLoaded(it) },
                { handleFailure(it) }
        )

        subscribe(bonusRepository
                .getRewards()
                .map(RowParser),
                { handleDayStats(it) },
                { handleTransactionsError(it) }
        )
    }

    /**
     * An empty list leaves the cursor and the list untouched.
     */
    fun handleTransactionsLoaded(list: List<Transaction>) {
        if (list.isNotEmpty()) {
            lastTransactionId = list.last().id
            viewState.showTransactions(list as ArrayList<Transaction>)
        }
    }

    /**
     * Requests the page after lastTransactionId and converts each item with toStatus before
     * handling it.
     */
    fun loadTransactions() {
        subscribe(bonusRepository
                .getBonuses(lastTransactionId),
                { handleTransactionsPage(ArrayList(it.map { status -> status.toStatus() })) },
                { handleTransactionsError(it) }
        )
    }

    private fun handleTransactionsPage(list: ArrayList<Transaction>) {
        if (list.isEmpty()) {
            return
        }
        lastTransactionId = list.last().id
        viewState.showTransactions(list)
    }

    private fun handleTransactionsError(e: Throwable) {
        timber.log.Timber.e(e)
        router.replaceScreen(FailScreen(FailScreenData("bonusesTypeVipFragment", isConnectionError = e.isNetworkError())))
    }

    /**
     * An empty response keeps the earlier rows and selection. After sorting, the last row is the
     * newest month: rows for year Y month 12 and year Y+1 month 1 select Y+1 month 1, and only
     * that month's rows are sent to the chart.
     */
    fun handleDayStats(dayStatList: List<TransactionRow>) {
        if (dayStatList.isNotEmpty()) {
            dayStats.clear()
            dayStats.addAll(dayStatList)
            // The sort is stable, so rows within one month keep the order they arrived in.
            dayStats.sortWith(compareBy<TransactionRow>({ it.year }, { it.month }))
            selectedYear = dayStats.last().year
            selectedMonth = dayStats.last().month
            val currentMonth = dayStats.filter {
                it.year == selectedYear && it.month == selectedMonth
            }
            viewState.showDayStats(ArrayList(currentMonth))
            viewState.showControls(isOldestMonth(), isNewestMonth())
        }
    }

    fun handleFailure(e: Throwable) {
        timber.log.Timber.e(e)
        router.replaceScreen(FailScreen(FailScreenData("bonusesTypeVipFragment", isConnectionError = e.isNetworkError())))
    }

    /**
     * True when no stored row falls after the selected month. With selected Y month 12, a row for
     * Y+1 month 3 matches the second branch, because its month alone is smaller.
     */
    private fun isNewestMonth(): Boolean {
        val newestMonth = dayStats.filter {
            when {
                it.year >= selectedYear && it.month > selectedMonth -> true
                it.year > selectedYear -> true
                else -> false
            }
        }
        return newestMonth.isEmpty()
    }

    /**
     * Mirror of isNewestMonth: true when no stored row falls before the selected month.
     */
    private fun isOldestMonth(): Boolean {
        val oldestMonth = dayStats.filter {
            when {
                it.year <= selectedYear && it.month < selectedMonth -> true
                it.year < selectedYear -> true
                else -> false
            }
        }
        return oldestMonth.isEmpty()
    }

    /**
     * Moves to the earliest month after the current one: with selected Y month 12 and rows for Y+1
     * months 1 and 3, the sorted list starts at Y+1 month 1, so that month is selected.
     */
    fun showNextMonth() {
        if (isNewestMonth()) {
            return
        }
        val selectedListDayStats = dayStats.filter {
            when {
                it.year == selectedYear && it.month > selectedMonth -> true
                it.year > selectedYear -> true
                else -> false
            }
        }
        // Sorting puts the nearest later month first, which is the one chosen below.
        val listDayStats = selectedListDayStats.sortedWith(compareBy<TransactionRow>({ it.year }, { it.month }))

        val currDayStats =
                if (listDayStats.isEmpty()) {
                    ArrayList<TransactionRow>()
                } else {
                    selectedYear = listDayStats.first().year
                    selectedMonth = listDayStats.first().month
                    ArrayList(listDayStats.filter { it.year == selectedYear && it.month == selectedMonth })
                }
        viewState.showDayStats(currDayStats)
        // The arrow states are recomputed against the new selection after the chart gets its rows.
        viewState.showControls(isOldestMonth(), isNewestMonth())
    }

    /**
     * Moves to the latest month before the current one, taking the last entry of the sorted
     * earlier rows, so from Y+1 month 1 with rows for Y months 10 and 12 it selects Y month 12.
     */
    fun showPreviousMonth() {
        if (isOldestMonth()) {
            return
        }
        val selectedListDayStats = dayStats.filter {
            when {
                it.year == selectedYear && it.month < selectedMonth -> true
                it.year < selectedYear -> true
                else -> false
            }
        }
        val listDayStats = selectedListDayStats.sortedWith(compareBy<TransactionRow>({ it.year }, { it.month }))

        val currDayStats =
            if (listDayStats.isEmpty()) {
                ArrayList<TransactionRow>()
            } else {
                selectedYear = listDayStats.last().year
                selectedMonth = listDayStats.last().month
                ArrayList(listDayStats.filter { it.year == selectedYear && it.month == selectedMonth })
            }
        viewState.showDayStats(currDayStats)
        viewState.showControls(isOldestMonth(), isNewestMonth())
    }

    /**
     * Leaves this screen through the Cicerone router.
     */
    fun goBack() {
        router.exit()
    }

    fun openBonusInfo() {
        router.navigateTo(BonusInfoScreen())
    }
}
