package app.utils;

import io.reactivex.rxjava3.functions.Consumer;

import timber.log.Timber;

/**
 * Stateless singleton; every error is passed unchanged to Timber.e.
 */
public final class ThrowableLogger implements Consumer<Object> {

    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {

    }

    @Override
    public final void accept(Object value) {
        // A value that is not a Throwable fails here with ClassCastException.
        Throwable error = (Throwable)value;
        Timber.e(error);
    }
}
