/*
 * Pairs each balance kind with its lowercase capability string.
 */
package app.order2

/** What a bonus balance may pay: any amount the client chooses, or only the offered amounts. */
enum class BalanceType(val capabilityType: String) {
    VOLUNTARY("voluntary"),
    OPTIONS("options")
}
