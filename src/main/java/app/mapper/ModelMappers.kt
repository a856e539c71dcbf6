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
import app.dto.SearchResponseDto
import app.dto.TariffOptionDto
import app.dto.TariffsResponse
import app.dto.TransactionDto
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
import app.model.OrderEvent
import app.order2.OrderInfo
import app.model.OrderMode
import app.order2.OrderShortInfo
import app.model.PickupPoint
import app.order2.PickupPointBubble
import app.order2.Point2
import app.model.ProviderAccount
import app.model.ProviderConfig
import app.order2.Tariff
import app.order2.Transaction
import app.model.TransactionRecord
import app.payment.CardMaestro
import app.payment.CardMir
import app.payment.CardOther
import app.payment.CardVisa
import app.mapper.NamedPaymentMethod
import app.mapper.PayPreference
import app.mapper.PaymentMethodVariant
import app.mapper.TextPaymentMethod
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
    keys = keys.run { com.google.firebase.a_2(publicKey, secret) },
    excluded = excluded
)

fun ProfileRecord.toInstrument() = PaymentMethodDto(
    type = title.orEmpty(),
    enabled = enabled,
    name = subtitle,
    note = note
)

fun OrderSummary.toStatus() = Transaction(
    id = id,
    amount = amount,
    status = status,
    completed = completed,
    reject = reject
)

/**
 * The id is stored in note and the name in subtitle. accountFromEntity reads them back from those
 * fields and checks note's first character for the card brand.
 */
fun PayPreference.accountToDto(): ProfileRecord {
    return ProfileRecord(
        title = title,
        note = id,
        subtitle = name,
        enabled = enabled
    )
}

/**
 * The card brand is picked from the first character of note. A null or empty note gives CardOther,
 * and an unknown type falls back to the same TextPaymentMethod as "cash".
 */
fun PaymentMethodDto.accountFromDto(): PayPreference = when (type) {
    "cash" -> TextPaymentMethod()
    "credit_card" -> when (note?.getOrNull(0)) {
        '4' -> CardVisa(enabled, name, note)
        '2' -> CardMir(enabled, name, note)
        '6' -> CardMaestro(enabled, name, note)
        else -> CardOther(enabled, name, note)
    }
    "contractor" -> PaymentMethodVariant(enabled, name, note)
    "personalAccount" -> NamedPaymentMethod()
    else -> TextPaymentMethod()
}

/**
 * This mirrors accountFromDto for stored records, so keep the two branch lists identical. Here
 * title plays the role of type and subtitle the role of name.
 */
fun ProfileRecord.accountFromEntity(): PayPreference = when (title) {
    "cash" -> TextPaymentMethod()
    "credit_card" -> when (note?.getOrNull(0)) {
        '4' -> CardVisa(enabled, subtitle, note)
        '2' -> CardMir(enabled, subtitle, note)
        '6' -> CardMaestro(enabled, subtitle, note)
        else -> CardOther(enabled, subtitle, note)
    }
    "contractor" -> PaymentMethodVariant(enabled, subtitle, note)
    "personalAccount" -> NamedPaymentMethod()
    else -> TextPaymentMethod()
}

fun OrderShortDto.toSummary(): OrderShortInfo {
    return OrderShortInfo(
        id = id,
        status = status,
        addresses = addresses.map { it.placeFromDto() },
        callsign = driverCard?.toPlaceInfo(),
        accepted = comment,
        allowed = isFavorite
    )
}

fun SearchResponseDto.toSearchResponse(): EstimationsOrder {
    val estimationOrders = offers.map { offer ->
        EstimationOrder(
            submission = offer.price.toPriceDetail(),
            comment = offer.estimationToken,
            cancellable = offer.tariffId,
            accepted = offer.tokenTTLSeconds,
            assign = offer.submissionTime
        )
    }

    // Route points come as [longitude, latitude] pairs.
    val routePoints = route?.points?.map {
        // A point with fewer than two entries throws IndexOutOfBoundsException, and a non-numeric
        // entry throws ClassCastException. Nothing here catches either one.
        Point2(
            latitude = (it[1] as Number).toDouble(),
            longitude = (it[0] as Number).toDouble()
        )
    }

    return EstimationsOrder(
        submission = estimationOrders,
        accepted = routePoints,
        cancellable = distance
    )
}

/**
 * Returns null when any of the six required fields is null, while comment and status may be null.
 * The catch also turns any other exception from the constructor into null.
 */
fun TransactionRecord.toTransaction(): TransactionDto? {
    return try {
        TransactionDto(
            id = id ?: throw IllegalArgumentException(),
            orderId = orderId ?: throw IllegalArgumentException(),
            driverId = driverId ?: throw IllegalArgumentException(),
            passengerId = passengerId ?: throw IllegalArgumentException(),
            reference = reference ?: throw IllegalArgumentException(),
            amount = amount ?: throw IllegalArgumentException(),
            comment = comment,
            status = status
        )
    } catch (e: Exception) {
        null
    }
}

/**
 * A null discount gives a null value in the bubble.
 */
fun PickupPoint.toBubble(title: String?): PickupPointBubble {
    return PickupPointBubble(point, title, discount?.value, details)
}

