package app.map

/** The map customisation, under the name this package's callers use. */
typealias MapCustomization = bus.MapCustomization
