/*
 * Wraps the promo code string in a PromoCodeRequest and returns the data source's Single of the
 * resulting money amount unchanged.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.LookupApi
import app.data.remote.PromoCodeApi
import app.dto.PromoCodeRequest
import app.order2.MoneyAmount
import io.reactivex.rxjava3.core.Single

class PromoCodeRepository(generalDataSource: DataRepository) : PromoCodeApi {
    private val dataSource = generalDataSource

    override fun activatePromoCode(valuePromoCode: String): Single<MoneyAmount> {
        return dataSource.activatePromoCode(PromoCodeRequest(valuePromoCode))
    }
}
