/*
 * Screen for editing the client's email: the presenter puts the stored email into the field
 * through showClientEmail, and Save checks the edited text before passing it to the presenter.
 * Text that is not empty and does not match Android's email pattern opens a one-button dialog
 * instead of saving. Empty text is saved. At most one dialog is kept, and it is dismissed when the
 * view is destroyed. The presenter calls hideKeyboard before it navigates back.
 */
package com.gartebex.ui.main.profileScreen.editProfileEmail

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import app.listeners.focusEditText
import app.listeners.hideSoftKeyboard
import app.listeners.setOnClickAction
import kotlinx.android.synthetic.main.fragment_profile_edit_email.*
import moxy.presenter.InjectPresenter
import app.clientemail.view.ClientEmailView

class EditProfileEmailFragment : BaseFragment(), ClientEmailView {

    @InjectPresenter
    lateinit var presenter: EditProfileEmailPresenter

    override val layoutResId = R.layout.fragment_profile_edit_email

    private var dialog: AlertDialogWrapper? = null

    private fun showInvalidEmailDialog() {
        val context = context ?: return
        // Dismissing the previous dialog first stops repeated taps from stacking dialogs on top of
        // each other.
        dialog?.dismiss()
        dialog = DefaultDialogBuilder(context).apply {
            setMessage(getString(R.string.dialog_invalid_email_info))
            setYesText(getString(R.string.ok))
        }.build().also { it.show() }
    }

    override fun showClientEmail(email: String) {
        editProfileEmailClientEmailEditText.setText(email)
        // Moves the cursor past the last character, so typing continues at the end of the email.
        editProfileEmailClientEmailEditText.setSelection(editProfileEmailClientEmailEditText.text.length)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(toolbar, listener = {
            presenter.goBack()
        })
        editProfileEmailEraseImageView.setOnClickAction {
            editProfileEmailClientEmailEditText.text.clear()
        }
        editProfileEmailSaveTextView.setOnClickAction {
            val email = editProfileEmailClientEmailEditText.text.toString()
            val isValidEmail = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
            // An empty input is accepted and saved as is
            if (!isValidEmail && email.isNotEmpty()) {
                showInvalidEmailDialog()
                return@setOnClickAction
            }

            presenter.saveClientEmail(editProfileEmailClientEmailEditText.text.toString())
        }
        editProfileEmailClientEmailEditText.focusEditText()
    }

    override fun hideKeyboard() {
        view?.hideSoftKeyboard()
    }
}
