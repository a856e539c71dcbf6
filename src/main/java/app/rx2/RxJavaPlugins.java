/*
 * Keeps one shared error handler plus static hooks: the scheduler init methods run a supplier and
 * demand a non-null result, onAssembleObservable returns its input unchanged, and onError sends
 * errors to the handler or else to the current thread's uncaught-exception handler. Until
 * installDefaultErrorHandler runs, errorHandler is null and onError takes the fallback path.
 */
package app.rx2;

import androidx.annotation.NonNull;

import com.gartebex.App;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.x_2;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

import j9.f_2;
import j9.p_2;

import java.util.Objects;

import z9.g_2;

/**
 * Plugin class for managing handlers of RxJava lifecycle events.
 */
public final class RxJavaPlugins {

    /**
     * Volatile so that a handler installed on one thread is seen by onError on any other thread;
     * null means no handler is set.
     */
    static volatile f_2<? super Throwable> errorHandler;

    @SuppressWarnings("unchecked")
    static Scheduler createScheduler(p_2<Scheduler> supplier) {
        try {
            // Any throwable from get(), including the NullPointerException raised for a null
            // result, is caught and passed to g_2.g, and its result is thrown.
            return Objects.requireNonNull(supplier.get(), "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw g_2.g(ex);
        }
    }

    /**
     * Called when an undeliverable error occurs.
     *
     * @param error the error to report
     */
    public static void onError(Throwable error) {
        // The field is read once into a local so that a concurrent change cannot swap the handler
        // between the null check and the call.
        f_2<? super Throwable> f = errorHandler;

        if (error == null) {
            error = g_2.b("onError called with a null Throwable.");
        } else {
            if (!isBug(error)) {
                // Errors outside isBug's list are wrapped. For example, an IOException becomes an
                // UndeliverableException with the IOException as its cause, while an
                // IllegalStateException passes through as is.
                error = new UndeliverableException(error);
            }
        }

        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                // If the handler itself throws, that exception is reported first, then control
                // falls through so the original error is also printed and sent to the uncaught
                // handler.
                e.printStackTrace(); // NOPMD
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }
        error.printStackTrace(); // NOPMD
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    @NonNull
    public static Scheduler initIoScheduler(p_2<Scheduler> onIoSchedulerHandler) {
        return createScheduler(onIoSchedulerHandler);
    }

    @NonNull
    public static Scheduler initComputationScheduler(p_2<Scheduler> onIoSchedulerHandler) {
        return createScheduler(onIoSchedulerHandler);
    }

    @NonNull
    public static Scheduler initSingleScheduler(p_2<Scheduler> onIoSchedulerHandler) {
        return createScheduler(onIoSchedulerHandler);
    }

    @NonNull
    public static Scheduler initNewThreadScheduler(p_2<Scheduler> onIoSchedulerHandler) {
        return createScheduler(onIoSchedulerHandler);
    }

    @NonNull
    public static <T> x_2<T> onAssembleObservable(@NonNull x_2<T> observable) {
        return observable;
    }

    private static boolean isBug(Throwable error) {
        return error instanceof OnErrorNotImplementedException
                || error instanceof MissingBackpressureException
                || error instanceof IllegalStateException
                || error instanceof NullPointerException
                || error instanceof IllegalArgumentException
                || error instanceof CompositeException;
    }

    public static void installDefaultErrorHandler() {
        errorHandler = App::reportException;
    }
}
