/*
 * Gson model for a JSON-RPC message whose params carry the id of a sent message.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class JsonRpcMessagesSentNetworkModel(
    @field:SerializedName("id")
    val id: Int?,

    @field:SerializedName("method")
    val methodName: String?,

    @field:SerializedName("params")
    val params: MessageSentNetworkModel
)
