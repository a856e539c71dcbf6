package app.repository

import app.data.DataRepository
import app.data.remote.LoyaltyApi
import app.order2.AccountBalance
import app.order2.LoyaltyProgramInfo
import app.dto.OrderHistoryItem
import app.dto.OrderSummary
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class LoyaltyRepositoryImpl(
    private val dataSource: DataRepository
) : LoyaltyApi {

    override fun getLoyaltyStatus(): Single<AccountBalance> {
        // Bonuses are requested for the cached region's id; when nothing is cached, a null id is
        // passed through.
        val currentRide = dataSource.getSelectedTariff()
        return dataSource.fetchBonuses(currentRide?.id).map(ModelMapper.PAYMENT_INFO)
    }

    override fun getBonuses(rideId: Long?): Single<ArrayList<OrderSummary>> =
        dataSource.fetchTransactions(rideId)

    override fun getRewards(): Single<ArrayList<OrderHistoryItem>> =
        dataSource.fetchOrderHistoryItems()

    override fun redeemCode(referralCode: String): Completable =
        dataSource.registerLoyaltyProgram(referralCode)

    /**
     * Only the loyalty program goes through ListMapper2; the other calls return the data source
     * results unmapped.
     */
    override fun getLoyaltyProgram(): Single<LoyaltyProgramInfo> =
        dataSource.fetchLoyaltyProgram().map(ListMapper2.ORDER_ADDRESSES)
}
