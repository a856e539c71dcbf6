/*
 * Drives the fail-screen presenter against a recording status view and checks both the message it
 * shows and where retry navigates. Each test builds the presenter through fail(), which attaches
 * the view before showFailure, so the message call is recorded when the test reads it. Navigation
 * is read from the last command the PresenterTesting rule collected, and that command must be a
 * Replace. The caller's fragment name in FailScreenData picks the screen returned to, and an
 * unknown name falls back to the splash screen.
 */
package com.gartebex.ui.main.failScreen

import android.app.Application
import android.os.Looper
import app.data.DataLayer
import app.repository.SettingsRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.PresenterTesting
import com.gartebex.ui.main.Recorder
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Replace
import view.status.StatusView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FailScreenPresenterTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    private val screen = Recorder(StatusView::class.java)

    /**
     * Builds a presenter on the rule's router and settings and attaches the recording view before
     * showFailure, so the message call lands on the recorder.
     */
    private fun fail(data: FailScreenData) =
        FailScreenPresenter(testing.router, SettingsRepository(this.data.repository)).also {
            it.attachView(screen.view)
            it.showFailure(data)
        }

    /**
     * Returns the screen of the newest navigation command. It throws ClassCastException if that
     * command is not a Replace, and NoSuchElementException if no command was sent.
     */
    private fun replacedBy() = (testing.commands.last() as Replace).screen

    @Test
    fun retryReturnsToTheScreenThatFailed() {
        // With isConnectionError set, the check-connection text is shown; the retry still lands on
        // the order-processing screen named by the caller.
        val presenter = fail(FailScreenData("orderProcessingFragment", previousScreenData = 42L, isConnectionError = true))
        assertEquals(R.string.fail_screen_please_check_connection, screen.last("showMessage"))

        presenter.navigateToPreviousScreen()

        assertTrue(replacedBy() is OrderProcessingScreen)
    }

    @Test
    fun theRetryTimerAsksTheViewToRetry() {
        val presenter = fail(FailScreenData("departureMapFragment"))
        // No connection flag is set, so the generic something-went-wrong text is shown.
        assertEquals(R.string.fail_screen_something_went_wrong, screen.last("showMessage"))

        presenter.scheduleRetry()
        assertTrue(presenter.hasPendingTask())
        // Moves the main looper's clock 16 seconds ahead, so the delayed task from scheduleRetry
        // runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))

        // The timer's only visible effect is that the view's last call is clearMessage; navigation
        // happens only when the test calls navigateToPreviousScreen.
        assertEquals("clearMessage", screen.names().last())
        presenter.navigateToPreviousScreen()
        assertTrue(replacedBy() is DepartureMapScreen)
    }

    @Test
    fun anUnknownCallerGivesTheStartAgain() {
        // A name the presenter does not match sends the app back to the splash screen.
        fail(FailScreenData("noSuchFragment")).navigateToPreviousScreen()

        assertTrue(replacedBy() is SplashScreen)
    }
}
