package e5

/** The tiles of the test map's OSM view: OpenStreetMap's, or the "yandex" (2GIS) ones. */
enum class TileSourceType { DEFAULT, YANDEX }
