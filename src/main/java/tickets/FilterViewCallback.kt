package tickets

/** The filter screen's name of the header's callback. */
typealias FilterViewCallback = app.tickets.FilterViewCallback
