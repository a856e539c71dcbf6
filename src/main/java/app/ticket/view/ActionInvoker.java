/*
 * Stateless Rx consumer, shared through INSTANCE, that delivers a value back to the search request
 * that produced it.
 */
package app.ticket.view;

import app.order2.AddressSearchRequest;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements io.reactivex.rxjava3.functions.Consumer {

    public static final ActionInvoker INSTANCE = new ActionInvoker();

    private ActionInvoker() {
    }

    // Invokes the input item's callback with the value paired to it.
    @Override public final void accept(Object object) {
        kotlin.Pair pair = (kotlin.Pair) object;
        // The pair's second element must be an AddressSearchRequest whose callback is a Function1,
        // and its first element is the value. Any other shape throws ClassCastException.
        final Function1 callback = (Function1) ((AddressSearchRequest) pair.getSecond()).getCallback();
        final Object value = pair.getFirst();
        callback.invoke(value);
    }
}
