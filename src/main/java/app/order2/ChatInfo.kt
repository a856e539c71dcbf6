package app.order2

/** The chat of an order: its path on the messenger host. */
class ChatInfo(val chatPath: String)
