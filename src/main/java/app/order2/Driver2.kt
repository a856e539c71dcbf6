package app.order2

/** A free driver on the map and the way the car faces (degrees). */
class Driver2(val id: Long, val position: Point2, val bearing: Double)
