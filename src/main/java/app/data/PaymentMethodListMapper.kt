/*
 * Converts each PaymentMethodDto with accountFromDto into one PayPreference, in the same order; an
 * empty list maps to an empty list.
 */
package app.data

import app.dto.PaymentMethodDto
import app.mapper.accountFromDto
import app.mapper.Replenishment
import io.reactivex.rxjava3.functions.Function

object PaymentMethodListMapper: Function<List<PaymentMethodDto>, List<Replenishment.PayPreference>> {
    override fun apply(t: List<PaymentMethodDto>): List<Replenishment.PayPreference> {
        return t.map { it.accountFromDto() }
    }
}
