/*
 * Map fragment whose presenter is bound by Moxy, with a small view cache that is emptied when its
 * view is destroyed.
 */
package com.gartebex.ui.common.map.mapImplementation

import android.view.View
import com.gartebex.client.voyazhustilimsk.R
import app.map2.BaseMapFragment
import app.map3.MapView2
import moxy.presenter.InjectPresenter

class MapImplementationFragment :
    BaseMapFragment<MapView2, MapImplementationPresenter>(),
    MapView2 {

    @InjectPresenter
    lateinit var presenter: MapImplementationPresenter

    var viewCache2 = LinkedHashMap<Int, View?>()

    override fun clearCache() = viewCache2.clear()

    /**
     * viewId is ignored: this always returns the clickable overlay view, caching it after the
     * first successful lookup, and returns null while there is no view.
     */
    override fun findViewCached(viewId: Int): View? {
        if (viewCache2[R.id.fragmentBaseMapLayoutClickableOverlay] == null) {
            view?.findViewById<View>(R.id.fragmentBaseMapLayoutClickableOverlay)
                ?.let { viewCache2[R.id.fragmentBaseMapLayoutClickableOverlay] = it }
        }
        return viewCache2[R.id.fragmentBaseMapLayoutClickableOverlay]
    }

    override fun createPresenter() = presenter

    override val layoutResId get() = R.layout.fragment_map_implementation

    override fun onDestroyView() {
        // Clearing after the view is destroyed keeps views from the old hierarchy from being
        // returned once a new view is created.
        super.onDestroyView()
        clearCache()
    }
}
