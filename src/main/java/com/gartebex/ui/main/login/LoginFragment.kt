/*
 * Renders the phone login screen and passes user actions to LoginPresenter, which answers through
 * the LoginView methods. Every country change goes through applyCountry, whether it is the
 * presenter's first loaded country or a pick from the dialog. applyCountry resets the number field
 * and installs a formatting watcher for that country's mask. The Next button joins the dial code
 * and the typed number with a space before submitting them. When the server asks for a captcha,
 * the SafetyNet result is sent back to the presenter.
 */
package com.gartebex.ui.main.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import com.google.android.gms.safetynet.SafetyNet
import app.listeners.focusEditText
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.listeners.showErrorMessage
import app.timer.FlagIcons
import login.CountryAdapter
import login.LoginView
import app.order2.Country
import moxy.presenter.InjectPresenter
import watcher.PhoneTextWatcher
import java.util.Locale

class LoginFragment : BaseFragment(), LoginView {

    override val layoutResId: Int = R.layout.fragment_login

    /**
     * Holds the watcher for the current country, so the next applyCountry can detach it before
     * attaching a new one.
     */
    private var phoneTextWatcher: PhoneTextWatcher? = null

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    internal fun applyCountry(country: Country): Unit {
        val phoneCode = "+${country.dialCode}"
        // Countries without an ISO code get the fixed default hint instead of their own.
        val hint = if (country.isoCode.isEmpty()) "XXXXXXXXXXXXXX" else country.hint
        // The typed number is cleared because it was formatted for the previous country's mask.
        requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText).text.clear()
        requireView().findViewById<TextView>(R.id.loginCountryPhoneCodeEditText)
            .text = phoneCode
        val iconName = country.isoCode.lowercase(Locale.ROOT)
        // The flag is looked up by lower-case ISO code. A null result hides the flag view;
        // otherwise the value is used as a drawable resource id and the view is shown.
        FlagIcons.getFlagIcon(iconName)?.let {
            requireView().findViewById<ImageView>(R.id.loginCountryFlagImageView)
                .setImageResource(it.toInt())
            requireView().findViewById<ImageView>(R.id.loginCountryFlagImageView).show()
        } ?: requireView().findViewById<ImageView>(R.id.loginCountryFlagImageView).setHiddenState(true)
        requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText).hint = hint
        // The presenter passes the ISO code on to CountryApi.setCountryCode.
        presenter.selectCountry(country.isoCode)
        // Removing the old watcher first keeps a single mask formatter on the field; otherwise
        // each country change would stack another watcher rewriting the same text.
        phoneTextWatcher?.let { requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText).removeTextChangedListener(it) }
        val mask = country.mask
        phoneTextWatcher = PhoneTextWatcher(mask, requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText))
        requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText).addTextChangedListener(phoneTextWatcher)
        // The same watcher also handles focus changes; this assignment replaces any earlier focus
        // listener.
        requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText).onFocusChangeListener = phoneTextWatcher
    }

    override fun showInvalidNumberMessage(): Unit {
        showErrorMessage(R.string.login_registration_invalid_number_message)
    }

    override fun showCountry(country: Country): Unit {
        applyCountry(country)
    }

    override fun showCaptcha(siteKey: String): Unit {
        // Starts a reCAPTCHA check with the site key returned by the phone check.
        val client = SafetyNet.getClient(requireContext().applicationContext)
        val mapped = client.verifyWithRecaptcha(siteKey)
        // The token received here is passed unchanged to verifyToken, running on the presenter's
        // single-thread executor.
        mapped.addOnSuccessListener(presenter.executor) { input ->
            presenter.verifyToken(input.tokenResult)
        }
        // A failed check is reported to the user as an invalid number.
        mapped.addOnFailureListener {
            showInvalidNumberMessage()
        }
        // Cancelling clears the stored phone number and region, so the next submission starts
        // fresh.
        mapped.addOnCanceledListener {
            presenter.resetRegistration()
        }
    }

    override fun showCountryPicker(countryList: List<Country>): Unit {
        // Nothing is shown before countries have loaded, because the presenter passes its list
        // through as it is.
        if (countryList.isEmpty()) {
            return
        }
        // A detached fragment has no activity to host the dialog, so the call is ignored.
        val activity = activity ?: return
        val v =  LayoutInflater.from(activity)
            .inflate(R.layout.dialog_pick_country, null)
        val builder = AlertDialog.Builder(activity)
            .setView(v)
            .create()
        v.findViewById<RecyclerView>(R.id.dialogPickCountryRecyclerView).apply {
            removeAllViews()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = CountryAdapter(
                items = countryList,
                onCountryCallback = CountryPickedListener(this@LoginFragment, builder)
            )
        }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // A registration id passed in the arguments is stored on the presenter, which later
        // forwards it to the confirmation screen.
        arguments?.getString("isBackToScreenKey")
            ?.let { presenter.setRegistrationId(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar),
            listener = { presenter.navigateBack() }
        )
        val phoneEditText = requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText)
        phoneEditText.focusEditText()
        requireView().findViewById<View>(R.id.loginDropDownView)
            .setOnClickAction { presenter.showCountryPicker() }
        requireView().findViewById<ImageView>(R.id.loginEraseNumberImageView).setOnClickAction {
            requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText).text.clear()
        }
        requireView().findViewById<ImageView>(R.id.loginNextImageView).setOnClickAction {
            // Example: code "+1" and typed "234 567 8901" give "+1 234 567 8901". The presenter
            // filters this to "+12345678901" before checking its length.
            val phoneNumber = "${requireView().findViewById<TextView>(R.id.loginCountryPhoneCodeEditText).text} ${requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText).text}"
            presenter.submitPhoneNumber(phoneNumber)
        }
    }

    override fun hideSoftKeyboard(): Unit {
        view?.hideKeyboard()
    }

    override fun onDestroyView(): Unit {
        super.onDestroyView()
    }

    /**
     * Back is always handed to the presenter, and returning true reports it as handled.
     */
    override fun consumeBackPress(): Boolean {
        presenter.navigateBack()
        return true
    }
}
