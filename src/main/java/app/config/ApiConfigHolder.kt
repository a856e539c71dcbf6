/*
 * Holds the single current API configuration: create replaces it, clear drops it, and getCurrent
 * reads it back.
 */
package app.config

import okhttp3.OkHttpClient

object ApiConfigHolder {
    class Config(
        val url: String,
        val client: OkHttpClient?,
    )

    private var current: Config? = null

    fun create(
        url: String,
        client: OkHttpClient?,
    ): Config {
        val config = Config(url, client)
        current = config
        return config
    }

    fun clear() {
        current = null
    }

    fun getCurrent(): Config? = current

    /**
     * True only when a configuration exists with a non-empty URL and a non-null client.
     */
    fun isConfigured(): Boolean = !current?.url.isNullOrEmpty() && current?.client != null
}
