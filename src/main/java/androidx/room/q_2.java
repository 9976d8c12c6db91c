/*
 * A Runnable that defers one static QueryInterceptorDatabase call, chosen by kind. Kind 0 calls k
 * and kind 1 calls g, each with a w1.e_2 query and a QueryInterceptorProgram. Any other kind calls
 * d with a String and a List. The payload fields are untyped, so a mismatch throws
 * ClassCastException only when run() executes.
 */
package androidx.room;

import java.util.List;

import w1.e_2;

public final class q_2 implements Runnable {
    public final QueryInterceptorDatabase b;
    public final Object c;
    public final Object d;

    public q_2(QueryInterceptorDatabase queryInterceptorDatabase, Object first, Object second, int kind) {
        this.a = kind;
        this.b = queryInterceptorDatabase;
        this.c = first;
        this.d = second;
    }

    public final int a;

    @Override
    public final void run() {
        int kind = this.a;
        QueryInterceptorDatabase queryInterceptorDatabase = this.b;
        Object second = this.d;
        Object first = this.c;
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.k(queryInterceptorDatabase, (e_2) first, (QueryInterceptorProgram) second);
                return;
            case 1:
                QueryInterceptorDatabase.g(queryInterceptorDatabase, (e_2) first, (QueryInterceptorProgram) second);
                return;
            default:
                QueryInterceptorDatabase.d(queryInterceptorDatabase, (String) first, (List) second);
                return;
        }
    }
}
