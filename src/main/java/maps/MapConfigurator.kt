/*
 * Startup setters that write map settings into global holders: osmdroid's user agent, the tile
 * source type, and the tile size and zoom limits in OrderStateConstants and MapSettings. Nothing
 * is validated or kept here, so the last call to each setter wins. initProviders and setTileLayer
 * write the same field, so whichever runs last picks the tile source.
 */
package maps

import app.constants.OrderStateConstants
import com.gartebex.client.voyazhustilimsk.BuildConfig
import e5.TileSourceType
import f5.MapSettings
import org.osmdroid.config.Configuration

/** Sets up the maps at the start: osmdroid, the tile layer and its zooms, the default zooms. */
object MapConfigurator {
    /** osmdroid asks tile servers with the app's id as user agent. */
    fun configure() {
        Configuration.getInstance().userAgentValue = BuildConfig.APPLICATION_ID
    }

    /** Tiles from OpenStreetMap until a tile layer is set. */
    fun initProviders() {
        MapSettings.tileSourceType = TileSourceType.DEFAULT
    }

    /** The "yandex" (2GIS) tile layer, with the size and zooms set below. */
    fun setTileLayer() {
        MapSettings.tileSourceType = TileSourceType.YANDEX
    }

    fun setTileSize(pixels: Int) {
        OrderStateConstants.tileSizePixels = pixels
    }

    fun setMaxZoomLevel(zoom: Int) {
        OrderStateConstants.tileMaxZoom = zoom
    }

    fun setMinZoomLevel(zoom: Int) {
        OrderStateConstants.tileMinZoom = zoom
    }

    /**
     * The two defaults go to separate fields: (16.0, 15.0) stores googleZoom 16.0 and osmZoom
     * 15.0, while minZoom and maxZoom are set only by setOsmZoomLevels.
     */
    fun setDefaultZoomLevels(google: Double, osm: Double) {
        MapSettings.googleZoom = google
        MapSettings.osmZoom = osm
    }

    fun setOsmZoomLevels(min: Double, max: Double) {
        MapSettings.minZoom = min
        MapSettings.maxZoom = max
    }
}
