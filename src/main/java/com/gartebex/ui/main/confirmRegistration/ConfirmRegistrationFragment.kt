/*
 * Screen for entering an SMS confirmation code. It takes ConfirmRegistrationScreenData from its
 * arguments and hands it to the presenter. It then forwards PIN edits, resend-SMS taps and
 * call-request taps to that presenter. The presenter drives the rest through the SmsView
 * callbacks: toggling the resend and call buttons and the wait countdown, showing the target
 * phone, and reporting a wrong code in a bottom-sheet dialog. Closing that dialog either returns
 * to code entry after a short delay or asks the presenter to retry, depending on the relogin flag.
 */
package com.gartebex.ui.main.confirmRegistration

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.listeners.focusEditText
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.ui.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.PinView
import com.gartebex.ui.navigation.ConfirmRegistrationScreenData
import moxy.presenter.InjectPresenter
import smsverify.ReturnToSmsRunnable
import smsverify.SmsView

class ConfirmRegistrationFragment : BaseFragment(), SmsView {

    companion object {
        private const val KEY_CONFIRMATION_INFO = "confirmationInfo"
    }

    override val layoutResId = R.layout.fragment_confirm_registration

    @InjectPresenter
    lateinit var presenter: ConfirmRegistrationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {

            val confirmRegistrationScreenData =
                    getParcelable<ConfirmRegistrationScreenData>(KEY_CONFIRMATION_INFO)

            // Missing data leaves the presenter without confirmation info.
            confirmRegistrationScreenData?.let {
                presenter.setConfirmationInfo(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(view)
        view.findViewById<PinView>(R.id.confirmRegistrationSMSCodePinview)
                .setOnValueChange { value ->
                    presenter.onCodeChanged(value)
                }

        view.findViewById<TextView>(R.id.confirmRegistrationRequestSMSTextView)
                .setOnClickAction {
                    presenter.onResendSmsClick()
                }

        view.findViewById<TextView>(R.id.confirmRegistrationRequestCallTextView)
                .setOnClickAction {
                    presenter.onCallRequestClick()
                }

    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the PIN field regains focus whenever the user returns to
        // the screen.
        requireView().findViewById<PinView>(R.id.confirmRegistrationSMSCodePinview)
                .focusEditText()
    }

    private fun initToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(
                toolbar,
                listener = { requireActivity().onBackPressed() }
        )
    }

    override fun showInvalidSmsCodeDialog(message: String, relogin: Boolean) {
        // The wrong code is cleared and the field redrawn before the dialog appears, so the field
        // is empty when the user comes back.
        requireView().findViewById<PinView>(R.id.confirmRegistrationSMSCodePinview)
                .apply {
                    setText("")
                    invalidate()
                    requestLayout()
                }

        hideKeyboard()

        // With no attached context the PIN is still cleared and the keyboard hidden, but no dialog
        // is shown.
        context?.let { context ->
            BottomSheetDialog(context).apply {

                val view = this@ConfirmRegistrationFragment.layoutInflater.inflate(
                        R.layout.dialog_confirm_error,
                        null
                )

                view.findViewById<ImageView>(R.id.confirmErrorDialogDismissImageView)
                        .setOnClickAction {
                            // The dialog is dismissed first in both branches.
                            dismiss()
                            if (!relogin) {
                                // A Handler built without a looper binds to the current thread's
                                // looper, here the thread handling the click. ReturnToSmsRunnable
                                // runs 200 ms after the dismiss.
                                val handler = Handler()
                                handler.postDelayed(ReturnToSmsRunnable(this@ConfirmRegistrationFragment), 200)
                            } else {
                                // With relogin set, the presenter handles the retry instead of
                                // returning to code entry.
                                presenter.onErrorRetry()
                            }
                        }

                view.findViewById<TextView>(R.id.confirmErrorDialogInfoTextView)
                        .text = message

                setContentView(view)
                show()
            }
        }
    }

    override fun showInvalidSmsCodeError() {
        // A wrong code uses the generic message and never triggers the retry path.
        showInvalidSmsCodeDialog(
                getString(R.string.dialog_error_confirm_info),
                false
        )
    }

    override fun refreshRequestTimeBlockingTimer(blockedTime: Int) {
        // One-digit values are zero-padded: 7 gives "00:07", while 45 gives "00:45".
        val timeString = if (blockedTime < 10) "00:0$blockedTime" else "00:${blockedTime}"

        val textString = getString(R.string.request_wait_info, timeString)


        requireView().findViewById<TextView>(R.id.confirmRegistrationRequestWaitCountTextView)
                .text = textString
    }

    override fun hideWaitCount() {
        // Hiding uses setHiddenState(true) and showing uses show(); each toggled view below
        // follows the same pairing.
        requireView().findViewById<TextView>(R.id.confirmRegistrationRequestWaitCountTextView)
                .setHiddenState(true)
    }

    override fun showWaitCount() {
        requireView().findViewById<TextView>(R.id.confirmRegistrationRequestWaitCountTextView)
                .show()
    }

    override fun hideRequestSmsButton() {
        requireView().findViewById<TextView>(R.id.confirmRegistrationRequestSMSTextView)
                .setHiddenState(true)
    }

    override fun showRequestSmsButton() {
        requireView().findViewById<TextView>(R.id.confirmRegistrationRequestSMSTextView)
                .show()
    }


    override fun hideRequestCallButton() {
        requireView().findViewById<TextView>(R.id.confirmRegistrationRequestCallTextView)
                .setHiddenState(true)
    }

    override fun showRequestCallButton() {
        requireView().findViewById<TextView>(R.id.confirmRegistrationRequestCallTextView)
                .show()
    }

    override fun showTargetPhone(phoneNumber: String) {
        requireView().findViewById<TextView>(R.id.confirmRegistrationTargetPhoneTextView)
                .text = phoneNumber
    }

    /**
     * This is also called from showInvalidSmsCodeDialog before the dialog opens, and does nothing
     * once the view is gone.
     */
    override fun hideKeyboard() {
        view?.hideKeyboard()
    }
}
