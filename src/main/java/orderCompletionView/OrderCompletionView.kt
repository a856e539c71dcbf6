package orderCompletionView

/** The completion screen's view, under the name ShowOrderCompletionHandler imports. */
typealias OrderCompletionView = app.orderCompletion.OrderCompletionView
