/*
 * Extension properties that give OrderAddress and Address3 the names the address widget reads,
 * picking address components by their kind. In shortName the parts keep the server's order, so a
 * street "Park Lane" and a house "5" give "Park Lane, 5"; with neither part present, the full name
 * is used.
 */
package com.gartebex.ui.common.widgetListAddress

import app.order2.Address3
import app.order2.AddressComponent
import app.order2.AddressPlace
import app.order2.OrderAddress

// The address parts under the names the address widget reads them by.

internal val OrderAddress.fullName: String get() = name

/** The street and house when the server named them, else the full name. */
internal val OrderAddress.shortName: String
    get() = components.orEmpty()
        .filter { it.component == AddressComponent.STREET || it.component == AddressComponent.HOUSE_NUMBER }
        .joinToString(", ") { it.name }
        .ifEmpty { name }

/** The smallest administrative part named (city, district), which tells places apart. */
internal val OrderAddress.district: AddressPlace?
    get() = components.orEmpty().lastOrNull { it.component in AddressComponent.LEVEL_1..AddressComponent.LEVEL_6 }

/** The details for the driver at this point. */
internal val Address3.details: Address3.AddressField get() = field

internal val Address3.AddressField.flat: String? get() = apartment
