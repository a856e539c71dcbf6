package app.repository

import app.dto.PaymentMethodDto
import app.mapper.Replenishment

internal class PaymentMethodPredicate(val paymentMethod: PaymentMethodDto) : Function1<Replenishment.PayPreference, Boolean> {

    /**
     * Only types are compared; id, name and enabled are ignored.
     */
    override operator fun invoke(preference: Replenishment.PayPreference): Boolean {
        return preference.type == paymentMethod.type
    }
}
