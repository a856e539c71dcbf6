/*
 * Converts order responses into domain models for Rx map calls, choosing the conversion by the
 * type code given at construction. A finished order becomes an OrderInfo2 with its route and
 * purchase lines rebuilt and its price figures widened to Float, while a create-order response is
 * replaced by an empty HitchhikeOrderResult.
 */
package app.repository

import app.dto.OrderFinished
import app.dto.HitchhikeOrderResponse
import app.mapper.toPlaceListEntry
import app.order2.Address3
import app.order2.HitchhikeOrderResult
import app.order2.OrderInfo2
import app.order2.PurchaseItem
import io.reactivex.rxjava3.functions.Function

class HitchhikeMapper<T : Any, R : Any>(private val type: Int) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: T): R {
        // Any nonzero code treats the input as OrderFinished; an input of any other type throws
        // ClassCastException here.
        return (if (type != 0) {
            (input as OrderFinished).toData()
        } else {
            (input as HitchhikeOrderResponse).toEmpty()
        }) as R
    }

    companion object {
        /**
         * These shared instances hold no state beyond their code, so one of each serves every
         * stream.
         */
        val emptyMapper = HitchhikeMapper<HitchhikeOrderResponse, HitchhikeOrderResult>(0)
        val orderMapper = HitchhikeMapper<OrderFinished, OrderInfo2>(1)
    }

    private fun OrderFinished.toData(): OrderInfo2 {
        val dto = this
        val id = dto.id

        val routeDtoList = dto.route
        // The route and purchase lists keep the order of the response, and each is sized up front
        // to the source list.
        val routeItemList = ArrayList<Address3>(routeDtoList.size)
        for (item in routeDtoList) {
            routeItemList.add(item.toPlaceListEntry())
        }

        val note = dto.note

        val purchaseItemList = dto.items
        val purchaseDtoList = ArrayList<PurchaseItem>(purchaseItemList.size)
        for (item in purchaseItemList) {
            purchaseDtoList.add(PurchaseItem(item.title, item.amount))
        }

        return OrderInfo2(
            id,
            routeItemList,
            note,
            purchaseDtoList,
            dto.price,
            dto.discountPrice.toFloat(),
            dto.totalPrice.toFloat(),
            bonus = dto.bonus.toFloat(),
            orderSum = dto.orderSum,
            usedBonuses = dto.usedBonuses,
            dateAndTime = dto.dateAndTime
        )
    }

    private fun HitchhikeOrderResponse.toEmpty(): HitchhikeOrderResult {
        return HitchhikeOrderResult()
    }
}
