/*
 * Stateless Rx predicate, shared through INSTANCE, that filters AddressSearchRequest items by the
 * length of their pattern.
 */
package app.ticket.view;

import app.order2.AddressSearchRequest;
import io.reactivex.rxjava3.functions.Predicate;

public final class TextLengthCheck implements Predicate {

    public static final TextLengthCheck INSTANCE = new TextLengthCheck();

    private TextLengthCheck() {
    }

    // Passes empty text or text of at least two characters.
    @Override public final boolean test(Object object) {
        AddressSearchRequest inputItem = (AddressSearchRequest) object;
        // Only a one-character pattern fails. For example, "" passes, "a" is dropped and "ab"
        // passes.
        return (inputItem.getPattern().length() > 1) || (inputItem.getPattern().length() == 0);
    }
}
