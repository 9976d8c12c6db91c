/*
 * Binds one Serializable to a database helper. Kind 0 treats it as a Locale and passes it with the
 * w1.b_2 to AutoClosingSupportSQLiteDatabase.c. Any other kind treats it as a String for g, so a
 * mismatched value throws ClassCastException.
 */
package androidx.room;

import java.io.Serializable;
import java.util.Locale;

import w1.b_2;

public final class j_2 implements l.a_2 {
    public final Serializable b;

    public j_2(Serializable serializable, int kind) {
        this.a = kind;
        this.b = serializable;
    }

    public final int a;

    @Override
    public final Object apply(Object obj) {
        int kind = this.a;
        Serializable serializable = this.b;
        switch (kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c((Locale) serializable, (b_2) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g((String) serializable, (b_2) obj);
        }
    }
}
