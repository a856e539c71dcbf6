package app.map

import f5.MapControllerHolder

/**
 * Both callbacks send onMapMoved, and a also sends onZoomChanged. Both return true.
 */
class OsmTouchListener: jc.c_2 {

    override fun b(event: jc.d): Boolean {
        MapControllerHolder.getMapListener()?.apply {
            onMapMoved()
        }
        return true
    }

    override fun a(event: jc.e_2): Boolean {
        MapControllerHolder.getMapListener()?.apply {
            onMapMoved()
        }

        MapControllerHolder.getMapListener()?.apply {
            onZoomChanged()
        }
        return true
    }
}
