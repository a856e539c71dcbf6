/*
 * A Room type converter that writes AddressData to a JSON string and reads it back with Gson, so
 * the table needs no column for each field.
 */
package com.gartebex.data.database

import androidx.room.TypeConverter
import app.dto.AddressData
import com.google.gson.Gson

/** Keeps an address in a column as its JSON. */
class AddressConverter {
    /**
     * One Gson instance serves both directions.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromAddress(address: AddressData): String = gson.toJson(address)

    @TypeConverter
    fun toAddress(json: String): AddressData = gson.fromJson(json, AddressData::class.java)
}
