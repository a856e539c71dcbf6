/*
 * Converts network DTOs, stored profile records and Android location types into the order-domain
 * types and back, covering payment methods, orders, price estimations, tariffs, addresses and
 * coordinates. The larger mappers build their results from the smaller ones. Order mapping reaches
 * placeFromDto for addresses, toPlaceInfo for the driver, toPriceDetail for prices and
 * accountFromDto for payment. Stored payment records pass through ProfileRecord, whose title, note
 * and subtitle carry a method's type, id and name. Every function is a stateless top-level
 * extension or function, so no shared state or call order is involved.
 */
package app.mapper

import android.location.Address
import android.location.Location
import app.dto.AddressComponentDto
import app.dto.AddressData
import app.dto.AddressTypeDto
import app.dto.DriverCardDto
import app.dto.EntryDto
import app.dto.GeoPoint
import app.dto.Order
import app.dto.OrderInfoDto
import app.dto.OrderShortDto
import app.dto.OrderSummary
import app.dto.PaymentMethodDto
import app.dto.PriceDetailDto
import app.dto.ProviderSettings
import app.dto.EstimationsNetworkModel
import app.dto.TariffOptionDto
import app.dto.TariffsResponse
import app.dto.HitchhikeOrderRequest
import app.order2.Address3
import app.order2.AddressComponent
import app.order2.AddressInfo
import app.order2.AddressPlace
import app.order2.AddressType
import app.order2.AssigneeCall
import app.order2.CheckItem
import app.order2.CostInfo
import app.order2.DemandModifier
import app.order2.DriverCard
import app.order2.EstimationOrder
import app.order2.EstimationsOrder
import app.order2.ModifierType
import app.order2.OptionItem
import app.order2.OrderAddress
import app.order2.OrderEvent
import app.order2.OrderInfo
import app.order2.OrderMode
import app.order2.OrderShortInfo
import app.order2.PickupPointBubble
import app.order2.Point2
import app.order2.ProviderAccount
import app.order2.ProviderConfig
import app.order2.ProviderKeys
import app.order2.Tariff
import app.order2.Trip
import app.order2.Transaction
import app.order2.TicketDraft
import app.payment.CardMaestro
import app.payment.CardMir
import app.payment.CardOther
import app.payment.CardVisa
import app.mapper.Replenishment.NamedPaymentMethod
import app.mapper.Replenishment.PayPreference
import app.mapper.Replenishment.PaymentMethodVariant
import app.mapper.Replenishment.TextPaymentMethod
import app.storage.ProfileRecord

/**
 * Contains mappers to convert between data layers.
 */

fun ProviderSettings.toConfig() = ProviderConfig(
    account = account.run { ProviderAccount(login, token) },
    mode = when (mode) {
        "simple" -> OrderMode.SIMPLE
        "advanced" -> OrderMode.ADVANCED
        "simple-advanced" -> OrderMode.SIMPLE_ADVANCED
        "advanced-simple" -> OrderMode.ADVANCED_SIMPLE
        else -> OrderMode.valueOf(mode)
    },
    tags = tags,
    keys = keys.run { ProviderKeys(publicKey, secret) },
    excluded = excluded
)

/**
 * The stored title becomes the type string, with null turned into an empty string, so
 * accountFromDto then falls to its else branch and yields TextPaymentMethod; a null enabled flag
 * becomes false.
 */
fun ProfileRecord.toInstrument() = PaymentMethodDto(
    type = title.orEmpty(),
    enabled = enabled ?: false,
    name = subtitle,
    id = note
)

fun OrderSummary.toStatus() = Transaction(
    id = id,
    amount = amount,
    type = type,
    date = date
)

/**
 * The inverse of toInstrument: type is stored in title, id in note and name in subtitle, which is
 * the layout accountFromEntity reads back.
 */
fun PayPreference.accountToDto(): ProfileRecord {
    return ProfileRecord(
        title = type,
        note = id,
        subtitle = name,
        enabled = enabled
    )
}

/**
 * The type string chooses the subclass, and any unknown type falls back to TextPaymentMethod. For
 * "credit_card" the first character of id picks the card class: an id starting with '4' yields
 * CardVisa. A null or empty id yields CardOther, because getOrNull(0) returns null.
 */
