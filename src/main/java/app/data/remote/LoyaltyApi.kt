/*
 * Declares loyalty and bonus calls returning Single or Completable. getRewards and getBonuses emit
 * ArrayList values, and the getBonuses offset may be null.
 */
package app.data.remote

import app.dto.OrderHistoryItem
import app.dto.OrderSummary
import app.order2.AccountBalance
import app.order2.LoyaltyProgramInfo
import io.reactivex.rxjava3.core.Single
import java.util.ArrayList

interface LoyaltyApi {
    fun getRewards(): Single<ArrayList<OrderHistoryItem>>
    fun redeemCode(code: String): io.reactivex.rxjava3.core.Completable
    fun getLoyaltyStatus(): Single<AccountBalance>
    fun getBonuses(offset: Long?): Single<ArrayList<OrderSummary>>
    fun getLoyaltyProgram(): Single<LoyaltyProgramInfo>
}