fun OrderInfoDto.toBooking(): OrderInfo {
    return OrderInfo(
        id = id,
        spots = entries.map { it.toPlaceListEntry() },
        callsign = driverCard?.toPlaceInfo(),
        accepted = options.map { OptionItem(it.id, it.name, it.description, it.price, it.isDefault, it.isEnabled) },
        entry = comment,
        canceled = isCancellable,
        currency = currency,
        rating = rating,
        report = price.toPriceDetail(),
        discount = total,
        completed = zone,
        status = payment?.accountFromDto(),
        dues = isFixed,
        support = surcharge,
        can = isAccepted
    )
}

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
    // Blank or whitespace-only fields are sent as null. toPlaceListEntry keeps whatever it
    // receives.
    return EntryDto(
        address = address.toPlaceDto(),
        entrance = field.entrance?.takeIf { !it.isBlank() },
        apartment = field.apartment?.takeIf { !it.isBlank() },
        comment = field.comment?.takeIf { !it.isBlank() },
        id = id
    )
}

fun DriverCardDto.toPlaceInfo(): DriverCard {
    return DriverCard(
        car = AddressInfo(car.brand, car.model, car.plate, car.color, car.vin),
        route = location?.toLatLng(),
        callSign = call?.run { AssigneeCall(allow, numbers) }
    )
}

fun PriceDetailDto.toPriceDetail(): CostInfo {
    return CostInfo(
        title = name,
        short = amount,
        order = currency,
        description = modifier?.let {
            // The type is matched against the enum names after uppercasing, so case does not
            // matter. An unknown name throws IllegalArgumentException, and nothing here catches
            // it, so the whole price mapping fails.
            DemandModifier(
                type = ModifierType.valueOf(it.type.uppercase()),
                value = it.value
            )
        },
        rating = total,
        observe = checkItems?.map { CheckItem(it.name, it.amount) }
    )
}

fun OrderAddress.toPlaceDto(): AddressData {
    assignee()
    return AddressData(
        name = name,
        components = components?.map { it.toComponentDto() },
        type = type?.let { AddressTypeDto(it.pointType, it.aliasType) },
        location = location?.toLatLngDto()
    )
}

fun AddressData.placeFromDto(): OrderAddress {
    return OrderAddress(
        name = name,
        components = components?.map { component ->
            AddressPlace(
                name = component.name,
                component = when (component.type) {
                    // Codes 0 to 8 must stay in the same order as AddressComponent's constants,
                    // because toComponentDto writes component.ordinal and this table reads it
                    // back. Any other code, including negative ones, becomes ALIAS.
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
        location = location?.toLatLng()
    )
}

fun addressToPlace(address: Address, defaultName: String): OrderAddress {
    val components = addressComponents(address)
    val name = StringBuilder()
    for (component in components) {
        name.append(component.name)
    }
    // With one component, last is 0 and the loop adds nothing. With no components, last is -1 and
    // the range is empty.
    val last = components.size - 1
    for (index in 0 until last) {
        name.append(components[index].name)
        name.append(if (index != last - 1) ", " else "")
    }
    // defaultName is used only when no component produced any text.
    var title = defaultName
    if (name.toString().isNotEmpty()) {
        title = name.toString()
    }
    val dtoComponents = addressComponents(address).map { it.toComponentDto() }
    val location = Point2(latitude = address.latitude, longitude = address.longitude).toLatLngDto()
    // Routing through AddressData and placeFromDto means the component codes are decoded by the
    // same table that is used for server data.
    return AddressData(
        name = title,
        components = dtoComponents,
        type = null,
        location = location
    ).placeFromDto()
}

/**
 * Components are added in a fixed order: country, admin area, locality, street, then house number.
 */
private fun addressComponents(address: Address): List<AddressPlace> {
    val components = ArrayList<AddressPlace>()
    address.countryName?.let { components.add(AddressPlace(it, AddressComponent.COUNTRY)) }
    address.adminArea?.let { components.add(AddressPlace(it, AddressComponent.LEVEL_1)) }
    address.locality?.let { components.add(AddressPlace(it, AddressComponent.LEVEL_4)) }
    // Without a usable street the result is empty, even if country or locality were found. A house
    // number is only added together with a street.
    if (address.thoroughfare != null && address.thoroughfare != "Unnamed Road") {
        components.add(AddressPlace(address.thoroughfare, AddressComponent.STREET))
        address.subThoroughfare?.let {
            components.add(AddressPlace(it, AddressComponent.HOUSE_NUMBER))
        }
    } else {
        // An empty list makes addressToPlace fall back to defaultName for the title.
        return emptyList()
    }
    return components
}

fun TariffOptionDto.toLineItem(): OptionItem {
    return OptionItem(
        id = id,
        name = title,
        description = subtitle,
        price = price,
        star = isDefault,
        hide = isDefault
    )
}

fun TariffsResponse.toOrderDetails(): OrderEvent {
    val config = provider?.toConfig()
    location?.toLatLng()
    return OrderEvent(
        assign = id,
        currency = config,
        accepted = tariffs?.map { it.toDetail() },
        time = message
    )
}

fun Point2.toLocation(): Location {
    return Location("defaultMap").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}

fun Order.toDetail(): Tariff {
    return Tariff(
        id = id,
        name = name,
        subtitle = subtitle,
        note = note,
        options = options.map { it.toLineItem() },
        price = price,
        active = isActive,
        fee = fee,
        currency = currency,
        favorite = isFavorite
    )
}

/**
 * Only star is written back, as isDefault. The hide flag that toLineItem sets is not carried over.
 */
fun Tariff.toDetailDto(): Order {
    return Order(
        id = id,
        name = name,
        subtitle = subtitle,
        note = note,
        options = options.map {
            TariffOptionDto(
                id = it.id,
                title = it.name,
                subtitle = it.description,
                price = it.price,
                isDefault = it.star
            )
        },
        price = price,
        isActive = active,
        fee = fee,
        currency = currency,
        isFavorite = favorite
    )
}

/**
 * The ordinal is the wire code, so reordering or inserting AddressComponent constants changes what
 * is sent. placeFromDto must be kept in step with it.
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
