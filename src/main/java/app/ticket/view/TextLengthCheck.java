package app.ticket.view;

import app.order2.AddressSearchRequest;
import j9.o_2;

public final class TextLengthCheck implements o_2 {

    public static final TextLengthCheck INSTANCE = new TextLengthCheck();

    private TextLengthCheck() {
    }

    // Passes empty text or text of at least two characters.
    @Override public final boolean test(Object object) {
        AddressSearchRequest inputItem = (AddressSearchRequest) object;
        // Exactly one character is rejected, and a null text throws NullPointerException at
        // length().
        return (inputItem.text().length() > 1) || (inputItem.text().length() == 0);
    }
}
