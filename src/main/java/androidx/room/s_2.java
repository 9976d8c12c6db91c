/*
 * A Runnable that holds a query string and its bind-argument list and, when run, passes them with
 * the database to QueryInterceptorDatabase.j.
 */
package androidx.room;

import java.util.ArrayList;
import java.util.List;

public final class s_2 implements Runnable {
    public final List c;
    public final QueryInterceptorDatabase a;
    public final String b;

    public s_2(QueryInterceptorDatabase queryInterceptorDatabase, String query, ArrayList bindArgs) {
        this.a = queryInterceptorDatabase;
        this.b = query;
        this.c = bindArgs;
    }

    @Override
    public final void run() {
        String query = this.b;
        QueryInterceptorDatabase.j(this.a, query, this.c);
    }
}
