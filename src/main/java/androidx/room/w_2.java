/*
 * A Runnable whose selector, fixed at construction, picks a static call: 0 passes the stored
 * object to QueryInterceptorDatabase.c, and any other value casts it to QueryInterceptorStatement
 * and calls QueryInterceptorStatement.a.
 */
package androidx.room;

public final class w_2 implements Runnable {
    public final int a;
    public final Object b;

    public w_2(Object queryInterceptorDatabase, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.c((QueryInterceptorDatabase) this.b);
                return;
            default:
                QueryInterceptorStatement.a((QueryInterceptorStatement) this.b);
                return;
        }
    }
}
