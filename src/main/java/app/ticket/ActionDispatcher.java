package app.ticket;

import app.order2.AddressSearchRequest;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Consumer {

    public static final ActionDispatcher INSTANCE = new ActionDispatcher();

    private ActionDispatcher() {
    }

    // Runs the action of the pair's input with the pair's other value.
    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException unless obj is an Pair whose second value is a AddressSearchRequest
        // with a UnaryFunction action.
        Pair pair = (Pair) obj;
        ((Function1) ((AddressSearchRequest) pair.getSecond()).getCallback()).invoke(pair.getFirst());
    }
}
