/*
 * Tests the bonus payment presenter against the DataLayer rule's backend replacement, using a
 * Sheet view that records limits, errors and mode, and a Cicerone navigator that appends every
 * command to a list. Each test signs in, redeems the welcome code, drafts a route, applies its own
 * setup, and only then builds the presenter and attaches the sheet. The presenter loads after that
 * setup, so it sees the changed balance or tariff. Assertions read the recorded sheet state, the
 * navigation list and the server's active orders.
 */
package app.bonus

import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.data.settle
import app.repository.BonusRepository
import app.repository.OrderRepositoryImpl
import app.repository.RideRepository
import com.gartebex.client.voyazhustilimsk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusPaymentPresenterTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    /**
     * Every navigation command lands in commands, so an empty list means the presenter never
     * navigated.
     */
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }

    /**
     * Keeps only what the tests assert (available bonus, limits, voluntary mode, error message
     * ids); the other view callbacks do nothing.
     */
    private class Sheet : BonusPaymentView {
        var available: BigDecimal? = null
        var min: BigDecimal? = null
        var max: BigDecimal? = null
        var voluntary = false
        val errors = ArrayList<Int>()
        override fun setSelectionActive(active: Boolean) = Unit
        override fun setBonusValue(value: BigDecimal) = Unit
        override fun showErrorMessage(message: Int) { errors += message }
        override fun setAvailableBonus(value: BigDecimal) { available = value }
        override fun setMinValue(min: BigDecimal) { this.min = min }
        override fun setMaxBonus(balance: BigDecimal) { max = balance }
        override fun setIncreaseEnabled(enabled: Boolean) = Unit
        override fun showOptionsMode() = Unit
        override fun showVoluntaryMode() { voluntary = true }
        override fun clearInput() = Unit
        override fun hideProgress() = Unit
    }

    /** A member with the welcome bonuses (50) and a route drafted, then [setup]; the sheet as loaded. */
    private fun sheet(setup: (OrderRepositoryImpl) -> Unit = {}): Pair<BonusPaymentPresenter, Sheet> {
        data.signIn()
        BonusRepository(data.repository).redeemCode("WELCOME").blockingAwait()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        // Setup runs after the draft exists but before the presenter is created, so the
        // presenter's first load already sees what it changed.
        setup(draft)
        val sheet = Sheet()
        val presenter = BonusPaymentPresenter(BonusRepository(data.repository), draft, data.bus, cicerone.router)
        presenter.attachView(sheet)
        // A non-null available bonus marks the end of the presenter's first load; limits are
        // asserted only after it.
        settle { sheet.available != null }
        return presenter to sheet
    }

    @Test
    fun amountOutsideTheLimitsMakesNoOrder() {
        val (presenter, sheet) = sheet()

        // With the welcome balance of 50, 20 falls under the minimum and 80 over the maximum, so
        // each entry adds one error in that order.
        presenter.onBonusEntered("20")
        presenter.onBonusEntered("80")

        assertEquals(listOf(R.string.number_small_than_min, R.string.number_big_than_max), sheet.errors)
        assertTrue(commands.isEmpty())
        assertTrue(RideRepository(data.repository).getActiveOrders().blockingGet().isEmpty())
    }

    @Test
    fun optionsAboveTheBalanceAreNotTheMaximum() {
        val (_, sheet) = sheet { draft ->
            data.server.accounts.clients.values.single().bonus = BigDecimal(150)
            // Comfort takes bonuses in the options 50, 100, 200 and 500
            draft.setProfile(data.repository.getTariffsRef().get().orders!!.first { it.id == 2L })
        }
        // Of the options 50, 100, 200 and 500, only 50 and 100 fit the balance of 150, so the
        // maximum is 100, not 150 or 200.
        assertEquals(BigDecimal(100), sheet.max)
    }
}
