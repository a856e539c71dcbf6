package location

/** Which tracker follows the position: the GPS provider or the fused (Play services) one. */
enum class TrackerType(val value: String) { GPS("GPS"), GOOGLE("GOOGLE") }
