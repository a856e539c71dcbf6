/*
 * An Rx action that holds the push service and its message, and when run posts an OnNewMessage on
 * the service's bus.
 */
package chatjoin

import bus.OnNewMessage
import com.gartebex.services.GarteBexFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.rxjava3.functions.Action

/**
 * Runs once the order's old chat notifications are cleared: tells the app that the driver opened
 * the order's chat (the push's "location" is the chat path), so the new-message popup shows.
 */
class ChatJoinRequestAction(
    private val service: GarteBexFirebaseMessagingService,
    private val message: RemoteMessage
) : Action {
    override fun run() {
        // A missing or non-numeric orderId becomes a null id rather than an error, and the chat
        // path may also be null.
        service.rxBusCommon.send(OnNewMessage(message.data["orderId"]?.toLongOrNull(), message.data["location"]))
    }
}
