/*
 * Checks that saving a new client name through the edit-name presenter stores it, posts one
 * ProfileChangedEvent on the bus, hides the keyboard and leaves the screen with a single Back
 * command. A signed-in profile is seeded with a name first, so attaching the view shows that
 * stored name before the save runs.
 */
package com.gartebex.ui.main.profileScreen.editProfileName

import android.app.Application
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
import profilename.EditProfileNameView
import ru.terrakok.cicerone.commands.Back

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditProfileNamePresenterTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    @Test
    fun theEditedNameIsStoredAnnouncedAndShownNextTime() {
        data.signIn()
        ProfileRepository(data.repository).setName("Anna")
        val shown = mutableListOf<String>()
        val view = object : EditProfileNameView {
            override fun showClientName(name: String) { shown += name }
            override fun hideKeyboard() { shown += "hidden" }
        }
        // The test observer subscribes before the presenter is built, so any event posted while
        // attaching or saving is counted.
        val changes = data.bus.listen(ProfileChangedEvent::class.java).test()
        val presenter = EditProfileNamePresenter(testing.router, data.bus, ProfileRepository(data.repository))
        presenter.attachView(view)

        presenter.saveClientName("Maria")

        // The list order shows that the seeded name reached the view before the keyboard was
        // hidden on save.
        assertEquals(listOf("Anna", "hidden"), shown)
        changes.assertValueCount(1)
        assertTrue(testing.commands.single() is Back)
        assertEquals("Maria", ProfileRepository(data.repository).settingsNode.name)
    }
}
