/*
 * Stateless singleton mapping an error to Unit.INSTANCE, turning a failure into an ordinary value.
 */
package app.utils;

import io.reactivex.rxjava3.functions.Function;

import kotlin.Unit;

public final class ThrowableToEmptyMapper implements Function<Object, Object> {

    public static final ThrowableToEmptyMapper INSTANCE = new ThrowableToEmptyMapper();

    private ThrowableToEmptyMapper() {

    }

    // Replaces any error with the same fixed value.
    @Override
    public final Object apply(Object value) {
        // The cast throws ClassCastException if the input is not a Throwable.
        Throwable error = (Throwable)value;
        return Unit.INSTANCE;
    }
}
