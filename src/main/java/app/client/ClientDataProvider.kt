/*
 * Only getters are declared: values are read through this interface and set elsewhere.
 */
package app.client

/** The stored credentials that sign requests, and the language they are made in. */
interface ClientDataProvider {
    val regIdClient: Long
    val regKeyClient: String
    val languageAcronym: String
}
