/*
 * Room access to chat_notifications, where each row records one notification shown for an order.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.ChatNotification
import io.reactivex.rxjava3.core.Single

@Dao
interface NotificationsDao {
    /**
     * With id 0, Room generates a new id, so each call adds another row.
     */
    @Insert
    fun insert(notification: ChatNotification)

    /** Drops the notifications of one order. */
    @Query("DELETE FROM chat_notifications WHERE orderId = :orderId")
    fun deleteById(orderId: Long)

    @Query("DELETE FROM chat_notifications")
    fun deleteAll()

    /**
     * Returns only the ids; an order with no notifications gives an empty list.
     */
    @Query("SELECT id FROM chat_notifications WHERE orderId = :orderId")
    fun getIds(orderId: Long): Single<List<Long>>
}
