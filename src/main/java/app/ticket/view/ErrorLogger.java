package app.ticket.view;

public final class ErrorLogger implements j9.f_2 {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override public final void accept(Object object) {
        // Anything other than a Throwable fails this cast with ClassCastException.
        final Throwable throwable = (Throwable) object;
        timber.log.Timber.e(throwable);
    }
}
