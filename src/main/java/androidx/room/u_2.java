/*
 * A Runnable whose selector picks the call: 0 runs onAutoCloseCallback on a stored
 * InvalidationTracker, and any other value passes a stored QueryInterceptorDatabase to
 * QueryInterceptorDatabase.z.
 */
package androidx.room;

public final class u_2 implements Runnable {
    public final int a;
    public final Object b;

    public u_2(Object supportSQLiteStatement, int i) {
        this.a = i;
        this.b = supportSQLiteStatement;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((InvalidationTracker) this.b).onAutoCloseCallback();
                return;
            default:
                QueryInterceptorDatabase.z((QueryInterceptorDatabase) this.b);
                return;
        }
    }
}
