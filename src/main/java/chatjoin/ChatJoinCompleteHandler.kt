/*
 * A completion callback that does nothing, so the stream simply ends.
 */
package chatjoin

import io.reactivex.rxjava3.functions.Action

/** End of a chat-join push's clean-up; ChatJoinRequestAction then announces the chat. */
object ChatJoinCompleteHandler : Action {
    override fun run() = Unit
}
