/*
 * getLocationRef hands out a shared AtomicReference, so one thread can update the position and
 * another can read it without locks.
 */
package app.data

import android.location.Location
import java.util.concurrent.atomic.AtomicReference

/** What a signed request needs: the client's credentials, language, server clock offset and position. */
interface SessionDataSource {
    fun getClientId(): Long
    fun getSecretKey(): String
    fun getLanguageAcronym(): String
    fun getTimeOffset(): Long
    fun getLocationRef(): AtomicReference<Location?>
}
