package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.dto.AddressData

/** A row of "my addresses": the saved place, its name and the details for the driver. */
@Entity(tableName = "my_addresses")
data class TariffRecord(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val name: String,
    val address: AddressData,
    val entrance: String?,
    val apartment: String?,
    val comment: String?,
    val placeId: Long?
)
