/*
 * Cicerone screen that builds a new EditProfileEmailFragment, with no arguments, on each
 * getFragment call.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.profileScreen.editProfileEmail.EditProfileEmailFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The client's e-mail edit (opened from the profile). */
class EditProfileEmailScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = EditProfileEmailFragment()
}
