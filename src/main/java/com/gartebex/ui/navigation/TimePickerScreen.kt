/*
 * A Cicerone screen that builds a new TimePickerFragment with no arguments each time the router
 * opens it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.timePicker.TimePickerFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the pre-order time picker of the draft; it takes no arguments. */
class TimePickerScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = TimePickerFragment()
}
