package app.data.remote

import app.order2.MoneyAmount
import io.reactivex.rxjava3.core.x_2

interface LookupApi {
    /**
     * Takes a free-text address and emits a MoneyAmount.
     */
    fun geocodeAddress(address: String): x_2<MoneyAmount>
}
