/*
 * Holds the header's choices in mutable fields. The read-only properties are getters over the same
 * fields, so a value the presenter writes reads back at once under the adapter's name.
 */
package app.tickets

/**
 * What the hitchhiking filter header shows. The presenter writes originAddress, destinationAddress,
 * time, date (month, day; -1 for none) and destinationText (the tags); the adapter reads them as
 * origin, destination, time, day and tags.
 */
class SearchFilter {
    var originAddress = ""
    var destinationAddress = ""
    var time = ""
    /**
     * A day counts as unset whenever first is -1, e.g. Pair(-1, 5); blank tags count as unset too.
     */
    var date: Pair<Int, Int> = Pair(-1, -1)
    var destinationText: String? = null

    val origin: String get() = originAddress
    val destination: String get() = destinationAddress
    val tags: String? get() = destinationText
    val day: Pair<Int?, Int?> get() = date

    /** True while nothing is chosen. */
    val isEmpty: Boolean
        get() = originAddress.isEmpty() && destinationAddress.isEmpty() && time.isEmpty() &&
            date.first == -1 && destinationText.isNullOrBlank()
}

/** The adapter's name of the filter header's state. */
typealias FilterViewState = SearchFilter
