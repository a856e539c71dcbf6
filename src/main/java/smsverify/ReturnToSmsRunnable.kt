/*
 * Runnable that finds the code field in the fragment's view, focuses it and asks the input method
 * to show the keyboard. It does nothing when the fragment has no view.
 */
package smsverify

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.confirmRegistration.ConfirmRegistrationFragment

/** After the error dialog: the code field takes the focus again and the keyboard opens. */
class ReturnToSmsRunnable(private val fragment: ConfirmRegistrationFragment) : Runnable {
    override fun run() {
        val pin = fragment.view?.findViewById<EditText>(R.id.confirmRegistrationSMSCodePinview) ?: return
        pin.requestFocus()
        val keyboard = pin.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT makes a soft request, which the system may ignore.
        keyboard.showSoftInput(pin, InputMethodManager.SHOW_IMPLICIT)
    }
}
