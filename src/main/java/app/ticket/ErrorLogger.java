/*
 * Stateless RxJava Consumer singleton that logs each Throwable it receives through Timber at error
 * level.
 */
package app.ticket;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger implements Consumer {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public final void accept(Object obj) {
        // Any input that is not a Throwable fails here with ClassCastException.
        Throwable throwable = (Throwable) obj;
        timber.log.Timber.e(throwable);
    }
}
