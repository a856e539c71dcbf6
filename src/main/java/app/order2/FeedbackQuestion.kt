/*
 * A question's text with an optional list of answer options.
 */
package app.order2

class FeedbackQuestion(
    val question: String,
    val options: ArrayList<FeedbackOption>?
)
