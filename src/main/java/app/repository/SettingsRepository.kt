package app.repository

import app.data.DataRepository

class SettingsRepository(private val dataSource: DataRepository) {

    /**
     * Computed on every access, so it reflects the stored preference at read time rather than a
     * value captured at construction.
     */
    val isLoggedIn: Boolean
        get() = dataSource.isPreferenceSet()

    fun isOnboardingShown(): Boolean {
        return dataSource.isPreferenceSetTwo()
    }

    fun setOnboardingShown(value: Boolean) {
        dataSource.setPreferenceFlagTwo(value)
    }

    fun isDarkThemeEnabled(): Boolean = dataSource.isPreferenceSetThree()

    fun setDarkThemeEnabled(value: Boolean) {
        dataSource.setAppFlagThree(value)
    }

    fun isSoundEnabled(): Boolean = dataSource.isPreferenceSetFour()

    fun setSoundEnabled(value: Boolean) {
        dataSource.setPreferenceFlagFour(value)
    }

    fun setVibrationEnabled(value: Boolean) {
        dataSource.setPreferenceFlagFive(value)
    }

    fun hasActiveRide(): Boolean {
        return dataSource.isCachedBool()
    }

    /**
     * Only clearOptions runs here; clearPreferences below is a separate call.
     */
    fun resetCache() {
        dataSource.clearOptions()
    }

    fun getUserName(): String {
        return dataSource.getPreferenceString()
    }

    fun getLanguages(): List<String> = dataSource.getSupportedLanguages()

    /**
     * createPricingConfig is called on every read; only its accessToken is returned.
     */
    fun getAccessToken(): String {
        return dataSource.createPricingConfig().accessToken
    }

    fun clearPreferences() {
        dataSource.clearPreferences()
    }

    fun setNotificationsEnabled(value: Boolean) {
        dataSource.setAppFlag(value)
    }

    fun setLanguage(languageAcronym: String) {
        dataSource.setLanguageAcronym(languageAcronym)
    }
}
