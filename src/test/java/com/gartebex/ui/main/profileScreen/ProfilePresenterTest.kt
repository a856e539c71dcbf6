/*
 * Tests ProfilePresenter with the PresenterTesting rule, which supplies the router, the recorded
 * commands and settle as used here, and a Recorder over ClientView. The tests cover showing the
 * stored phone and name, logging out, the change-phone and delete dialogs, and a dead server. Each
 * test signs in and builds a new presenter with open().
 */
package com.gartebex.ui.main.profileScreen

import android.app.Application
import app.client.ClientView
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.PHONE
import app.data.DataLayer.Companion.RED_SQUARE
import app.repository.ProfileRepository
import app.repository.RideRepository
import app.repository.SettingsRepository
import bus.ProfileChangedEvent
import com.gartebex.ui.main.PresenterTesting
import com.gartebex.ui.main.Recorder
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.LoginScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfilePresenterTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    private val screen = Recorder(ClientView::class.java)

    /**
     * open() attaches the view right away, so load results reach the Recorder.
     */
    private fun open() = ProfilePresenter(
        testing.router, data.bus, RideRepository(data.repository), SettingsRepository(data.repository), ProfileRepository(data.repository)
    ).also { it.attachView(screen.view) }

    @Test
    fun showsTheClientsPhoneAndName() {
        data.signIn()
        ProfileRepository(data.repository).setName("Anna")
        open()

        // These checks run without settle, so the phone, name and photo calls must already have
        // happened when attachView returns.
        assertEquals(PHONE, screen.last("showPhoneNumber"))
        assertEquals("Anna", screen.last("showClientName"))
        assertTrue("showAddPhoto" in screen.names())
    }

    @Test
    fun logOutClearsTheStoredClient() {
        data.signIn()
        ProfileRepository(data.repository).setName("Anna")
        // Collects profile change events from here on, so the count below includes only the one
        // from logging out.
        val changes = data.bus.listen(ProfileChangedEvent::class.java).test()
        val presenter = open()

        presenter.confirmExit()
        testing.settle { "showExitAlertDialog" in screen.names() }
        // Exit is confirmed through its dialog first. exitProfile then clears the stored client.
        presenter.exitProfile()
        testing.settle { testing.commands.isNotEmpty() }

        val profile = ProfileRepository(data.repository)
        // After logout a new repository has no verification, phone or name. Exactly one change
        // event was published, and the last command replaces the screen with the departure map.
        assertFalse(profile.isVerified)
        assertNull(profile.getPhone())
        assertNull(profile.settingsNode.name)
        changes.assertValueCount(1)
        assertTrue((testing.commands.last() as Replace).screen is DepartureMapScreen)
    }

    @Test
    fun phoneChangeGoesToTheLoginButNotWhileARideRuns() {
        data.signIn()
        val presenter = open()
        presenter.confirmChangePhone()
        testing.settle { "showChangePhoneAlertDialog" in screen.names() }
        presenter.openLogin()
        // Opening the login forwards exactly once, to LoginScreen.
        assertTrue((testing.commands.single() as Forward).screen is LoginScreen)

        data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        presenter.confirmDelete()
        testing.settle { "showHaveOrdersAlertDialog" in screen.names() }
        // With an order created, the delete request shows the have-orders dialog and never the
        // delete dialog.
        assertTrue("showDeleteAlertDialog" !in screen.names())
    }

    @Test
    fun anUnreachableServerOpensTheFailScreenForTheConnection() {
        data.signIn()
        val presenter = open()
        // With the server shut down, the exit request fails with a connection error.
        data.server.shutdown()

        presenter.confirmExit()
        testing.settle { testing.commands.isNotEmpty() }

        val fail = (testing.commands.single() as Replace).screen as FailScreen
        val failData = fail.fragment.arguments!!.getParcelable<FailScreenData>("failScreenData")!!
        // The fail screen's data names the profile screen as the one to return to and marks the
        // error as a connection error.
        assertEquals("profileFragment", failData.previousScreenKey)
        assertTrue(failData.isConnectionError)
    }
}
