package app.ticket;

import app.rx.Condition;

import app.order2.TextInput;

public final class InvalidTextFilter implements Condition {

    public static final InvalidTextFilter INSTANCE = new InvalidTextFilter();

    private InvalidTextFilter() {
    }

    // Passes empty text and text longer than one character.
    @Override
    public final boolean test(Object obj) {
        // Exactly one character fails: "" and "ab" pass, "a" does not. getText() must be non-null.
        return ((TextInput) obj).getText().length() > 1 || ((TextInput) obj).getText().length() == 0;
    }

}
