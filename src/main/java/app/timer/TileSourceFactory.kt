/*
 * Builds an osmdroid online tile source from one of two URL templates picked by a nullable flag.
 * The picked URL, zoom range, tile size and flag are kept in object-wide fields. Every
 * createTileSource call overwrites those fields, and getTileSource repeats the call with the last
 * flag, so each call returns a fresh source object.
 */
package app.timer

import app.constants.OrderStateConstants
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex

/**
 * Фабрика для создания источников тайлов карты
 */
object TileSourceFactory {
    private var tileUrl = "https://a.tile.openstreetmap.org/{z}/{x}/{y}.png"
    private var minZoom = 1
    private var maxZoom = 20
    private var tileSize = 256
    private var attribution = "© OpenStreetMap contributors"
    private var useYandexMaps: Boolean? = null

    /**
     * Создает источник тайлов
     * @param isYandexMaps флаг использования картографии Яндекса
     * @return источник тайлов или null
     */
    fun createTileSource(isYandexMaps: Boolean?): ITileSource? {
        useYandexMaps = isYandexMaps

        // Null is treated like true, so a caller with no preference gets the first template and
        // the zoom values from OrderStateConstants.
        if ((isYandexMaps == null) || isYandexMaps) {
            tileUrl = "https://tile0.maps.2gis.com/tiles?x={x}&y={y}&z={z}"
            // Each constant is nullable; a missing one falls back to 1, 20 or 256 px, the same
            // values the other branch uses.
            minZoom = OrderStateConstants.tileMinZoom ?: 1
            maxZoom = OrderStateConstants.tileMaxZoom ?: 20
            tileSize = OrderStateConstants.tileSizePixels ?: 256
            attribution = "© OpenStreetMap contributors"
        } else {
            tileUrl = "https://a.tile.openstreetmap.org/{z}/{x}/{y}.png"
            minZoom = 1
            maxZoom = 20
            tileSize = 256
            attribution = "© OpenStreetMap contributors"
        }

        // A template lacking any of {x}, {y} or {z} yields no source, and the method returns null.
        val validTileUrl = if (tileUrl.isEmpty() ||
            !tileUrl.contains("{x}") ||
            !tileUrl.contains("{y}") ||
            !tileUrl.contains("{z}")
        ) {
            null
        } else {
            // Only a template ending in '/' gets a prefix; neither built-in template ends that
            // way, so both pass through unchanged.
            if (tileUrl.last() == '/') {
                "https://tiles-backend.example" + tileUrl
            } else {
                tileUrl
            }
        }

        return if (validTileUrl != null) {
            // The name is "yandex" only for an explicit true; null and false both give "osm".
            val name = if ((isYandexMaps != null) && isYandexMaps) "yandex" else "osm"

            object : OnlineTileSourceBase(
                name,
                minZoom,
                maxZoom,
                tileSize,
                "",
                arrayOf(validTileUrl),
                attribution
            ) {
                override fun getTileURLString(tile: Long): String {
                    // osmdroid's MapTileIndex stores the zoom in the top bits starting at bit 58,
                    // so shifting right by 58 recovers it.
                    var z = (tile shr 58).toInt()
                    // A zoom above getMaxZoom() is clamped: for example, a tile at zoom 22 with a
                    // cap of 20 puts 20 into {z}.
                    if (z > getMaxZoom()) z = getMaxZoom()

                    var url = baseUrl
                    url = url.replace("{z}", z.toString())
                    url = url.replace("{x}", MapTileIndex.getX(tile).toString())
                    url = url.replace("{y}", MapTileIndex.getY(tile).toString())
                    return url
                }
            }
        } else {
            null
        }
    }

    /**
     * Возвращает максимальный уровень масштабирования
     * @return максимальный уровень масштабирования
     */
    fun getMaxZoom(): Int = maxZoom

    /**
     * Возвращает текущий источник тайлов
     * @return текущий источник тайлов или null
     */
    fun getTileSource(): ITileSource? {
        return createTileSource(useYandexMaps)
    }
}
