/*
 * A Function that reads one property of a SupportSQLiteDatabase, picked by a selector fixed at
 * construction; the shared instances b, c and d hold selectors 0, 1 and 2.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class c_2 implements Function {
    public static final c_2 b = new c_2(0);
    public static final c_2 c = new c_2(1);
    public static final c_2 d = new c_2(2);
    public final int a;

    public c_2(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Selector 0 returns whether the current thread holds the database lock, boxed as Boolean;
        // 1 returns the attached databases; any other value returns the path.
        switch (this.a) {
            case 0:
                SupportSQLiteDatabase supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return Boolean.valueOf(supportSQLiteDatabase.isDbLockedByCurrentThread());
            case 1:
                supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return supportSQLiteDatabase.getAttachedDbs();
            default:
                supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return supportSQLiteDatabase.getPath();
        }
    }
}
