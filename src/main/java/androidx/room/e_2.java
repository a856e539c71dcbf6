/*
 * A selector-driven Function whose expected input depends on the selector: instances b and c take
 * a SupportSQLiteDatabase, while d takes a SupportSQLiteStatement, and any other input fails at
 * the cast.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class e_2 implements Function {
    public static final e_2 b = new e_2(0);
    public static final e_2 c = new e_2(1);
    public static final e_2 d = new e_2(2);
    public final int a;

    public e_2(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 0 returns the integrity check result as Boolean, 1 the page size as Long, and
        // any other value runs the statement as an update or delete and returns the affected-row
        // count as Integer.
        switch (this.a) {
            case 0:
                SupportSQLiteDatabase supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return Boolean.valueOf(supportSQLiteDatabase.isDatabaseIntegrityOk());
            case 1:
                supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return Long.valueOf(supportSQLiteDatabase.getPageSize());
            default:
                SupportSQLiteStatement supportSQLiteStatement = (SupportSQLiteStatement) obj;
                return Integer.valueOf(supportSQLiteStatement.executeUpdateDelete());
        }
    }
}
