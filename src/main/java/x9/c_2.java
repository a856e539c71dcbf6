/*
 * Subscriber that hands signals to three supplied consumers plus the fixed completion action
 * l9.a_2.c, holding its subscription in its own AtomicReference. onSubscribe stores the
 * subscription only if g_2.setOnce succeeds and then gives this object to the onSubscribe
 * consumer. onComplete and onError set the reference to g_2.CANCELLED before running their
 * handler, so at most one terminal handler runs; a later error goes to da.a_2.g and a later
 * completion is ignored.
 */
package x9;

import io.reactivex.rxjava3.core.h_2;
import io.reactivex.rxjava3.exceptions.CompositeException;

import j9.f_2;

import java.util.concurrent.atomic.AtomicReference;

import y9.g_2;

public final class c_2<T> extends AtomicReference<uc.c_2> implements h_2<T>, uc.c_2, i9.d {

    final j9.a_2 c;

    final f_2<? super Throwable> b;

    final f_2<? super T> a;

    final f_2<? super uc.c_2> d;

    public c_2(f_2 onNext, f_2 onError, f_2 onSubscribe) {
        super();
        // Completion is not configurable: every instance gets the same action from l9.a_2.c.
        j9.a_2 onComplete = l9.a_2.c;
        this.a = onNext;
        this.b = onError;
        this.c = onComplete;
        this.d = onSubscribe;
    }

    @Override
    public final void cancel() {
        g_2.cancel(this);
    }

    @Override
    public final void dispose() {
        g_2.cancel(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == g_2.CANCELLED;
    }

    @Override
    public final void onComplete() {
        if (get() != g_2.CANCELLED) {
            lazySet(g_2.CANCELLED);

            try {
                c.run();
            } catch (Throwable error) {
                a3.c_2.x(error);
                da.a_2.g(error);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (get() != g_2.CANCELLED) {
            lazySet(g_2.CANCELLED);

            try {
                b.accept(error);
            } catch (Throwable handlerError) {
                a3.c_2.x(handlerError);
                da.a_2.g(new CompositeException(error, handlerError));
            }
        } else {
            da.a_2.g(error);
        }
    }

    @Override
    public final void onNext(T value) {
        if (!isDisposed()) {
            try {
                this.a.accept(value);
            } catch (Throwable error) {
                // A throwing onNext consumer cancels the held subscription and ends the stream
                // through onError.
                a3.c_2.x(error);
                ((uc.c_2)get()).cancel();
                this.onError(error);
            }
        }
    }

    @Override
    public final void onSubscribe(uc.c_2 subscription) {
        boolean set = g_2.setOnce(this, subscription);
        if (set) {
            try {
                d.accept(this);
            } catch (Throwable error) {
                // A throwing onSubscribe consumer cancels the subscription it was given and
                // reports the failure through onError.
                a3.c_2.x(error);
                subscription.cancel();
                this.onError(error);
            }
        }
    }

    @Override
    public final void request(long count) {
        ((uc.c_2)get()).request(count);
    }
}
