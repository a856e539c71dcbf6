/*
 * Cicerone screen that builds a new EditProfileNameFragment, with no arguments, on each
 * getFragment call.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.profileScreen.editProfileName.EditProfileNameFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The client's name edit (opened from the profile). */
class EditProfileNameScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = EditProfileNameFragment()
}
