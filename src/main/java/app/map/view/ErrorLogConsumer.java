/*
 * A stateless singleton RxJava Consumer that logs each received value through Timber.e; a value
 * that is not a Throwable fails at the cast.
 */
package app.map.view;

public final class ErrorLogConsumer implements io.reactivex.rxjava3.functions.Consumer<Object> {
    public static final ErrorLogConsumer INSTANCE;

    static {
        ErrorLogConsumer instance;
        instance = new ErrorLogConsumer();
        INSTANCE = instance;
    }

    private ErrorLogConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        timber.log.Timber.e((Throwable) obj);
    }
}
