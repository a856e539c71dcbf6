/*
 * RxJava Function over an untyped value, which must be a Pair of a list and a NamedPaymentMethod;
 * any other shape fails with a ClassCastException.
 */
package selection

import app.mapper.Replenishment.NamedPaymentMethod
import app.mapper.Replenishment.PayPreference
import io.reactivex.rxjava3.functions.Function

/**
 * The zipped pair (payment methods, personal account) as one list: the methods without the
 * account's own row, then the account as loaded with its balance.
 */
object ReplenishmentMethodsMapper : Function<Any, List<PayPreference>> {
    override fun apply(zipped: Any): List<PayPreference> {
        val (methods, account) = zipped as Pair<*, *>
        // Non-PayPreference elements and NamedPaymentMethod entries are dropped, and the account
        // is appended last. For example, [card A, account, card B] plus the account gives [card A,
        // card B, account].
        return (methods as List<*>).filterIsInstance<PayPreference>().filter { it !is NamedPaymentMethod } +
            account as NamedPaymentMethod
    }
}
