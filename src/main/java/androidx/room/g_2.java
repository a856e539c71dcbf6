/*
 * A selector-driven Function with four shared instances, b through e for selectors 0 to 3; all but
 * the last take a SupportSQLiteDatabase, and the last takes a SupportSQLiteStatement.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class g_2 implements Function {
    public static final g_2 b = new g_2(0);
    public static final g_2 c = new g_2(1);
    public static final g_2 d = new g_2(2);
    public static final g_2 e = new g_2(3);
    public final int a;

    public g_2(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 0 returns the read-only flag as Boolean, 1 delegates to
        // AutoClosingSupportSQLiteDatabase.C, 2 returns the yieldIfContendedSafely result as
        // Boolean, and any other value executes the statement as an insert and returns the Long
        // result.
        switch (this.a) {
            case 0:
                SupportSQLiteDatabase supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return Boolean.valueOf(supportSQLiteDatabase.isReadOnly());
            case 1:
                supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.C(supportSQLiteDatabase);
            case 2:
                supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return Boolean.valueOf(supportSQLiteDatabase.yieldIfContendedSafely());
            default:
                SupportSQLiteStatement supportSQLiteStatement = (SupportSQLiteStatement) obj;
                return Long.valueOf(supportSQLiteStatement.executeInsert());
        }
    }
}
