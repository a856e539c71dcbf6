/*
 * Keeps a chat transcript in sync with a JSON-RPC web socket and shows it in a RecyclerView.
 * Socket callbacks are reposted to the main thread and dropped unless they come from the current
 * socket, so socket, messages and pending are only touched there. Outgoing texts go through send,
 * which records the call id in pending; onAnswer then rebuilds or patches messages, and every
 * change ends in showMessages handing a copy to the adapter. The socket opens in onStart, is asked
 * for history on later starts, and is closed by reset in onDestroy or whenever reset is called.
 */
package ui.messages

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiConfigHolder
import app.network.JsonRpcDefaultMessage
import app.network.JsonRpcMessageReceivedNetworkModel
import app.network.JsonRpcMessagesFoundNetworkModel
import app.network.JsonRpcMessagesSentNetworkModel
import app.network.MessageNetworkModel
import app.rpc.JsonRpcCall
import app.util2.OnceValue
import chat.socket.ChatSocketConnector
import chat.socket.ChatWebSocketListener
import chatview.FragmentMessagingBinding
import com.gartebex.client.voyazhustilimsk.R
import com.google.gson.Gson
import okhttp3.Response
import okhttp3.WebSocket
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ui.messages.model.Message

/**
 * The chat with the driver: a web socket to the chat ApiConfigHolder holds, spoken in JSON-RPC.
 * "join" (on connect) and "history" (on coming back) answer with the messages so far ("found"),
 * "send" is confirmed by "sent", and the driver's messages arrive as "received".
 */
class MessagesFragment : Fragment(R.layout.fragment_messaging), ChatWebSocketListener.ChatEventListener {

    /** The host is told when the chat is no longer on screen. */
    interface Listener {
        fun onHidden()
    }

