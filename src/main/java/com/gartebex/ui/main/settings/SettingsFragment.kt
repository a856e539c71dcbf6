/*
 * Runs the settings screen as a Moxy view. Taps on four label text views go to SettingsPresenter,
 * which flips its own state and calls back through the SettingsView methods here to set the
 * matching switch or language label. The toolbar action asks the presenter to save and leave.
 * Picking a language goes through a dialog whose adapter calls the presenter, which then calls
 * applyLanguage to rewrite the resources' locale and restart MainActivity. Every view lookup goes
 * through requireView(), so these callbacks expect the fragment's view to exist.
 */
package com.gartebex.ui.main.settings

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import com.suke.widget.SwitchButton
import app.listeners.setOnClickAction
import model.LanguageItem
import moxy.presenter.InjectPresenter
import settings.LanguageAdapter
import settings.SettingsView
import app.ui.BaseFragment
import java.util.Locale

class SettingsFragment() :
    BaseFragment(),
    SettingsView {

    companion object {
        const val DEFAULT_CODE = 0
    }

    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    /**
     * All four rows are wired the same way. Each label is raised above its siblings with
     * bringToFront so it is drawn and takes touches on top, and its click runs one presenter
     * action. The switches are set only from the presenter's callbacks, never directly by these
     * clicks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The toolbar listener saves every setting before the router leaves the screen; toggling a
        // row alone does not persist anything.
        setupToolbar(toolbar, listener = { presenter.saveAndExit() })
        val settingsDisableSmsTextView = requireView().findViewById<TextView>(R.id.settingsDisableSmsTextView)
        settingsDisableSmsTextView.bringToFront()
        val textView = requireView().findViewById<TextView>(R.id.settingsDisableSmsTextView)
        setOnClickAction(textView) {
            presenter.toggleSms() }
        val settingsDisableVoiceTextView =
            requireView().findViewById<TextView>(R.id.settingsDisableVoiceTextView)
        settingsDisableVoiceTextView.bringToFront()
        val textView1 = requireView().findViewById<TextView>(R.id.settingsDisableVoiceTextView)
        setOnClickAction(textView1) {
            presenter.toggleVoice()
        }
        val settingsActivateMyLocationTextView =
            requireView().findViewById<TextView>(R.id.settingsActivateMyLocationTextView)
        settingsActivateMyLocationTextView.bringToFront()
        val textView2 = requireView().findViewById<TextView>(R.id.settingsActivateMyLocationTextView)
        setOnClickAction(textView2) {
            presenter.toggleLocation()
        }
        val settingsLanguageTextView =
            requireView().findViewById<TextView>(R.id.settingsLanguageTextView)
        settingsLanguageTextView.bringToFront()
        val textView3 = requireView().findViewById<TextView>(R.id.settingsLanguageTextView)
        setOnClickAction(textView3) {
            presenter.showLanguages()
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_settings

    override fun setDisableVoiceChecked(checked: Boolean) {
        val settingsDisableVoiceSwitchButton =
            requireView().findViewById<SwitchButton>(R.id.settingsDisableVoiceSwitchButton)
        settingsDisableVoiceSwitchButton.isChecked = checked
    }

    override fun setActivateLocationChecked(checked: Boolean) {
        val settingActivateMyLocationSwitchButton =
            requireView().findViewById<SwitchButton>(R.id.settingActivateMyLocationSwitchButton)
        settingActivateMyLocationSwitchButton.isChecked = checked
    }

    /**
     * Receives an already capitalized name from the presenter, for example "English" for the code
     * "en".
     */
    override fun showSelectedLanguage(language: String) {
        val settingsSetLanguageTextView =
            requireView().findViewById<TextView>(R.id.settingsSetLanguageTextView)
        settingsSetLanguageTextView.text = language
    }

    /**
     * Builds a configuration that holds only the new locale, for example Locale("de") for "de". It
     * pushes that configuration into both the application's resources and this fragment's
     * resources, so strings loaded afterwards use the new language. When the fragment has no
     * activity, nothing changes.
     */
    override fun applyLanguage(selectedLanguage: String) {
        val locale = Locale(selectedLanguage)
        val configuration = Configuration()
        configuration.setLocale(locale)
        val activity = getActivity()

        if (activity != null) {
            val applicationContext = activity.applicationContext
            if (applicationContext != null) {
                val appResources = applicationContext.resources
                appResources?.updateConfiguration(configuration, getResources().displayMetrics)
            }

            getResources().updateConfiguration(configuration, getResources().displayMetrics)

            // Restart the screen so the new locale takes effect
            activity.finish()
            // A fresh MainActivity is started from the finishing activity, so its layouts inflate
            // under the updated configuration.
            val intent = Intent(activity, MainActivity::class.java)
            startActivity(intent)
        }
    }

    override fun showLanguageDialog(languageList: List<LanguageItem>) {
        val activity = getActivity()
        if (activity != null) {
            // Inflated with no parent because the dialog supplies its own container.
            val dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_set_language, null)
            val create = AlertDialog.Builder(activity)
                .setView(dialogView)
                .create()
            val dialogLanguageRecyclerView =
                dialogView.findViewById<RecyclerView>(R.id.dialogSetLanguageRecyclerView)
            // Runs when a row is tapped. The presenter records and applies the choice first, and
            // only then is the dialog dismissed. The list passed in is the presenter's own list,
            // whose isSelected flags the presenter updates.
            val adapter = LanguageAdapter(languageList) { languageAcronym ->
                presenter.selectLanguage(
                    languageAcronym
                )
                create.dismiss()
            }
            dialogLanguageRecyclerView.adapter = adapter
            create.show()
        }
    }

    override fun setDisableSmsChecked(checked: Boolean) {
        val settingsDisableSmsSwitchButton =
            requireView().findViewById<SwitchButton>(R.id.settingsDisableSmsSwitchButton)
        settingsDisableSmsSwitchButton.isChecked = checked
    }
}
