package com.gartebex.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.google.firebase.a_2
import dao.AddressDao
import dao.OrderDao
import dao.TariffDao
import entities.AddressRecord
import entities.OrderRecord
import entities.TariffRecord

/**
 * Any change to these entities needs a version above 3 and a matching migration, or Room rejects
 * the existing file. exportSchema=false writes no schema JSON.
 */
@Database(entities = [AddressRecord::class, TariffRecord::class, OrderRecord::class], version = 3, exportSchema = false)
@TypeConverters(a_2::class)
abstract class InfoDatabase: RoomDatabase() {
    abstract fun tariffDao(): TariffDao
    abstract fun addressDao(): AddressDao
    abstract fun orderDao(): OrderDao
}
