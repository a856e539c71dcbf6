/*
 * Opens an OkHttp WebSocket to the stored URL and routes all of its events to the given
 * ChatWebSocketListener; each connect() call starts a new socket.
 */
package chat.socket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

class ChatSocketConnector (
        private val url: String,
        private val client: OkHttpClient,
        private val listener: ChatWebSocketListener) {

    fun connect(): WebSocket {
        val request = Request.Builder()
        request.url(url)
        return client.newWebSocket(request.build(), listener)
    }

}
