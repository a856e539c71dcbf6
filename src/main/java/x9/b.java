/*
 * Base for a relaying subscriber whose downstream a is a uc.b and whose upstream subscription is
 * b. onSubscribe stores the upstream once g_2.validate accepts it, keeps it also as c when it
 * implements m9.h_2, and then passes itself downstream; cancel and request go to b, clear and
 * isEmpty to c. Flag d marks termination: once set, onComplete is ignored and onError goes to
 * da.a_2.g. offer always throws UnsupportedOperationException and c(int) returns 0.
 */
package x9;

import io.reactivex.rxjava3.core.h_2;

import y9.g_2;

public abstract class b<T, R> implements h_2<T>, m9.h_2<R> {

    protected uc.c_2 b;

    protected final uc.b<? super R> a;

    protected m9.h_2<T> c;

    protected boolean d;

    protected int e;

    public b(uc.b<? super R> downstream) {
        a = downstream;
    }

    @Override
    public final void cancel() {
        b.cancel();
    }

    @Override
    public final void clear() {
        c.clear();
    }

    /**
     * Cancels upstream before ending through onError, which still honours flag d.
     */
    protected final void a(Throwable error) {
        a3.c_2.x(error);
        b.cancel();
        this.onError(error);
    }

    @Override
    public final boolean isEmpty() {
        return c.isEmpty();
    }

    @Override
    public void onComplete() {
        if (d) {
            return;
        }

        d = true;
        a.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        if (d) {
            da.a_2.g(error);
            return;
        }
        d = true;
        a.onError(error);
    }

    @Override
    public final void onSubscribe(uc.c_2 upstream) {
        boolean valid = g_2.validate(b, upstream);
        if (valid) {
            b = upstream;
            if (upstream instanceof m9.h_2) {
                this.c = (m9.h_2)upstream;
            }
            a.onSubscribe(this);
        }
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    protected final int c(int mode) {
        return 0;
    }

    @Override
    public final void request(long count) {
        b.request(count);
    }
}
