package app.map3

import app.map2.MapViewContract

/** The view of the read-only route map (MapImplementationFragment): the map contract alone. */
interface MapView : MapViewContract

/** The same view under the name the fragment and presenter use. */
typealias MapView2 = MapView
