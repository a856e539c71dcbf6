package app.dispatcher;

import timber.log.Timber;

/**
 * Stateless singleton; every exception is passed unchanged to Timber.e.
 */
public final class ExceptionLogger implements a2.d {

    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    private ExceptionLogger() {}

    @Override
    public final void a(Exception e) {
        Timber.e(e);
    }
}
