/*
 * Gson model that reads only a JSON-RPC message's id and method name.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class JsonRpcDefaultMessage(
    @field:SerializedName("id")
    val id: Int?,

    @field:SerializedName("method")
    val methodName: String?
)
