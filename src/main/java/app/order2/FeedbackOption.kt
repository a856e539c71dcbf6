/*
 * Holds one feedback answer together with the client's choice and text for it.
 */
package app.order2

/** An answer the client can pick to a question about the ride; kind 2 is the free comment. */
class FeedbackOption(val text: String, val kind: Int = 1) {
    var selected = false
    var comment: String? = null
}
