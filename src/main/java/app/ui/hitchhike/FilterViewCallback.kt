package app.ui.hitchhike

/** ScreenClickListener's name of the filter header's callback. */
typealias FilterViewCallback = app.tickets.FilterViewCallback
