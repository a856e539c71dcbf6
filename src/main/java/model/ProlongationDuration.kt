/*
 * Entries are declared in ascending minutes, so ordinal order matches duration order.
 */
package model

/** The extra waiting time the client may buy for an order, in minutes (type). */
enum class ProlongationDuration(val type: Int) {
    FIVE(5),
    TEN(10),
    FIFTEEN(15),
    TWENTY(20),
    THIRTY(30)
}
