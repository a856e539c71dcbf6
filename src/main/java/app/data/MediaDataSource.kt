/*
 * Forwards cache clearing, file removal and URI lookups to one MediaStorage, which is built on
 * first use and reused after that.
 */
package app.data

import android.content.Context
import android.net.Uri

class MediaDataSource(
    context: Context
) : MediaSource {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build one instance.
     */
    private val clientProvider: Lazy<MediaStorage> = lazy { MediaStorage(context) }

    private val client: MediaStorage
        get() = clientProvider.value

    override fun clearCache() {
        client.clearCache()
    }

    override fun removeFile(name: String?) {
        client.remove(name)
    }

    override fun getMediaUri(name: String?): Uri {
        return client.getUri(name)
    }
}
