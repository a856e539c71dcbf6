package app.ticket;

import app.rx.ValueConsumer;

public final class ErrorLogger implements ValueConsumer {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public final void accept(Object obj) {
        // Any value that is not a Throwable throws ClassCastException here.
        Throwable throwable = (Throwable) obj;
        timber.log.Timber.e(throwable);
    }
}
