/*
 * Process-wide holder of an application context and a SharedPreferences, reached through
 * instance(). Reading either property before initialize has run throws, because both are lateinit.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** Holds the app's default preferences; App sets them first thing at the start. */
class PreferencesInitializer private constructor() {

    lateinit var context: Context
        private set

    lateinit var preferences: SharedPreferences
        private set

    fun initialize(context: Context, preferences: SharedPreferences) {
        // The application context is kept when there is one. The given context is used only when
        // applicationContext is null.
        this.context = context.applicationContext ?: context
        this.preferences = preferences
    }

    companion object {
        private val INSTANCE = PreferencesInitializer()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
