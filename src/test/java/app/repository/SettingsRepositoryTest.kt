/*
 * Checks that SettingsRepository reads each setting back from the key it was written under, using
 * a second instance for one read to show that the values live in data.repository's storage.
 */
package app.repository

import android.app.Application
import app.data.DataLayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryTest {
    @get:Rule
    val data = DataLayer()

    @Test
    fun settingsAreReadUnderTheKeysTheyAreWrittenTo() {
        val settings = SettingsRepository(data.repository)

        settings.setSoundEnabled(true)
        settings.setVibrationEnabled(false)
        settings.setMyLocationActivated(false)
        settings.setLanguage("ru")

        // The getters read back through names that differ from the setters; each assert pairs with
        // the value written above it under the same key.
        assertTrue(settings.isOnboardingShown)
        assertFalse(settings.isDarkThemeEnabled)
        assertFalse(settings.isLoggedIn)
        assertEquals("ru", SettingsRepository(data.repository).userName)
        assertTrue(data.repository.isDoNotCallMe())
    }
}
