/*
 * A Function that takes a SupportSQLiteDatabase and passes it, with a stored int, to one of two
 * static helpers on AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class a_2 implements Function {
    public final int a;
    public final int b;

    /**
     * The first argument is the int forwarded to the helper and the second is the selector;
     * selector 0 calls z and any other value calls t.
     */
    public a_2(int i, int kind) {
        this.a = kind;
        this.b = i;
    }

    @Override
    public final Object apply(Object supportSQLiteDatabase) {
        switch (this.a) {
            case 0:
                SupportSQLiteDatabase supportSQLiteDatabase2 = (SupportSQLiteDatabase) supportSQLiteDatabase;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.z(this.b, supportSQLiteDatabase2);
            default:
                supportSQLiteDatabase2 = (SupportSQLiteDatabase) supportSQLiteDatabase;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.t(this.b, supportSQLiteDatabase2);
        }
    }
}
