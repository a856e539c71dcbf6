package app.dispatcher;

import xc.a_2;

/**
 * Stateless singleton; every exception is passed unchanged to a_2.a.c.
 */
public final class ExceptionLogger implements a2.d {

    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    private ExceptionLogger() {}

    @Override
    public final void a(Exception e) {
        a_2.a.c(e);
    }
}
