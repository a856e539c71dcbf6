/*
 * Keeps in-memory session state for the chat user and the current order, and implements
 * ChatStateProvider for sync time, time offset and last location. Values that may be replaced from
 * several threads sit in AtomicReference, and the rest are plain vars. It also turns the order
 * timing into a PaymentInfo and pushes name and phone details to the Freshchat user profile.
 */
package app.data

import android.content.Context
import android.location.Location
import app.order2.Address3
import app.order2.OptionItem
import app.order2.OrderTiming
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import app.dto.Order
import app.dto.PaymentInfo
import app.dto.TariffsResponse
import org.joda.time.Duration
import state.ChatStateProvider
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

class ChatUserState(private val context: Context) : ChatStateProvider {
    override var lastSyncTime: Long = 0
    override var timeOffset: Long = 0
    var online = false
    var active = false
    var visible = false
    var title: String? = null
    var rating: Int? = null
    var registrationId: Long = 0
    var phoneHint: String? = null
    var startTime: Long = -1
    /**
     * The whole response is swapped or read in one step without locking, and it starts as an empty
     * TariffsResponse rather than null.
     */
    val status = AtomicReference(TariffsResponse())
    val label = AtomicReference<String?>(null)
    var settings: OrderTiming = OrderTiming()
    var balance: BigDecimal? = null

    var address: String? = null
    var phone: String? = null

    var userDetails: Order? = null

    override val lastLocation = AtomicReference<Location?>(null)

    var messagesByTime: Map<Long, List<OptionItem>> = emptyMap()
    val recentMessages: MutableList<Address3> = ArrayList()
    val pendingMessages: List<Address3> = ArrayList()
    var lastMessage: Address3? = null

    // "absolute" timings hold epoch millis and are formatted as a date, any other type as a duration
    fun formatSettingsTime(): PaymentInfo? {
        // Only the exact string "0" returns null here; any other value, even "00", goes on to be
        // parsed below.
        if (settings.time == "0") return null
        val value = when (settings.type) {
            "absolute" -> runCatching {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = settings.time.toLong()
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(calendar.time)
            }.getOrDefault("")
            else -> Duration.millis(settings.time.toLong()).toString()
        }
        return PaymentInfo(settings.type, value)
    }

    var ready = false

    @Throws(MethodNotAllowedException::class)
    fun updateUserName(phone: String) {
        val instance = Freshchat.getInstance(context)
        val consumer = instance.user
        // The same phone value fills both the first name and the phone number.
        consumer.setFirstName(phone)
        consumer.setPhone("", phone)
        instance.setUser(consumer)
    }

    fun updateLastName(address: String) {
        val instance = Freshchat.getInstance(context)
        val consumer = instance.user
        consumer.setLastName(address)
        instance.setUser(consumer)
    }

    fun resetChatUser() {
        Freshchat.resetUser(context)
    }

}
