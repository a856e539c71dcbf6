package app.order2

/** The part of the map on screen, by its least and greatest latitude and longitude. */
data class MapBounds(val minLat: Double, val minLng: Double, val maxLat: Double, val maxLng: Double)
