/*
 * Gson model for a JSON-RPC message whose params object holds a list of chat messages under the
 * key messages.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class JsonRpcMessagesFoundNetworkModel(
    @field:SerializedName("id")
    val id: Int?,

    @field:SerializedName("method")
    val methodName: String?,

    @field:SerializedName("params")
    val params: MessageParam
) {
    /**
     * The list keeps the order of the JSON array.
     */
    data class MessageParam(
        @field:SerializedName("messages")
        val messages: List<MessageNetworkModel>
    )
}
