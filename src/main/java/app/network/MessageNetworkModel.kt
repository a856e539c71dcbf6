/*
 * Gson models for one chat message and its sender, which is nested as its own JSON object.
 */
package app.network

import com.google.gson.annotations.SerializedName

/**
 * Id, text, source, status and the createdAt timestamp are kept as raw JSON values and are not
 * parsed.
 */
data class MessageNetworkModel(
    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("sender")
    val sender: SenderNetworkModel,

    @field:SerializedName("text")
    val text: String,

    @field:SerializedName("source")
    val source: String,

    @field:SerializedName("status")
    val status: String,

    @field:SerializedName("createdAt")
    val createdAt: String
) {
    /**
     * The sender id is a Long, while the message id is an Int. The full name and call sign are
     * nullable because the JSON may omit them.
     */
    data class SenderNetworkModel(
        @field:SerializedName("id")
        val id: Long,

        @field:SerializedName("fullName")
        val fullName: String?,

        @field:SerializedName("callSign")
        val callSign: String?
    )
}
