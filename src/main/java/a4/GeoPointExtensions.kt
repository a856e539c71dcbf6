/*
 * Copies a GeoPoint's latitude and longitude into the point types of Google Maps and osmdroid.
 */
package a4

import com.google.android.gms.maps.model.LatLng
import d5.GeoPoint

fun GeoPoint.toLatLng() = LatLng(latitude, longitude)

fun GeoPoint.toOsmGeoPoint() = org.osmdroid.util.GeoPoint(latitude, longitude)