fun PaymentMethodDto.accountFromDto(): PayPreference = when (type) {
    "cash" -> TextPaymentMethod()
    "credit_card" -> when (id?.getOrNull(0)) {
        '4' -> CardVisa(enabled, name, id)
        '2' -> CardMir(enabled, name, id)
        '6' -> CardMaestro(enabled, name, id)
        else -> CardOther(enabled, name, id)
    }
    "contractor" -> PaymentMethodVariant(enabled, name, id)
    "personalAccount" -> NamedPaymentMethod()
    else -> TextPaymentMethod()
}

/**
 * Same dispatch as accountFromDto, but it reads the stored layout, with title as type, note as id
 * and subtitle as name. Because the stored flag is nullable, a missing enabled value becomes
 * false.
 */
fun ProfileRecord.accountFromEntity(): PayPreference = when (title) {
    "cash" -> TextPaymentMethod()
    "credit_card" -> when (note?.getOrNull(0)) {
        '4' -> CardVisa(enabled ?: false, subtitle, note)
        '2' -> CardMir(enabled ?: false, subtitle, note)
        '6' -> CardMaestro(enabled ?: false, subtitle, note)
        else -> CardOther(enabled ?: false, subtitle, note)
    }
    "contractor" -> PaymentMethodVariant(enabled ?: false, subtitle, note)
    "personalAccount" -> NamedPaymentMethod()
    else -> TextPaymentMethod()
}

/**
 * Each address goes through placeFromDto, and the driver card is mapped only when present.
 */
fun OrderShortDto.toSummary(): OrderShortInfo {
    return OrderShortInfo(
        id = id,
        stateId = status,
        addresses = addresses.map { it.placeFromDto() },
        driverCard = driverCard?.toPlaceInfo(),
        comment = comment,
        isFavorite = isFavorite,
        preorderDate = preorderDate
    )
}

fun EstimationsNetworkModel.toSearchResponse(): EstimationsOrder {
    // Each offer becomes one EstimationOrder in the same order, with its price mapped through
    // toPriceDetail.
    val estimationOrders = offers.map { offer ->
        EstimationOrder(
            cost = offer.price.toPriceDetail(),
            estimationToken = offer.estimationToken,
            tariffId = offer.tariffId,
            tokenTTLSeconds = offer.tokenTTLSeconds,
            submissionTime = offer.submissionTime
        )
    }

    // Route points come as [longitude, latitude] pairs.
    val routePoints = route?.points?.map {
        // Index 1 is read as latitude and index 0 as longitude. Each pair therefore needs at least
        // two numeric elements, or the index or the Number cast throws. A null route or null point
        // list leaves route null.
        Point2(
            latitude = (it[1] as Number).toDouble(),
            longitude = (it[0] as Number).toDouble()
        )
    }

    return EstimationsOrder(
        estimationOrder = estimationOrders,
        route = routePoints,
        distance = distance
    )
}

/**
 * Returns null unless all six required fields are set. Comment and tags may stay null.
 */
fun TicketDraft.toTransaction(): HitchhikeOrderRequest? {
    return try {
        HitchhikeOrderRequest(
            originId = originId ?: throw IllegalArgumentException(),
            originAddress = originAddress ?: throw IllegalArgumentException(),
            destinationId = destinationId ?: throw IllegalArgumentException(),
            destinationAddress = destinationAddress ?: throw IllegalArgumentException(),
            time = time ?: throw IllegalArgumentException(),
            price = price ?: throw IllegalArgumentException(),
            comment = comment,
            tags = tags
        )
    } catch (e: Exception) {
        // Any exception from the constructor, not only the IllegalArgumentException thrown for a
        // missing field, also ends here as null.
        null
    }
}

fun Trip.toBubble(currency: String?): PickupPointBubble {
    // A trip without a discount gives a bubble with a null discount amount.
    return PickupPointBubble(address, currency, discount?.amount, comment)
}

/**
 * Nested values are delegated: entries to toPlaceListEntry, the driver card to toPlaceInfo, price
 * to toPriceDetail and payment to accountFromDto. A null driver card or payment stays null.
 */
