/*
 * Stateless RxJava Predicate singleton that filters address search requests by the length of their
 * pattern.
 */
package app.ticket;

import io.reactivex.rxjava3.functions.Predicate;

import app.order2.AddressSearchRequest;

public final class InvalidTextFilter implements Predicate {

    public static final InvalidTextFilter INSTANCE = new InvalidTextFilter();

    private InvalidTextFilter() {
    }

    // Passes empty text and text longer than one character.
    @Override
    public final boolean test(Object obj) {
        // A one-character pattern such as "a" fails both tests and is rejected, while "" and "ab"
        // pass; input that is not an AddressSearchRequest throws ClassCastException.
        return ((AddressSearchRequest) obj).getPattern().length() > 1 || ((AddressSearchRequest) obj).getPattern().length() == 0;
    }

}
