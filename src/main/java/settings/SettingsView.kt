/*
 * Moxy view interface. The three switch states and the language name each keep one queued call for
 * replay. The dialog and applyLanguage are skipped.
 */
package settings

import model.LanguageItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The settings screen: the switches and language are kept for a new view; the dialog and the restart are not. */
interface SettingsView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDisableVoiceChecked(checked: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDisableSmsChecked(checked: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setActivateLocationChecked(checked: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSelectedLanguage(language: String)

    /**
     * Because it is skipped, a view recreated after rotation does not open the dialog again, and a
     * call made while no view is attached is lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showLanguageDialog(languageList: List<LanguageItem>)

    @StateStrategyType(SkipStrategy::class)
    fun applyLanguage(selectedLanguage: String)
}
