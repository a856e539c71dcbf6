package chat.socket

import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class ChatWebSocketListener(private val listener: ChatEventListener) : WebSocketListener() {

    /**
     * True only after l runs and until the next i or j; atomic so other threads can read it.
     */
    val connected = AtomicBoolean(false)


    override fun i(webSocket: WebSocket, text: String?) {
        connected.set(false)
        listener.onDisconnected()
    }

    override fun j(webSocket: WebSocket, t: Throwable?) {
        connected.set(false)
        // Logged before the listener is told, so the failure is recorded even if the callback
        // throws.
        Timber.e(t)
        listener.onFailure(t)
    }

    override fun l(webSocket: WebSocket, response: Response?) {
        connected.set(true)
        listener.onConnected(webSocket, response)
    }

    /**
     * Leaves connected unchanged.
     */
    override fun k(webSocket: WebSocket, text: String?) {
        listener.onMessage(webSocket, text)
    }

    interface ChatEventListener {
        fun onConnected(webSocket: WebSocket, response: Response?)
        fun onDisconnected()
        fun onMessage(webSocket: WebSocket, text: String?)
        fun onFailure(t: Throwable?)
    }

}
