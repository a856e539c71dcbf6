/*
 * A Function that pairs a stored object with an incoming SupportSQLiteDatabase; the selector
 * decides whether the stored object is used as a Locale or as a RoomDatabase.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Locale;

public final class h_2 implements Function {
    public final int a;
    public final Object b;

    public h_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object apply(Object obj) {
        Object obj2;
        // Selector 0 casts the stored object to Locale and calls
        // AutoClosingSupportSQLiteDatabase.c; any other value casts it to RoomDatabase and calls
        // RoomDatabase.a.
        switch (this.a) {
            case 0:
                Locale locale = (Locale) this.b;
                obj2 = AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(locale, (SupportSQLiteDatabase) obj);
                break;
            default:
                obj2 = RoomDatabase.a((RoomDatabase) this.b, (SupportSQLiteDatabase) obj);
                break;
        }
        return obj2;
    }
}
