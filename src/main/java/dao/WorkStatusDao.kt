/*
 * Room access to work_start_status, which keeps one start time per conversation.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.WorkStartStatus
import io.reactivex.rxjava3.core.Single

@Dao
interface WorkStatusDao {
    /**
     * Because conversationId is the primary key, REPLACE keeps at most one row per conversation,
     * and the latest insert wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(status: WorkStartStatus)

    @Query("DELETE FROM work_start_status")
    fun deleteAll()

    /**
     * The result is 0 or 1, because of the primary key; callers can check it before getStartTime.
     */
    @Query("SELECT COUNT(*) FROM work_start_status WHERE conversationId = :id")
    fun countById(id: Long): Single<Int>

    /**
     * Room's Single fails with EmptyResultSetException when no row matches, so callers must check
     * countById first or handle the error.
     */
    @Query("SELECT startTimeMillis FROM work_start_status WHERE conversationId = :id")
    fun getStartTime(id: Long): Single<Long>
}
