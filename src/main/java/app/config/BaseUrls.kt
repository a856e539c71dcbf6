/*
 * The getters read the system properties on every access, so a property set while the app runs
 * takes effect on the next read.
 */
package app.config

/**
 * The app's two hosts: the REST backend and the chat messenger. Java system properties
 * gartebex.baseUrl and gartebex.chatUrl override them (e.g. to point at a local server).
 */
object BaseUrls {
    val rest: String get() = System.getProperty("gartebex.baseUrl", "https://taxi-client.example")
    val chat: String get() = System.getProperty("gartebex.chatUrl", "https://messenger.service.example")
}
