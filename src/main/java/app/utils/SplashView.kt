/*
 * The commands the splash presenter sends to its view: a failure notice, then the drawer, location
 * permission and GPS prompts.
 */
package app.utils

import moxy.MvpView

/** The splash screen: shown while the service settings load at the start. */
interface SplashView : MvpView {
    /** A short notice of what could not be opened (a string resource). */
    fun showFailMessage(code: Int)

    /** The drawer stays closed and locked while the splash shows. */
    fun initDrawer()

    fun checkLocationPermission()

    fun showEnableGpsDialog()

    fun unlockDrawer()
}
