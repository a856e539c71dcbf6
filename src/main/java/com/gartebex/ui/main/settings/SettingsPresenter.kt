/*
 * Keeps the settings screen's state in memory. On first attach it loads four values and the list
 * of language codes from SettingsRepository and pushes them to the view. The toggles only flip
 * in-memory flags and echo them to the view; nothing reaches the repository until saveSettings
 * runs from saveAndExit or selectLanguage. Choosing a language also clears favourites and pending
 * requests, starts a payment-info load, and then asks the view to restart in the new locale.
 */
package com.gartebex.ui.main.settings

import com.gartebex.ui.common.base.BasePresenter
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore
import model.LanguageItem
import moxy.InjectViewState
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import ru.terrakok.cicerone.Router
import settings.LanguageComparator
import settings.SettingsView
import java.util.Locale

@InjectViewState
class SettingsPresenter constructor(
    private val settingsStore: SettingsRepository,
    private val dataSource: BonusUseCase,
    private val orderUseCase: PreferencesStore,
    private val router: Router
) : BasePresenter<SettingsView>() {

    /**
     * In-memory copies of the settings; the default "en" is replaced by the stored value on first
     * attach.
     */
    private var voiceDisabled = false
    private var smsDisabled = false
    private var locationActive = false
    private var selectedLanguage: String = "en"
    /**
     * The same list instance is handed to showLanguageDialog on every call.
     */
    private val languages = ArrayList<LanguageItem>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        voiceDisabled = settingsStore.isOnboardingShown
        smsDisabled = settingsStore.isDarkThemeEnabled
        locationActive = settingsStore.isLoggedIn
        selectedLanguage = settingsStore.userName

        val locale = Locale(selectedLanguage)
        // Gives the stored language's name in that language itself: "fr" yields "français", which
        // is shown as "Français" after capitalize.
        val displayName: String = locale.getDisplayName(Locale(selectedLanguage))

        val languageAcronyms = settingsStore.languages

        // Each code becomes an item that is flagged selected only when it equals the stored code
        // exactly. Once the list holds two or more items, it is re-sorted with LanguageComparator
        // after every add.
        languageAcronyms.forEach { languageAcronym ->
            val item = Locale(languageAcronym)
                .getDisplayName(Locale(languageAcronym))
                .capitalize()
            languages.add(
                LanguageItem(
                    acronym = languageAcronym,
                    displayName = item,
                    isSelected = languageAcronym.contentEquals(selectedLanguage)
                )
            )
            if (languages.size > 1)
                languages.sortWith(LanguageComparator())
        }

        viewState.setDisableVoiceChecked(voiceDisabled)
        viewState.setDisableSmsChecked(smsDisabled)
        viewState.setActivateLocationChecked(locationActive)
        viewState.showSelectedLanguage(displayName.capitalize())
    }

    fun toggleVoice() {
        voiceDisabled = !voiceDisabled
        viewState.setDisableVoiceChecked(voiceDisabled)
    }

    fun toggleSms() {
        smsDisabled = !smsDisabled
        viewState.setDisableSmsChecked(smsDisabled)
    }

    fun toggleLocation() {
        locationActive = !locationActive
        viewState.setActivateLocationChecked(locationActive)
    }

    fun showLanguages() {
        viewState.showLanguageDialog(languages)
    }

    fun selectLanguage(languageAcronym: String) {
        selectedLanguage = languageAcronym
        // The old flag is cleared before the new one is set, so at most one item stays selected.
        // An unknown code leaves no item selected and shows no new name, but it is still saved and
        // applied.
        languages.firstOrNull { it.isSelected }?.isSelected = false
        languages.firstOrNull { it.acronym == languageAcronym }?.let {
            it.isSelected = true
            viewState.showSelectedLanguage(it.displayName)
        }
        // Saving happens before applyLanguage because that call finishes the activity.
        saveSettings()
        orderUseCase.clearFavourites()
        (dataSource as ServiceRepository).clearPendingRequest()
        // The load's results and errors are ignored, since both callbacks are empty.
        subscribe((dataSource as ServiceRepository).loadPaymentInfo(), { }, { })
        viewState.applyLanguage(languageAcronym)
    }

    private fun saveSettings() {

        settingsStore.setSoundEnabled(voiceDisabled)
        settingsStore.setVibrationEnabled(smsDisabled)
        settingsStore.setMyLocationActivated(locationActive)
        settingsStore.setLanguage(selectedLanguage)
    }

    /**
     * Called from the toolbar action: it persists the current flags and language, then leaves
     * through the Cicerone router.
     */
    fun saveAndExit() {
        saveSettings()
        router.exit()
    }
}
