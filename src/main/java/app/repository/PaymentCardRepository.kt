package app.repository

import app.dto.CreditCard
import app.data.DataRepository
import app.mapper.Replenishment.NamedPaymentMethod
import app.mapper.Replenishment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.x

class PaymentCardRepository(private val dataSource: DataRepository) {

    fun observeProfile(): x<CreditCard> {
        return dataSource.fetchSettings()
    }

    /**
     * Local state is cleared only after deleteRemoteById, and only when the stored selection
     * matches this exact card id.
     */
    fun deleteCard(id: String): Completable {
        return dataSource.deleteRemoteById(id)
            .d {
                // Drop the local state when the removed card was the selected payment method
                val profile = dataSource.getPreferenceKey()
                // Both checks must match. A card stored under any other title keeps the local
                // state.
                if (profile.title == "credit_card" && profile.subtitle == id) {
                    dataSource.clearLocalState()
                }
            }
    }

    fun getCards(): x<List<Replenishment>> {
        return dataSource.fetchRideList()
    }

    fun getDefaultCard(): x<NamedPaymentMethod> {
        return dataSource.fetchDriverStatus()
    }

    /**
     * referralCode may be null and is handed to createReferral unchanged.
     */
    fun selectCard(referralCode: String?): Completable {
        return dataSource.createReferral(referralCode)
    }
}
