package app.order2

/** How a high-demand modifier changes a price: adds its value or multiplies by it. */
enum class ModifierType { ADD, MULTIPLY }
