package app.dispatcher;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

/**
 * Stateless singleton; every exception is passed unchanged to Timber.e.
 */
public final class ExceptionLogger implements OnFailureListener {

    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    private ExceptionLogger() {}

    @Override
    public final void onFailure(Exception e) {
        Timber.e(e);
    }
}
