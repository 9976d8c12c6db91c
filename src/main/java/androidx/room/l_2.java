/*
 * Another kind-selected apply. Kinds 0 and 1 forward to the auto-closing database and statement
 * helpers, and kinds 2 and 3 query a w1.b_2 database. Every other kind runs simpleQueryForString
 * on a w1.f_2 statement.
 */
package androidx.room;

import w1.b_2;
import w1.f_2;

public final class l_2 implements l.a_2 {
    public final int a;

    public l_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.q((b_2) obj);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.a((f_2) obj);
            case 2:
                return Integer.valueOf(((b_2) obj).getVersion());
            case 3:
                return Boolean.valueOf(((b_2) obj).yieldIfContendedSafely());
            default:
                return ((f_2) obj).simpleQueryForString();
        }
    }
}
