// Backend replacement: the driver chat (messenger host), JSON-RPC 2.0 over a web socket.
package stubs.server

import app.network.JsonRpcMessageReceivedNetworkModel
import app.network.JsonRpcMessagesFoundNetworkModel
import app.network.JsonRpcMessagesSentNetworkModel
import app.network.MessageNetworkModel
import app.network.MessageSentNetworkModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

/**
 * The chat of an order. GET 1.0/orders/{id}/chat gives the path ("/chat/orders/{id}?token=…") on
 * the messenger host, which is this server; the client opens a web socket there and speaks
 * JSON-RPC 2.0 (app.rpc.JsonRpcCall out, app.network models in):
 * - "join" (no params): answered by "found" with params.messages, the chat so far;
 * - "history" (no params): the same "found" answer;
 * - "send" {"text"}: answered by "sent" with params.messageId;
 * - each message of the driver arrives unasked as "received" with params.message (no id).
 * Answers carry the call's id. A message: id, sender{id, fullName, callSign}, text, source
 * "Passenger" or "Driver", status "Received" ("Read" once the driver answered), createdAt (ISO).
 * An unknown method or a closed chat gets a JSON-RPC error. Tests make the driver write with [driverSays].
 */
class Chat(private val server: TaxiServer) {
    private val messages = HashMap<Long, MutableList<MessageNetworkModel>>()
    private val sockets = HashMap<Long, MutableList<WebSocket>>()
    private var nextMessage = 1

    /** The messages of an order's chat so far. */
    fun messages(orderId: Long): List<MessageNetworkModel> = synchronized(server) { ArrayList(messages[orderId].orEmpty()) }

    /** The driver of the order writes; every open socket of the chat receives it. Returns its id. */
    fun driverSays(orderId: Long, text: String): Int = synchronized(server) {
        server.rides.tick()
        val order = server.rides.orders[orderId] ?: throw IllegalArgumentException("No order $orderId")
        val driver = order.driver ?: throw IllegalStateException("Order $orderId has no driver")
        val list = messages.getOrPut(orderId) { ArrayList() }
        list.replaceAll { if (it.source == PASSENGER) it.copy(status = "Read") else it }
        val message = MessageNetworkModel(
            nextMessage++, MessageNetworkModel.SenderNetworkModel(driver.id, driver.name, driver.callSign),
            text, DRIVER, "Received", server.isoTime(server.clock.now())
        )
        list.add(message)
        val json = rpc(JsonRpcMessageReceivedNetworkModel(null, "received", JsonRpcMessageReceivedNetworkModel.Message(message)))
        sockets[orderId].orEmpty().forEach { it.send(json) }
        message.id
    }

    internal fun upgrade(path: String, token: String?): MockResponse {
        val order = Regex("/chat/orders/(\\d+)").matchEntire(path)?.let { server.rides.orders[it.groupValues[1].toLong()] }
        if (order == null || token != order.chatToken) return MockResponse().setResponseCode(404)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(server) { sockets.getOrPut(order.id) { ArrayList() }.add(webSocket) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val answer = synchronized(server) { runCatching { answer(order, text) }.getOrElse { error(null, -32600, "Invalid request") } }
                webSocket.send(answer)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                gone(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(webSocket)

            private fun gone(webSocket: WebSocket) = synchronized(server) { sockets[order.id]?.remove(webSocket); Unit }
        })
    }

    private fun answer(order: RideOrder, text: String): String {
        val call = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return error(null, -32700, "Parse error")
        val id = call.get("id")?.takeIf { !it.isJsonNull }?.asInt
        server.rides.tick()
        val list = messages.getOrPut(order.id) { ArrayList() }
        return when (call.get("method")?.asString) {
            "join", "history" -> rpc(JsonRpcMessagesFoundNetworkModel(id, "found", JsonRpcMessagesFoundNetworkModel.MessageParam(ArrayList(list))))
            "send" -> {
                val words = call.getAsJsonObject("params")?.get("text")?.asString?.trim().orEmpty()
                when {
                    order.state !in Rides.WITH_DRIVER -> error(id, -32000, "The chat is closed")
                    words.isEmpty() -> error(id, -32602, "A text is needed")
                    else -> {
                        val message = MessageNetworkModel(
                            nextMessage++, MessageNetworkModel.SenderNetworkModel(order.client.id, null, null),
                            words, PASSENGER, "Received", server.isoTime(server.clock.now())
                        )
                        list.add(message)
                        rpc(JsonRpcMessagesSentNetworkModel(id, "sent", MessageSentNetworkModel(message.id)))
                    }
                }
            }
            else -> error(id, -32601, "Method not found")
        }
    }

    private fun rpc(model: Any): String = server.gson.toJsonTree(model).asJsonObject.apply { addProperty("jsonrpc", "2.0") }.toString()

    private fun error(id: Int?, code: Int, message: String) = JsonObject().apply {
        addProperty("jsonrpc", "2.0")
        addProperty("id", id)
        add("error", JsonObject().apply { addProperty("code", code); addProperty("message", message) })
    }.toString()

    companion object {
        const val PASSENGER = "Passenger"
        const val DRIVER = "Driver"
    }
}
