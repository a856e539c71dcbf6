/*
 * A view contract with a single command: close the soft keyboard.
 */
package app.keyboard

import moxy.MvpView

/** A screen whose presenter asks it to hide the soft keyboard (bonus registration). */
interface KeyboardView : MvpView {
    fun hideKeyboard()
}
