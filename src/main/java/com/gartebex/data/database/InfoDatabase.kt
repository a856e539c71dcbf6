/*
 * Room database holding three entity tables at schema version 3, using AddressConverter for column
 * types Room cannot store directly. Setting exportSchema = false skips writing schema files, and
 * Room generates the three DAO getters.
 */
package com.gartebex.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import dao.AddressDao
import dao.NotificationsDao
import dao.WorkStatusDao
import entity.ChatNotification
import entity.TariffRecord
import entity.WorkStartStatus

@Database(entities = [TariffRecord::class, ChatNotification::class, WorkStartStatus::class], version = 3, exportSchema = false)
@TypeConverters(AddressConverter::class)
abstract class InfoDatabase: RoomDatabase() {
    abstract fun workStatusDao(): WorkStatusDao
    abstract fun addressDao(): AddressDao
    abstract fun notificationsDao(): NotificationsDao
}
