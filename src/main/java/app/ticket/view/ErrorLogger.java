/*
 * Shared Rx error consumer that logs each Throwable at error level through Timber. An item that is
 * not a Throwable throws ClassCastException.
 */
package app.ticket.view;

public final class ErrorLogger implements io.reactivex.rxjava3.functions.Consumer {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override public final void accept(Object object) {
        final Throwable throwable = (Throwable) object;
        timber.log.Timber.e(throwable);
    }
}
