/*
 * Service-not-supported overlay whose warning text is the no-service-zone string.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.serviceNotSupported.BaseServiceNotSupportedOverlayFragment

class NoServiceZoneFragment : BaseServiceNotSupportedOverlayFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The text is set before the base onViewCreated runs, so it is already in place during the
        // base setup.
        requireView().findViewById<TextView>(R.id.messageWarningTextView).text = getString(R.string.no_service_zone)
        super.onViewCreated(view, savedInstanceState)
    }

}
