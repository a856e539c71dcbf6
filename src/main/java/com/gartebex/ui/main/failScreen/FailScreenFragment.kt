/*
 * Shows a failure message and, through its presenter, keeps trying to return to the previous
 * screen until the network is back. On view creation it reads FailScreenData from the arguments,
 * picks the message and starts the presenter's retry timer. Both the timer's finish and the button
 * call clearMessage. That call either navigates back or shows the connection message and
 * reschedules the timer, so the cycle repeats while offline.
 */
package com.gartebex.ui.main.failScreen

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.listeners.setOnClickAction
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.navigation.FailScreenData
import kotlinx.android.synthetic.main.fragment_fail_screen.*
import moxy.presenter.InjectPresenter
import view.status.StatusView

class FailScreenFragment : BaseFragment(), StatusView {
    @InjectPresenter
    lateinit var presenter: FailScreenPresenter
    override val layoutResId: Int
        get() = R.layout.fragment_fail_screen

    /**
     * Counts as online when the active network is connected or Wi-Fi association has completed.
     * Returns false when the fragment has no context.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val context = context
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                val wifiManager =
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                if (networkInfo != null && networkInfo.isConnected ||
                    wifiInfo.supplicantState == SupplicantState.COMPLETED
                ) {
                    return true
                }
            }
            return false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data: FailScreenData? =
            arguments?.getParcelable("failScreenData")
        // Without the failScreenData argument the presenter stores no screen data, so a later
        // navigation back goes nowhere.
        data?.let { presenter.showFailure(it) }

        failScreenButtonTextView.setOnClickAction { clearMessage() }

        // Runs after showFailure so that, when offline, the connection message replaces any
        // generic error text.
        if (!isNetworkAvailable) {
            presenter.viewState.showMessage(R.string.fail_screen_please_check_connection)
        }

        presenter.scheduleRetry()
    }

    override fun clearMessage() {
        if (isNetworkAvailable) {
            presenter.navigateToPreviousScreen()
        } else {
            presenter.viewState.showMessage(R.string.fail_screen_please_check_connection)
            presenter.scheduleRetry()
        }
    }

    override fun showRetry() {
        // This is the presenter's last step for the MainActivity key, after it has reset the
        // router chain.
        requireActivity().recreate()
    }

    override fun showMessage(@StringRes message: Int) {
        failScreenMessage.setText(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}
