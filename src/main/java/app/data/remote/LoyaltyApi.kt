package app.data.remote

import app.dto.OrderHistoryItem
import app.dto.OrderSummary
import app.order2.AccountBalance
import app.order2.LoyaltyProgramInfo
import io.reactivex.rxjava3.core.x_2
import java.util.ArrayList

interface LoyaltyApi {
    fun getRewards(): x_2<ArrayList<OrderHistoryItem>>
    fun redeemCode(code: String): io.reactivex.rxjava3.core.Completable
    fun getLoyaltyStatus(): x_2<AccountBalance>
    /**
     * The offset may be null; results come back as ArrayList, as in getRewards.
     */
    fun getBonuses(offset: Long?): x_2<ArrayList<OrderSummary>>
    fun getLoyaltyProgram(): x_2<LoyaltyProgramInfo>
}
