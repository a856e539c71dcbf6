package ui.messages.model

/**
 * A row of the chat: sender "Passenger" or "Driver", status "Processing" (on its way), "Received"
 * or "Read" (or another one when it failed), the text and its time ("HH:mm").
 */
data class Message(val sender: String?, val status: String?, val text: String, val time: String)
