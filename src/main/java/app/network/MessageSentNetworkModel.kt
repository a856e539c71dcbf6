/*
 * Gson model holding the message id returned after a send.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class MessageSentNetworkModel(
    @field:SerializedName("messageId")
    val messageId: Int
)
