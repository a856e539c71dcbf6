/*
 * Implements SessionRepository; release clears the data source's cache.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.SessionRepository

class SessionRepositoryImpl(
    private val dataSource: DataRepository
) : SessionRepository {
    override fun release() {
        dataSource.clearCache()
    }
}
