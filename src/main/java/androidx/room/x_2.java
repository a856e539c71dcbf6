/*
 * A Runnable whose selector, fixed at construction, picks a static call: 0 passes the stored
 * object to QueryInterceptorDatabase.f, and any other value casts it to QueryInterceptorStatement
 * and calls QueryInterceptorStatement.f.
 */
package androidx.room;

public final class x_2 implements Runnable {
    public final int a;
    public final Object b;

    public x_2(Object queryInterceptorDatabase, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase) this.b);
                return;
            default:
                QueryInterceptorStatement.f((QueryInterceptorStatement) this.b);
                return;
        }
    }
}
