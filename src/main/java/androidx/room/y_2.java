/*
 * A Runnable whose selector picks a static call: 0 calls QueryInterceptorDatabase.b, 1 calls
 * QueryInterceptorDatabase.v, and any other value calls QueryInterceptorStatement.e; the stored
 * object must match the chosen type or run throws ClassCastException.
 */
package androidx.room;

public final class y_2 implements Runnable {
    public final int a;
    public final Object b;

    public y_2(Object queryInterceptorDatabase, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.b((QueryInterceptorDatabase) this.b);
                return;
            case 1:
                QueryInterceptorDatabase.v((QueryInterceptorDatabase) this.b);
                return;
            default:
                QueryInterceptorStatement.e((QueryInterceptorStatement) this.b);
                return;
        }
    }
}
