package app.data

import app.dto.GeoPoint
import app.order2.Flag
import j9.n_2

object FirstScreenInfoMapper : n_2 {
    /**
     * Input must be a GeoPoint. Any other type throws ClassCastException.
     */
    override fun apply(t: Any?): Any? {
        t as GeoPoint
        return Flag(countryIso = t.value )
    }
}
