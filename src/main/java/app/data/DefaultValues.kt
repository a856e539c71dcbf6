/*
 * Creating an instance reads OrderStateConstants.defaultValue once and keeps no fields.
 */
package app.data

import app.constants.OrderStateConstants

class DefaultValues {
    init {
        val coordinates = OrderStateConstants.defaultValue
    }
}
