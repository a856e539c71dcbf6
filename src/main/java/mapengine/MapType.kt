/*
 * The three map kinds that onMapTypeChanged can report.
 */
package mapengine

enum class MapType { NONE, OSM, GOOGLE }
