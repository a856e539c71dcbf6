/*
 * Constants and arrays read across the app: the identity, the server host, the map zoom levels and
 * bounds, the languages and the menu links.
 */
package com.gartebex.client.voyazhustilimsk

/**
 * Build constants. Written by hand: the Maven build generates no BuildConfig. Values are plain
 * defaults; the base URL is the backend's default host (a setting points the app elsewhere).
 */
object BuildConfig {
    /**
     * const, so callers inline the value at compile time; changing it means rebuilding every user.
     */
    const val DEBUG = false
    const val APPLICATION_ID = "com.gartebex.client.voyazhustilimsk"
    const val BASE_URL = "https://taxi-client.example"

    /** Used when the device gives no location: latitude, then longitude. */
    @JvmField
    val defaultLatLon = doubleArrayOf(55.7558, 37.6173)

    /** UI languages, as locale acronyms. */
    @JvmField
    val supportedLanguages = arrayOf("en", "ru")

    /**
     * Google Maps takes a float zoom and osmdroid a double, hence two types for the same level.
     */
    const val DEFAULT_GOOGLE_MAP_ZOOM = 16f
    const val DEFAULT_OSM_MAP_ZOOM = 16.0
    /**
     * The osmdroid zoom range; the default 16.0 lies inside it.
     */
    const val MIN_ZOOM_LEVEL_OSM = 3.0
    const val MAX_ZOOM_LEVEL_OSM = 19.0

    /** The sliding menu's links: titles, icons and pages (string resources), in menu order. */
    @JvmField
    val menuTitles = intArrayOf(R.string.menu_link_site_title, R.string.menu_link_drivers_title, R.string.menu_link_rules_title, R.string.menu_link_contacts_title)
    /**
     * Four copies of one icon, one per link; the three menu arrays stay parallel, so each keeps
     * four entries.
     */
    @JvmField
    val menuImages = IntArray(4) { R.drawable.ic_dot_menu_link_res }
    @JvmField
    val menuLinks = intArrayOf(R.string.menu_link_site, R.string.menu_link_drivers, R.string.menu_link_rules, R.string.menu_link_contacts)
}
