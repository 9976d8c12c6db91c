/*
 * A Runnable that holds a QueryInterceptorDatabase and a kind. When run, kind 0 calls
 * QueryInterceptorDatabase.c on it and any other kind calls QueryInterceptorDatabase.o.
 */
package androidx.room;

public final class t_2 implements Runnable {
    public final QueryInterceptorDatabase b;
    public final int a;

    public t_2(QueryInterceptorDatabase queryInterceptorDatabase, int kind) {
        this.a = kind;
        this.b = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        int kind = this.a;
        QueryInterceptorDatabase queryInterceptorDatabase = this.b;
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.c(queryInterceptorDatabase);
                return;
            default:
                QueryInterceptorDatabase.o(queryInterceptorDatabase);
                return;
        }
    }
}
