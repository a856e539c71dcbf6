package app.ticket.view;

import app.order2.AddressSearchRequest;
import ta.l_2;

public final class ActionInvoker implements j9.f_2 {

    public static final ActionInvoker INSTANCE = new ActionInvoker();

    private ActionInvoker() {
    }

    // Invokes the input item's callback with the value paired to it.
    @Override public final void accept(Object object) {
        ja.f_2 pair = (ja.f_2) object;
        final l_2 callback = (l_2) ((AddressSearchRequest) pair.d()).callback();
        final Object value = pair.c();
        callback.invoke(value);
    }
}