fun OrderInfoDto.toBooking(): OrderInfo {
    return OrderInfo(
        id = id,
        addresses = entries.map { it.toPlaceListEntry() },
        driverCard = driverCard?.toPlaceInfo(),
        options = options.map { OptionItem(it.id, it.name, it.description, it.price, it.isDefault, it.isEnabled) },
        comment = comment,
        isCancellable = isCancellable,
        currency = currency,
        rating = rating,
        check = price.toPriceDetail(),
        total = total,
        zone = zone,
        payment = payment?.accountFromDto(),
        isFixed = isFixed,
        surcharge = surcharge,
        isAccepted = isAccepted,
        status = status,
        usedBonuses = usedBonuses,
        preorderDate = preorderDate
    )
}

/**
 * Keeps entrance, apartment and comment exactly as received. Blank values are only dropped on the
 * way back, in toEntryDto.
 */
fun EntryDto.toPlaceListEntry(): Address3 {
    val place = address.placeFromDto()
    val field = Address3.AddressField(
        entrance = entrance,
        apartment = apartment,
        comment = comment
    )
    return Address3(address = place, id = id, field = field)
}

fun Address3.toEntryDto(): EntryDto {
    // Blank or whitespace-only strings are sent as null. For example, an entrance of "  " becomes
    // null, while "2" is kept.
    return EntryDto(
        address = address.toPlaceDto(),
        entrance = field.entrance?.takeIf { !it.isBlank() },
        apartment = field.apartment?.takeIf { !it.isBlank() },
        comment = field.comment?.takeIf { !it.isBlank() },
        id = id
    )
}

/**
 * The car is always mapped. Location and call permissions are mapped only when present.
 */
fun DriverCardDto.toPlaceInfo(): DriverCard {
    return DriverCard(
        car = AddressInfo(car.brand, car.model, car.regNumber, car.color, car.vin),
        location = location?.toLatLng(),
        call = call?.run { AssigneeCall(allow, numbers) }
    )
}

fun PriceDetailDto.toPriceDetail(): CostInfo {
    return CostInfo(
        type = type,
        amount = amount,
        currency = currency,
        demandModifier = modifier?.let {
            // The modifier type is upper-cased before the enum lookup, so "x" is looked up as "X".
            // valueOf throws IllegalArgumentException when no constant has that name.
            DemandModifier(
                type = ModifierType.valueOf(it.type.uppercase()),
                value = it.value
            )
        },
        total = total ?: amount,
        items = checkItems?.map { CheckItem(it.title, it.amount) }
    )
}

fun OrderAddress.toPlaceDto(): AddressData {
    return AddressData(
        name = name,
        components = components?.map { it.toComponentDto() },
        type = type?.let { AddressTypeDto(it.pointType, it.aliasType) },
        location = point?.toLatLngDto()
    )
}

/**
 * Reverses toPlaceDto. Component types are integer codes, and a null component list, type or
 * location stays null.
 */
fun AddressData.placeFromDto(): OrderAddress {
    return OrderAddress(
        name = name,
        components = components?.map { component ->
            AddressPlace(
                name = component.name,
                component = when (component.type) {
                    // Codes 0 to 8 map to fixed components. Any other code becomes ALIAS, as does
                    // the ALIAS ordinal written by toComponentDto.
                    0 -> AddressComponent.COUNTRY
                    1 -> AddressComponent.LEVEL_1
                    2 -> AddressComponent.LEVEL_2
                    3 -> AddressComponent.LEVEL_3
                    4 -> AddressComponent.LEVEL_4
                    5 -> AddressComponent.LEVEL_5
                    6 -> AddressComponent.LEVEL_6
                    7 -> AddressComponent.STREET
                    8 -> AddressComponent.HOUSE_NUMBER
                    else -> AddressComponent.ALIAS
                }
            )
        }?.toList(),
        type = type?.let {
            AddressType(
                pointType = it.pointType,
                aliasType = it.aliasType
            )
        },
        point = location?.toLatLng()
    )
}

/**
 * Builds a display name by joining the address components. For components country "A", street "B"
 * and house "1", the name is "A, B, 1". defaultName is used only when no components exist.
 */
