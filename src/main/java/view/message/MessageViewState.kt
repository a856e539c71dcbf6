/*
 * Forwards showText as a tagged command, so the latest text is replayed to a view that attaches
 * later.
 */
package view.message

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

class MessageViewState : CommandViewState<MessageView>(), MessageView {
    override fun showText(text: String) = call("showText", AddToEndSingleTagStrategy::class.java) { it.showText(text) }
}
