/*
 * Forwards its launch arguments to SplashPresenter in onCreate and carries out the presenter's
 * SplashView commands. These are toasts, plus drawer, permission and location-settings requests on
 * the host MainActivity; the requests are skipped when the host is some other activity.
 */
package com.gartebex.ui.main.splash

import android.os.Bundle
import android.widget.Toast
import app.ui.BaseFragment
import app.utils.SplashView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import moxy.presenter.InjectPresenter

/** The first screen (see SplashPresenter); its arguments come from SplashScreen. */
class SplashFragment : BaseFragment(), SplashView {

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    override val layoutResId = R.layout.fragment_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Bundle.getLong returns 0 for a missing key, so the key is checked first; this passes
        // null rather than 0 when no order id was given.
        presenter.setArguments(
            args?.takeIf { it.containsKey(ARG_ORDER_ID) }?.getLong(ARG_ORDER_ID),
            args?.getString(ARG_CHAT_ID),
            args?.getString(ARG_ACTION)
        )
    }

    override fun showFailMessage(code: Int) {
        // code is a string resource id, shown through Toast's resource overload.
        Toast.makeText(requireContext(), code, Toast.LENGTH_LONG).show()
    }

    override fun initDrawer() {
        (activity as? MainActivity)?.setDrawerEnabled(false)
    }

    override fun checkLocationPermission() {
        (activity as? MainActivity)?.requestLocationPermissions(false)
    }

    override fun showEnableGpsDialog() {
        (activity as? MainActivity)?.checkLocationSettings()
    }

    override fun unlockDrawer() {
        (activity as? MainActivity)?.setDrawerEnabled(true)
    }

    companion object {
        const val ARG_ORDER_ID = "orderId"
        const val ARG_CHAT_ID = "chatId"
        const val ARG_ACTION = "action"
    }
}
