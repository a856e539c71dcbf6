/*
 * Room migrations, each built anew on every call. The versions chain 1→2→3, so a database at
 * version 1 reaches 3 by running both. Room checks the resulting tables against the entity schema
 * when it opens the database.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Schema steps of InfoDatabase: version 2 adds the chat notifications, version 3 the chat work start times. */
object Migrations {
    fun firstMigration() = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS keeps a rerun from failing. id autoincrements, and orderId may repeat.
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_notifications` (`orderId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        }
    }

    fun secondMigration() = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // conversationId is the primary key, so there is one start time per conversation.
            database.execSQL("CREATE TABLE IF NOT EXISTS `work_start_status` (`conversationId` INTEGER NOT NULL, `startTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))")
        }
    }
}
