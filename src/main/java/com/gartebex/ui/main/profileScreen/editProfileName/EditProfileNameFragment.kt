/*
 * Screen for editing the client's name. The presenter fills the field through showClientName, and
 * the erase icon clears it. Save passes the text to the presenter with no check, so an empty name
 * is saved as well. The field takes focus once the view is built, and the presenter calls
 * hideKeyboard before navigating back.
 */
package com.gartebex.ui.main.profileScreen.editProfileName

import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.focusEditText
import app.listeners.hideSoftKeyboard
import app.listeners.setOnClickAction
import kotlinx.android.synthetic.main.fragment_profile_edit_name.*
import moxy.presenter.InjectPresenter
import profilename.EditProfileNameView

class EditProfileNameFragment : BaseFragment(), EditProfileNameView {

    @InjectPresenter
    lateinit var presenter: EditProfileNamePresenter

    override val layoutResId = R.layout.fragment_profile_edit_name

    override fun showClientName(name: String) {
        editProfileNameClientNameEditText.setText(name)
        // Moves the cursor past the last character, so typing continues at the end of the name.
        editProfileNameClientNameEditText.setSelection(editProfileNameClientNameEditText.text.length)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(toolbar, listener = {
            presenter.goBack()
        })
        editProfileNameEraseImageView.setOnClickAction {
            editProfileNameClientNameEditText.text.clear()
        }
        editProfileNameSaveTextView.setOnClickAction {
            presenter.saveClientName(editProfileNameClientNameEditText.text.toString())
        }
        editProfileNameClientNameEditText.focusEditText()
    }

    override fun hideKeyboard() {
        view?.hideSoftKeyboard()
    }
}
