/*
 * Base overlay that sends the last known location to its parent fragment: a tap on the locate-me
 * image asks the presenter, the presenter answers through showLocation, and showLocation hands the
 * location to the parent's callback.
 */
package com.gartebex.ui.common.serviceNotSupported

import android.location.Location
import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.show
import kotlinx.android.synthetic.main.view_service_not_supported.*
import location.LocationCallbackProvider
import moxy.presenter.InjectPresenter
import app.ui.listeners.LocationView

abstract class BaseServiceNotSupportedOverlayFragment : BaseFragment(), LocationView {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @InjectPresenter
    lateinit var presenter: ServiceNotSupportedPresenter

    override fun showLocation(location: Location) {
        // Nothing happens if the parent fragment does not implement LocationCallbackProvider or
        // returns no callback.
        val locationCallback = (parentFragment as? LocationCallbackProvider)?.getLocationCallback()
        locationCallback?.onLocation(location)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        locateMeImageView.setOnClickListener {
            presenter.sendCurrentLocation()
        }
        locateMeImageView.show()
        super.onViewCreated(view, savedInstanceState)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val layoutId = R.layout.view_service_not_supported
    /**
     * The layout is fixed to view_service_not_supported, which holds locateMeImageView.
     */
    override val layoutResId: Int get() = layoutId
}
