/*
 * Each subclass fixes only the label string and icon for a brand's card and passes enabled, name
 * and id to Replenishment.CardPaymentMethod unchanged; CardOther carries the generic label and
 * icon.
 */
package app.payment

import app.mapper.Replenishment
import com.gartebex.client.voyazhustilimsk.R

// Bank cards by brand, told apart by the first digit of the card id (see accountFromDto).

class CardVisa(enabled: Boolean, name: String?, id: String?) :
    Replenishment.CardPaymentMethod(enabled, name, id, R.string.card_visa, R.drawable.ic_card_visa)

class CardMir(enabled: Boolean, name: String?, id: String?) :
    Replenishment.CardPaymentMethod(enabled, name, id, R.string.card_mir, R.drawable.ic_card_mir)

class CardMaestro(enabled: Boolean, name: String?, id: String?) :
    Replenishment.CardPaymentMethod(enabled, name, id, R.string.card_maestro, R.drawable.ic_card_maestro)

class CardOther(enabled: Boolean, name: String?, id: String?) :
    Replenishment.CardPaymentMethod(enabled, name, id, R.string.card_other, R.drawable.ic_card_other)
