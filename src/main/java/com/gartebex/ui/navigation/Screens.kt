/*
 * Maps a stored screen key back to a Cicerone screen object, so navigation can return to a screen
 * or rebuild it from the key alone.
 */
package com.gartebex.ui.navigation

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The screen a screen key names, to go back to it (Router.backTo finds a screen by its class) or
 * to open it again without its data. Keys of screens that cannot open without their data, and
 * unknown keys, give null.
 */
object Screens {
    /**
     * Matching is exact and case-sensitive, and a null key falls through to else.
     * HistoryDetailsScreen is built with a null argument, so it reopens without its item. A screen
     * whose constructor needs data, such as SearchOnMapScreen, is not listed here. A new screen
     * can be found by key only once its key is added here. Every caller must handle a null result.
     */
    fun createFrom(key: String?): SupportAppScreen? = when (key) {
        "departureMapFragment" -> DepartureMapScreen()
        "oneScreenOrderCreationFragment" -> OneScreenOrderCreation()
        "orderCreationScreenFragment" -> OrderCreationScreen()
        "addressDepartureFragment" -> AddressDepartureScreen()
        "addressDestinationFragment" -> AddressDestinationScreen()
        "destinationAddressesFragment" -> DestinationAddressesScreen()
        "addressDetailsEditFragment" -> AddressDetailsEditScreen()
        "myAddressFragment" -> MyAddressScreen()
        "myAddressGeocodingFragment" -> MyAddressGeocodingScreen()
        "myAddressDetailsFragment" -> MyAddressDetailsScreen()
        "historyItemDetailsFragment" -> HistoryDetailsScreen(null)
        "orderProcessingFragment" -> OrderProcessingScreen()
        "editOrderOptionsFragment" -> EditOrderOptionsScreen()
        "editOrderCommentFragment" -> EditOrderCommentScreen()
        "paymentSelectionFragment" -> PaymentSelectionScreen()
        "replenishmentSelectionFragment" -> ReplenishmentSelectionScreen()
        "profileFragment" -> ProfileScreen()
        "confirmRegistrationFragment" -> ConfirmRegistrationScreen()
        "bonusesTypeBasicFragment" -> BonusesTypeBasicScreen()
        "bonusesTypeVipFragment" -> BonusesTypeVipScreen()
        "bonusesRegistrationFragment" -> BonusesRegistrationScreen()
        else -> null
    }
}
