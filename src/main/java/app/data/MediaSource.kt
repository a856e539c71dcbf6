/*
 * The contract for named sound files: clear everything, remove one by name, and look up a Uri by
 * name.
 */
package app.data

import android.net.Uri

/** Media files the app keeps (notification sounds). */
interface MediaSource {
    fun clearCache()
    fun removeFile(name: String?)
    fun getMediaUri(name: String?): Uri
}
