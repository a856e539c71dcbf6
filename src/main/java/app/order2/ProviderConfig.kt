/*
 * Groups the service settings; ProviderAccount and ProviderKeys each hold two optional strings.
 */
package app.order2

/** Settings of the service: its account, layout mode, tags and keys. */
class ProviderConfig(
    val account: ProviderAccount,
    val mode: OrderMode,
    val tags: List<String>?,
    val keys: ProviderKeys,
    val excluded: List<String>?
)

class ProviderAccount(val login: String?, val token: String?)

class ProviderKeys(val publicKey: String?, val secret: String?)