fun addressToPlace(address: Address, defaultName: String): OrderAddress {
    val components = addressComponents(address)
    val name = StringBuilder()
    // The parts are joined with ", ". With no components, last is -1 and the range is empty.
    val last = components.size - 1
    for (index in 0..last) {
        name.append(components[index].name)
        name.append(if (index != last) ", " else "")
    }
    var title = defaultName
    if (name.toString().isNotEmpty()) {
        title = name.toString()
    }
    // Calls addressComponents a second time on the same address, so the converted components match
    // the ones used for the name.
    val dtoComponents = addressComponents(address).map { it.toComponentDto() }
    val location = Point2(latitude = address.latitude, longitude = address.longitude).toLatLngDto()
    // The result is routed through AddressData and placeFromDto. Components are encoded as
    // ordinals and decoded again, and the point type is always null.
    return AddressData(
        name = title,
        components = dtoComponents,
        type = null,
        location = location
    ).placeFromDto()
}

/**
 * Collects country, admin area, locality, street and house number, in that order. A house number
 * is added only together with a street.
 */
private fun addressComponents(address: Address): List<AddressPlace> {
    val components = ArrayList<AddressPlace>()
    address.countryName?.let { components.add(AddressPlace(it, AddressComponent.COUNTRY)) }
    address.adminArea?.let { components.add(AddressPlace(it, AddressComponent.LEVEL_1)) }
    address.locality?.let { components.add(AddressPlace(it, AddressComponent.LEVEL_4)) }
    if (address.thoroughfare != null && address.thoroughfare != "Unnamed Road") {
        components.add(AddressPlace(address.thoroughfare, AddressComponent.STREET))
        address.subThoroughfare?.let {
            components.add(AddressPlace(it, AddressComponent.HOUSE_NUMBER))
        }
    } else {
        // A missing street, or the "Unnamed Road" placeholder, discards even the country, admin
        // area and locality already collected. The caller then uses its default name.
        return emptyList()
    }
    return components
}

/**
 * Each option starts selected exactly when it is a default option.
 */
fun TariffOptionDto.toLineItem(): OptionItem {
    return OptionItem(
        id = id,
        name = title,
        description = subtitle,
        price = price,
        isDefault = isDefault,
        isSelected = isDefault
    )
}

/**
 * A null settings block gives a null config, and a null order list gives null tariffs. Each order
 * becomes a Tariff through toDetail.
 */
fun TariffsResponse.toOrderDetails(): OrderEvent {
    val config = settings?.toConfig()
    return OrderEvent(
        type = status,
        settings = config,
        tariffs = orders?.map { it.toDetail() },
        message = message
    )
}

fun Point2.toLocation(): Location {
    // Creates a Location with the provider string "defaultMap". Only latitude and longitude are
    // set, so the other fields keep their defaults.
    return Location("defaultMap").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}

/**
 * Options go through toLineItem, so each one's selection starts equal to its default flag.
 */
fun Order.toDetail(): Tariff {
    return Tariff(
        id = id,
        name = name,
        subtitle = subtitle,
        note = note,
        options = items.map { it.toLineItem() },
        price = price,
        active = isActive,
        fee = fee,
        currency = currency,
        favorite = isFavorite,
        carType = carType
    )
}

/**
 * Only isDefault is written back. The isSelected flag that toLineItem sets is not carried over.
 */
fun Tariff.toDetailDto(): Order {
    return Order(
        id = id,
        name = name,
        subtitle = subtitle,
        note = note,
        items = options.map {
            // Mirrors toLineItem in reverse: name is written to title and description to subtitle.
            TariffOptionDto(
                id = it.id,
                title = it.name,
                subtitle = it.description,
                price = it.price,
                isDefault = it.isDefault
            )
        },
        price = price,
        isActive = active,
        fee = fee,
        currency = currency,
        isFavorite = favorite,
        carType = carType
    )
}

/**
 * The type code is the enum's declaration index. Reordering AddressComponent would change the
 * codes that placeFromDto decodes with its fixed 0 to 8 table.
 */
fun AddressPlace.toComponentDto(): AddressComponentDto {
    return AddressComponentDto(
        name = name,
        type = component.ordinal
    )
}

fun GeoPoint.toLatLng(): Point2 {
    return Point2(
        latitude = latitude,
        longitude = longitude
    )
}

fun Point2.toLatLngDto(): GeoPoint {
    return GeoPoint(
        latitude = latitude,
        longitude = longitude
    )
}
