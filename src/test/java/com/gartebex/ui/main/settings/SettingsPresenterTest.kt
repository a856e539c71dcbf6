/*
 * Checks the language setting of the settings presenter: the current language is shown by its
 * display name on attach, the dialog lists languages by acronym, and a selection is applied,
 * marked and stored. The recording View keeps only the latest value per key, and open() builds a
 * second presenter over the same repository to show that the stored choice survives a new screen.
 */
package com.gartebex.ui.main.settings

import android.app.Application
import app.data.DataLayer
import app.repository.OrderRepositoryImpl
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import com.gartebex.ui.main.PresenterTesting
import model.LanguageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Back
import settings.SettingsView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPresenterTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    /** Records what the screen was told. */
    class View : SettingsView {
        // Keyed by setting; a later call for the same key overwrites the earlier value.
        val shown = mutableMapOf<String, Any>()
        override fun setDisableVoiceChecked(checked: Boolean) { shown["voice"] = checked }
        override fun setDisableSmsChecked(checked: Boolean) { shown["sms"] = checked }
        override fun setActivateLocationChecked(checked: Boolean) { shown["location"] = checked }
        override fun showSelectedLanguage(language: String) { shown["language"] = language }
        override fun showLanguageDialog(languageList: List<LanguageItem>) { shown["languages"] = languageList }
        override fun applyLanguage(selectedLanguage: String) { shown["applied"] = selectedLanguage }
    }

    private fun open() = View().also {
        SettingsPresenter(SettingsRepository(data.repository), ServiceRepository(data.repository, data.bus),
            OrderRepositoryImpl(data.repository), testing.router).attachView(it)
    }

    @Test
    fun aChosenLanguageIsStoredMarkedAndApplied() {
        data.signIn()
        val view = View()
        val presenter = SettingsPresenter(SettingsRepository(data.repository), ServiceRepository(data.repository, data.bus),
            OrderRepositoryImpl(data.repository), testing.router)
        presenter.attachView(view)
        assertEquals("English", view.shown["language"])

        presenter.showLanguages()
        @Suppress("UNCHECKED_CAST")
        val languages = view.shown["languages"] as List<LanguageItem>
        assertEquals(listOf("en", "ru"), languages.map { it.acronym })
        presenter.selectLanguage("ru")
        // Runs pending work so the selection's effects reach the view and storage before the
        // checks.
        testing.idle()

        assertEquals("ru", view.shown["applied"])
        // The list captured before the selection is checked again, so its items were updated in
        // place: en unselected, ru selected.
        assertEquals(listOf(false, true), languages.map { it.isSelected })
        assertEquals("ru", SettingsRepository(data.repository).userName)
        // A freshly attached screen shows the stored language by its display name.
        assertEquals("Русский", open().shown["language"])
    }
}
