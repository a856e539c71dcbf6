package app.ticket;

import app.rx.Condition;

import app.order2.AddressSearchRequest;

public final class InvalidTextFilter implements Condition {

    public static final InvalidTextFilter INSTANCE = new InvalidTextFilter();

    private InvalidTextFilter() {
    }

    // Passes empty text and text longer than one character.
    @Override
    public final boolean test(Object obj) {
        // Exactly one character fails: "" and "ab" pass, "a" does not. getText() must be non-null.
        return ((AddressSearchRequest) obj).getText().length() > 1 || ((AddressSearchRequest) obj).getText().length() == 0;
    }

}
