package app.data

import config.OrderStateConstants

class DefaultValues {
    init {
        val coordinates = OrderStateConstants.defaultValue
    }
}
