/*
 * Exposes the build's language list to code that reads the app constants.
 */
package app.constants

import com.gartebex.client.voyazhustilimsk.BuildConfig

object AppConstants {
    /** The languages the app offers, the same list as BuildConfig.supportedLanguages. */
    val LANGUAGES: Array<String> get() = BuildConfig.supportedLanguages
}
