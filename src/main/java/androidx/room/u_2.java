/*
 * A Runnable over a Closeable that is cast only in run(). Kind 0 expects a
 * QueryInterceptorDatabase and calls its static m; any other kind expects a
 * QueryInterceptorStatement and calls its static c.
 */
package androidx.room;

import java.io.Closeable;

public final class u_2 implements Runnable {
    public final Closeable b;
    public final int a;

    public u_2(Closeable closeable, int kind) {
        this.a = kind;
        this.b = closeable;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Closeable closeable = this.b;
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.m((QueryInterceptorDatabase) closeable);
                return;
            default:
                QueryInterceptorStatement.c((QueryInterceptorStatement) closeable);
                return;
        }
    }
}
