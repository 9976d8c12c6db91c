/*
 * Turns one SQLite call into an apply(Object) function picked by the kind fixed at construction.
 * Kinds 0 to 4 expect a w1.b_2 database and box its result.
 */
package androidx.room;

import w1.b_2;
import w1.f_2;

public final class a_2 implements l.a_2 {
    public final int a;

    public a_2(int kind) {
        a = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (a) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.m((b_2) obj);
            case 1:
                return Boolean.valueOf(((b_2) obj).isReadOnly());
            case 2:
                return Boolean.valueOf(((b_2) obj).inTransaction());
            case 3:
                return Long.valueOf(((b_2) obj).getMaximumSize());
            case 4:
                return Boolean.valueOf(((b_2) obj).yieldIfContendedSafely());
            default:
                // Any other kind, negative ones included, expects a w1.f_2 statement, so a
                // database argument here throws ClassCastException.
                return Long.valueOf(((f_2) obj).executeInsert());
        }
    }
}
