package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A chat notification shown for an order; id numbers the notification. */
@Entity(tableName = "chat_notifications")
data class ChatNotification(val orderId: Long, @PrimaryKey(autoGenerate = true) val id: Long = 0)
