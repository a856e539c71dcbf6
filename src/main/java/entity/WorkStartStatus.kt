package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** When the work on a chat conversation started (epoch ms). */
@Entity(tableName = "work_start_status")
data class WorkStartStatus(@PrimaryKey val conversationId: Long, val startTimeMillis: Long)
