/*
 * Maps names to files in one cache folder. getUri falls back to the system notification sound, so
 * callers get a Uri even for a null or deleted name.
 */
package app.data

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import java.io.File

/** Sound files kept in the app's cache ("media"); a name with no file plays the default notification sound. */
class MediaStorage(context: Context) {
    private val directory = File(context.cacheDir, "media")

    fun clearCache() {
        // Removes the folder itself. Nothing here recreates it, so afterwards getUri falls back
        // for every name.
        directory.deleteRecursively()
    }

    fun remove(name: String?) {
        if (name != null) File(directory, name).delete()
    }

    fun getUri(name: String?): Uri {
        val file = name?.let { File(directory, it) }
        // isFile is false both for a missing file and for a directory, and either case gives the
        // default sound.
        return if (file != null && file.isFile) Uri.fromFile(file)
        else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }
}
