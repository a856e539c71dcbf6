/*
 * Room access to the my_addresses table, whose rows are TariffRecord.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.TariffRecord
import io.reactivex.rxjava3.core.Single

@Dao
interface AddressDao {
    /**
     * REPLACE means a record whose id already exists overwrites that row, so insert also works as
     * update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: TariffRecord)

    @Query("DELETE FROM my_addresses WHERE id = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM my_addresses")
    fun deleteAll()

    /**
     * The Single emits the whole table once per subscription; an empty table gives an empty list.
     */
    @Query("SELECT * FROM my_addresses")
    fun getAll(): Single<List<TariffRecord>>
}