    private var binding: FragmentMessagingBinding? = null
    private val adapter = MessageAdapter(::resend)
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var socket: WebSocket? = null
    /**
     * Ids of JSON-RPC calls start at 1 and rise on every call, even a failed one, and reset does
     * not rewind them; e.g. join takes 1 and the first send takes 2.
     */
    private var nextCallId = 1
    private val messages = ArrayList<Message>()
    /** Messages sent and not yet confirmed, by the id of their "send" call. */
    private val pending = LinkedHashMap<Int, Message>()
    /** Errors to show once, as string resources. */
    val errors = MutableLiveData<OnceValue<Int>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMessagingBinding.bind(view).also { binding = it }
        binding.chatRecycler.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.chatRecycler.adapter = adapter
        binding.chatRecycler.addOnLayoutChangeListener(LayoutChangeListener(binding.chatRecycler, this))
        binding.sendButton.setOnClickListener { clearCache(this) }
        errors.observe(viewLifecycleOwner, ToastObserver(this))
        showMessages()
    }

    override fun onStart() {
        super.onStart()
        // The first start opens the socket and join follows on connect; a later start with the
        // socket still open asks for history, whose found answer replaces the transcript with
        // anything missed while stopped.
        if (socket == null) connect() else call("history")
    }

    override fun onStop() {
        super.onStop()
        (parentFragment as? Listener)?.onHidden()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled so that sendTyped and showMessages, which reach the view through binding, do
        // nothing between here and the next onViewCreated.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
    }

    /** Leaves the chat: the socket is closed and the messages dropped. */
    fun reset() {
        // 1000 is the normal-closure code of the WebSocket protocol.
        socket?.close(NORMAL_CLOSURE, null)
        // With socket cleared, callbacks still posted by the closed socket fail their webSocket ==
        // socket checks, and onFailure shows no error.
        socket = null
        messages.clear()
        pending.clear()
        adapter.setMessages(emptyList())
    }

    private fun connect() {
        // Without a configured ApiConfigHolder nothing connects and socket stays null, so every
        // call returns null and sends are shown as failed.
        val config = ApiConfigHolder.getCurrent()?.takeIf { ApiConfigHolder.isConfigured() } ?: return
        socket = ChatSocketConnector(config.url, config.client!!, ChatWebSocketListener(this)).connect()
    }

    // The socket's callbacks come on OkHttp's threads: the work goes on on the main one.

    override fun onConnected(webSocket: WebSocket, response: Response?) {
        // Only the current socket may join; one closed by reset or replaced by a new connect is
        // ignored.
        mainHandler.post { if (webSocket == socket) call("join") }
    }

    override fun onDisconnected() {
        mainHandler.post { socket = null }
    }

    override fun onMessage(webSocket: WebSocket, text: String?) {
        if (text != null) mainHandler.post { if (webSocket == socket) onAnswer(text) }
    }

    override fun onFailure(t: Throwable?) {
        mainHandler.post {
            // Not after reset: the chat was left.
            if (socket != null) errors.value = OnceValue(R.string.chat_connection_error)
            socket = null
        }
    }

    private fun onAnswer(text: String) {
        val answer = gson.fromJson(text, JsonRpcDefaultMessage::class.java)
        when (answer.methodName) {
            "found" -> {
                val found = gson.fromJson(text, JsonRpcMessagesFoundNetworkModel::class.java)
                messages.clear()
                found.params.messages.mapTo(messages) { it.toMessage() }
                // Unconfirmed sends are appended after the server's list in the order they were
                // sent (pending is a LinkedHashMap). Without this they would vanish, and the later
                // sent answer would find no row to update.
                messages.addAll(pending.values)
            }
            "sent" -> gson.fromJson(text, JsonRpcMessagesSentNetworkModel::class.java).let { sent ->
                pending.remove(sent.id)?.let { replace(it, it.copy(status = RECEIVED)) }
            }
            "received" -> gson.fromJson(text, JsonRpcMessageReceivedNetworkModel::class.java).let { received ->
                messages.add(received.params.message.toMessage())
            }
            // An error: the message of that call was not sent.
            else -> pending.remove(answer.id)?.let {
                replace(it, it.copy(status = FAILED))
                errors.value = OnceValue(R.string.chat_message_not_sent)
            }
        }
        showMessages()
    }

    private fun sendTyped() {
        val field = binding?.textToSend ?: return
        val text = field.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        field.text?.clear()
        // Stamped with the device's local time, e.g. 14:05, and held as Processing until a sent
        // answer or an error settles it.
        send(Message(PASSENGER, PROCESSING, text, DateTimeFormat.forPattern(TIME).print(DateTime.now())))
    }

    private fun send(message: Message) {
        val id = call("send", mapOf("text" to message.text))
        if (id == null) {
            // With no open socket the row is shown as failed at once and never enters pending, so
            // only a tap on it retries.
            messages.add(message.copy(status = FAILED))
            errors.value = OnceValue(R.string.chat_message_not_sent)
        } else {
            pending[id] = message
            messages.add(message)
        }
        showMessages()
    }

    /** A failed message tapped: it goes again. */
    private fun resend(position: Int) {
        val failed = messages.getOrNull(position) ?: return
        messages.removeAt(position)
        // The retry gets a fresh call id and is appended, so the row moves to the end of the list.
        send(failed.copy(status = PROCESSING))
    }

    /** The id of the call, or null when there is no open socket. */
    private fun call(method: String, params: Map<String, Any>? = null): Int? {
        val webSocket = socket ?: return null
        // The id is taken before sending, so a failed send still uses one up.
        val id = nextCallId++
        return if (webSocket.send(JsonRpcCall(method, params, id).toJSONString())) id else null
    }

    private fun replace(old: Message, new: Message) {
        val index = messages.indexOf(old)
        // Rows are matched by data-class equality: the first row equal to old is replaced, and
        // nothing changes when none is equal.
        if (index >= 0) messages[index] = new
    }

    private fun showMessages() {
        adapter.setMessages(ArrayList(messages))
        // e.g. with 5 messages the list scrolls to position 4.
        if (messages.isNotEmpty()) binding?.chatRecycler?.scrollToPosition(messages.size - 1)
    }

    /**
     * A createdAt that DateTime cannot read gives an empty time instead of an exception; sender
     * and status come from the server as they are.
     */
    private fun MessageNetworkModel.toMessage() = Message(
        source, status, text,
        runCatching { DateTimeFormat.forPattern(TIME).print(DateTime(createdAt)) }.getOrDefault("")
    )

    companion object {
        private const val PASSENGER = "Passenger"
        private const val PROCESSING = "Processing"
        private const val RECEIVED = "Received"
        private const val FAILED = "Failed"
        private const val TIME = "HH:mm"
        private const val NORMAL_CLOSURE = 1000

        /** The send button: the typed text goes and the field is cleared. */
        fun clearCache(fragment: MessagesFragment) = fragment.sendTyped()

        /** The list's bottom moved by [delta] (the keyboard opened): the last messages stay in sight. */
        fun scrollOnLayoutChange(delta: Int, fragment: MessagesFragment, recyclerView: RecyclerView) {
            // Acts only while the view exists and for a positive delta, e.g. 300 scrolls the
            // content by 300 px; zero or a negative delta leaves the scroll alone.
            if (fragment.view != null && delta > 0) recyclerView.scrollBy(0, delta)
        }
    }
}
