package app.order2

/** The part of the map on screen: the latitudes of its north and south edges, the longitudes of its east and west ones. */
data class MapBounds(val north: Double, val east: Double, val south: Double, val west: Double)
