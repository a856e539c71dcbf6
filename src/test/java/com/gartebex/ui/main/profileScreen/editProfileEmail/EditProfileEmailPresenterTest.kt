/*
 * Checks that saving an email in the profile editor publishes one profile change, sends one Back
 * command, and keeps the email in storage. A second presenter over a new repository shows that
 * email as soon as its view is attached. The view records shown emails and keyboard hiding in one
 * list, in call order.
 */
package com.gartebex.ui.main.profileScreen.editProfileEmail

import android.app.Application
import app.clientemail.view.ClientEmailView
import app.data.DataLayer
import app.repository.ProfileRepository
import bus.ProfileChangedEvent
import com.gartebex.ui.main.PresenterTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Back

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditProfileEmailPresenterTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    @Test
    fun theEditedEmailIsStoredAnnouncedAndShownNextTime() {
        data.signIn()
        val shown = mutableListOf<String>()
        val view = object : ClientEmailView {
            override fun showClientEmail(email: String) { shown += email }
            // Keyboard hiding is recorded in the same list as the emails, so shown.last() reflects
            // whichever came last.
            override fun hideKeyboard() { shown += "hidden" }
        }
        val changes = data.bus.listen(ProfileChangedEvent::class.java).test()
        EditProfileEmailPresenter(testing.router, data.bus, ProfileRepository(data.repository)).apply {
            attachView(view)
            saveClientEmail("anna@example.com")
        }
        changes.assertValueCount(1)
        // Saving goes back once and sends no other navigation.
        assertTrue(testing.commands.single() is Back)

        EditProfileEmailPresenter(testing.router, data.bus, ProfileRepository(data.repository)).attachView(view)
        // The new presenter reads the stored email and shows it on attach, with no settle needed.
        assertEquals("anna@example.com", shown.last())
    }
}
