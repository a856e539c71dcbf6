package app.data

import app.dto.PaymentMethodDto
import app.mapper.accountFromDto
import j9.n_2

object PaymentMethodListMapper: n_2 {
    /**
     * Unchecked cast. A wrong element type fails only when accountFromDto receives it.
     */
    override fun apply(t: Any?): Any? {
        t as List<PaymentMethodDto>
        return t.map(::accountFromDto)
    }
}
