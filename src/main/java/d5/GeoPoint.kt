package d5

/** A point of the test map (engine A). */
data class GeoPoint(val latitude: Double, val longitude: Double)
