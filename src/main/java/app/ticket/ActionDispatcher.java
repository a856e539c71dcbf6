package app.ticket;

import app.order2.AddressSearchRequest;

import app.runtime.ItemPair;

import app.rx.ValueConsumer;

import app.functions.UnaryFunction;

public final class ActionDispatcher implements ValueConsumer {

    public static final ActionDispatcher INSTANCE = new ActionDispatcher();

    private ActionDispatcher() {
    }

    // Runs the action of the pair's input with the pair's other value.
    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException unless obj is an ItemPair whose second value is a AddressSearchRequest
        // with a UnaryFunction action.
        ItemPair pair = (ItemPair) obj;
        ((UnaryFunction) ((AddressSearchRequest) pair.getSecond()).getAction()).invoke(pair.getFirst());
    }
}
