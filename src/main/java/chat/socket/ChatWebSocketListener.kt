/*
 * Adapts OkHttp WebSocket callbacks to the smaller ChatEventListener interface and tracks whether
 * the socket is open in an atomic flag. onOpen sets the flag before notifying the listener, and
 * onClosed and onFailure clear it before notifying, so a listener that reads the flag inside its
 * callback sees the new state. Failures are also logged through Timber.
 */
package chat.socket

import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class ChatWebSocketListener(private val listener: ChatEventListener) : WebSocketListener() {

    /**
     * True only after onOpen runs and until the next onClosed or onFailure; atomic so other
     * threads can read it.
     */
    val connected = AtomicBoolean(false)


    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connected.set(false)
        listener.onDisconnected()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        connected.set(false)
        Timber.e(t)
        listener.onFailure(t)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        connected.set(true)
        listener.onConnected(webSocket, response)
    }

    /**
     * Only text frames are forwarded; the binary onMessage overload is not overridden, so binary
     * frames go to the base WebSocketListener.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        listener.onMessage(webSocket, text)
    }

    /**
     * onConnected declares a nullable Response, but onOpen always passes a non-null one.
     */
    interface ChatEventListener {
        fun onConnected(webSocket: WebSocket, response: Response?)
        fun onDisconnected()
        fun onMessage(webSocket: WebSocket, text: String?)
        fun onFailure(t: Throwable?)
    }

}
