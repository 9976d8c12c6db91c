/*
 * Binds one int argument to an AutoClosingSupportSQLiteDatabase helper: kind 0 forwards it with
 * the w1.b_2 argument to o, and any other kind forwards it to j.
 */
package androidx.room;

import w1.b_2;

public final class h_2 implements l.a_2 {
    public final int b;
    public final int a;

    public h_2(int arg, int kind) {
        this.a = kind;
        this.b = arg;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.a;
        int arg = this.b;
        switch (kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.o(arg, (b_2) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j(arg, (b_2) obj);
        }
    }
}
