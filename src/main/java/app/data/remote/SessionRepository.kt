/*
 * A single teardown call; this interface offers no way to reopen the session.
 */
package app.data.remote

/** The session's media: released when the main screen goes away. */
interface SessionRepository {
    fun release()
}
