package app.repository

import app.dto.CreditCard
import app.data.DataRepository
import app.mapper.Replenishment.NamedPaymentMethod
import app.mapper.Replenishment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PaymentCardRepository(private val dataSource: DataRepository) {

    fun observeProfile(): Single<CreditCard> {
        return dataSource.addCreditCard()
    }

    /**
     * Local state is cleared only after the card is deleted on the server, and only when the
     * stored selection matches this exact card id.
     */
    fun deleteCard(id: String): Completable {
        return dataSource.deleteCard(id)
            .doOnComplete {
                // Drop the local state when the removed card was the selected payment method
                val profile = dataSource.getSelectedPaymentMethodByUser()
                // Both checks must match. A card stored under any other title keeps the local
                // state.
                if (profile.title == "credit_card" && profile.note == id) {
                    dataSource.clearSelectedPaymentMethods()
                }
            }
    }

    fun getCards(): Single<List<Replenishment.PayPreference>> {
        return dataSource.fetchPayments()
    }

    fun getDefaultCard(): Single<NamedPaymentMethod> {
        return dataSource.fetchReplenishment()
    }

    /**
     * Pays the client's debt with the card of this id.
     */
    fun selectCard(cardId: String): Completable {
        return dataSource.payForDebt(cardId)
    }
}
