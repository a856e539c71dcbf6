/*
 * Mixes constants with three mutable fields. @JvmField exposes the lists and fields to Java as
 * plain static fields, while const values are inlined into the code that reads them, so changing
 * one here means rebuilding its callers.
 */
package app.constants

import com.gartebex.client.voyazhustilimsk.BuildConfig

/**
 * Constants of the order screens and maps. Map zooms are the BuildConfig values under the names
 * the map code reads them.
 */
object OrderStateConstants {
    /** Demo accounts: these numbers sign in without the server (code 1123). */
    @JvmField
    val specialPhones = listOf("+70000000001", "+70000000002")

    /** Order states (OrderState.stateId) in which the payment method may still be changed. */
    @JvmField
    val PAYMENT_CHANGE_STATE_IDS = listOf(1, 2, 3, 4, 7)

    /** Minutes ahead of now that a preorder must be placed. */
    const val timePickerInfoValue = 5

    // Zooms above which the map shows address bubbles / pickup points, as the maps report them: a
    // fraction of the map's greatest zoom (15 of 21 on Google, 15 of 19 on OSM); and the pickup snap
    // radius (m).
    const val googleZoomLimit = 0.75
    const val defaultZoomLimit = 0.8
    /**
     * Each map's geocoding limit sits just below its bubble limit: 0.7 under 0.75, and 0.78 under
     * 0.8.
     */
    const val googleGeocodingZoomLimit = 0.7
    const val defaultGeocodingZoomLimit = 0.78
    @JvmField
    val nearestPointDistance: Number? = 50

    const val DEFAULT_GOOGLE_MAP_ZOOM = BuildConfig.DEFAULT_GOOGLE_MAP_ZOOM
    /**
     * These names duplicate values: DEFAULT_ZOOM_LEVEL equals DEFAULT_GOOGLE_MAP_ZOOM, and the OSM
     * pairs below work the same way.
     */
    const val DEFAULT_ZOOM_LEVEL = BuildConfig.DEFAULT_GOOGLE_MAP_ZOOM
    const val DEFAULT_OSM_MAP_ZOOM = BuildConfig.DEFAULT_OSM_MAP_ZOOM
    const val DEFAULT_ZOOM_LEVEL_OSM = BuildConfig.DEFAULT_OSM_MAP_ZOOM
    const val MIN_ZOOM_LEVEL_OSM = BuildConfig.MIN_ZOOM_LEVEL_OSM
    const val MAX_ZOOM_LEVEL_OSM = BuildConfig.MAX_ZOOM_LEVEL_OSM
    const val minZoomLevel = BuildConfig.MIN_ZOOM_LEVEL_OSM
    const val maxZoomLevel = BuildConfig.MAX_ZOOM_LEVEL_OSM

    // The tile layer: the defaults, and the values set at start (null until then).
    const val TILE_YANDEX_SIZE_PIXELS = 256
    const val TILE_YANDEX_MIN_ZOOM_LEVEL = 1
    const val TILE_YANDEX_MAX_ZOOM_LEVEL = 19
    /**
     * Null means the value is not set yet, so Java readers must check for null before unboxing.
     * The TILE_ constants above are the fixed defaults.
     */
    @JvmField
    var tileSizePixels: Int? = null
    @JvmField
    var tileMinZoom: Int? = null
    @JvmField
    var tileMaxZoom: Int? = null

    // Read by screens for their side effect of loading this object only.
    const val defaultValue = 0
    const val doubleValue = 0.0
    const val lastValue = 0
}
