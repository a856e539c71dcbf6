package app.order2

/** How the order screens are laid out: the one-screen form (SIMPLE) or the classic map and form. */
enum class OrderMode { SIMPLE, ADVANCED, SIMPLE_ADVANCED, ADVANCED_SIMPLE }
