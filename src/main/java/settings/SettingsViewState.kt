/*
 * Moxy view state written by hand. Each SettingsView method wraps its arguments in a matching
 * command and sends it through execute, which lets the command's strategy update the queue before
 * the command is applied to every attached view.
 */
package settings

import model.LanguageItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

/** The view state of SettingsView. */
class SettingsViewState : MvpViewState<SettingsView>(), SettingsView {

    override fun setDisableVoiceChecked(checked: Boolean) = execute(SetDisableVoiceCheckedCommand(checked))

    override fun setDisableSmsChecked(checked: Boolean) = execute(SetDisableSmsCheckedCommand(checked))

    override fun setActivateLocationChecked(checked: Boolean) = execute(SetActivateLocationCheckedCommand(checked))

    override fun showSelectedLanguage(language: String) = execute(ShowSelectedLanguageCommand(language))

    override fun showLanguageDialog(languageList: List<LanguageItem>) = execute(ShowLanguageDialogCommand(languageList))

    override fun applyLanguage(selectedLanguage: String) = execute(ApplyLanguageCommand(selectedLanguage))

    private fun execute(command: ViewCommand<SettingsView>) {
        // The queue is updated first and the no-view return comes after. With no view attached,
        // the four AddToEndSingle commands wait for the next view and the two Skip commands are
        // gone.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    /**
     * Each setting has its own command class, so AddToEndSingleStrategy keeps one entry per
     * switch. The calls voice true, sms false, voice false leave sms false and voice false,
     * replayed in that order.
     */
    class SetDisableVoiceCheckedCommand(val checked: Boolean) :
        ViewCommand<SettingsView>("setDisableVoiceChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) = view.setDisableVoiceChecked(checked)
    }

    class SetDisableSmsCheckedCommand(val checked: Boolean) :
        ViewCommand<SettingsView>("setDisableSmsChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) = view.setDisableSmsChecked(checked)
    }

    class SetActivateLocationCheckedCommand(val checked: Boolean) :
        ViewCommand<SettingsView>("setActivateLocationChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) = view.setActivateLocationChecked(checked)
    }

    /**
     * A later call replaces the queued name, so a new view shows the last name passed.
     */
    class ShowSelectedLanguageCommand(val language: String) :
        ViewCommand<SettingsView>("showSelectedLanguage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showSelectedLanguage(language)
    }

    /**
     * Keeps a reference to the list. Under SkipStrategy it goes only to the views attached at the
     * call.
     */
    class ShowLanguageDialogCommand(val languageList: List<LanguageItem>) :
        ViewCommand<SettingsView>("showLanguageDialog", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showLanguageDialog(languageList)
    }

    /**
     * Skipped like the dialog, so attaching a new view never applies the language again.
     */
    class ApplyLanguageCommand(val selectedLanguage: String) :
        ViewCommand<SettingsView>("applyLanguage", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.applyLanguage(selectedLanguage)
    }
}
