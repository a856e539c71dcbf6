/*
 * A selector-driven Function with four shared instances, b through e for selectors 0 to 3; the
 * first three expect a SupportSQLiteDatabase and the last a SupportSQLiteStatement, so a wrong
 * input type fails at the cast.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class f_2 implements Function {
    public static final f_2 b = new f_2(0);
    public static final f_2 c = new f_2(1);
    public static final f_2 d = new f_2(2);
    public static final f_2 e = new f_2(3);
    public final int a;

    public f_2(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 0 delegates to AutoClosingSupportSQLiteDatabase.v, 1 returns the maximum size
        // as Long, 2 returns the yieldIfContendedSafely result as Boolean, and any other value
        // hands the statement to AutoClosingSupportSqliteStatement.a.
        switch (this.a) {
            case 0:
                SupportSQLiteDatabase supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.v(supportSQLiteDatabase);
            case 1:
                supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return Long.valueOf(supportSQLiteDatabase.getMaximumSize());
            case 2:
                supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return Boolean.valueOf(supportSQLiteDatabase.yieldIfContendedSafely());
            default:
                SupportSQLiteStatement supportSQLiteStatement = (SupportSQLiteStatement) obj;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.a(supportSQLiteStatement);
        }
    }
}
