/*
 * Holds a login country; mask returns hint, the phone pattern.
 */
package app.order2

/** A country of the phone login: its dial code and the phone mask (X for a digit). */
class Country(val name: String, val isoCode: String, val dialCode: String, val hint: String) {
    val mask: String get() = hint
}
