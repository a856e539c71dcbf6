/*
 * Gson model for a JSON-RPC message whose params object wraps a single chat message under the key
 * message.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class JsonRpcMessageReceivedNetworkModel(
    @field:SerializedName("id")
    val id: Int?,

    @field:SerializedName("method")
    val methodName: String?,

    @field:SerializedName("params")
    val params: Message
) {
    /**
     * Matches the params object, so Gson unwraps one level.
     */
    data class Message(
        @field:SerializedName("message")
        val message: MessageNetworkModel
    )
}
