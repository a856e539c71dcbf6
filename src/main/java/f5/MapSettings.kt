/*
 * Mutable global defaults for the test map, starting from OrderStateConstants values; a write is
 * seen by every later reader.
 */
package f5

import app.constants.OrderStateConstants
import e5.TileSourceType

/** Zooms and tiles of the test map; the start (MapConfigurator) may set them. */
object MapSettings {
    var googleZoom: Number = OrderStateConstants.DEFAULT_GOOGLE_MAP_ZOOM
    var osmZoom: Double = OrderStateConstants.DEFAULT_OSM_MAP_ZOOM
    var minZoom: Number? = OrderStateConstants.MIN_ZOOM_LEVEL_OSM
    var maxZoom: Number? = OrderStateConstants.MAX_ZOOM_LEVEL_OSM
    var tileSourceType = TileSourceType.DEFAULT
}
