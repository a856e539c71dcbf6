/*
 * Gives the app one access point over three DAOs: saved address records of type TariffRecord,
 * per-conversation work start status, and chat notification ids. Most methods pass straight
 * through to a single DAO. getWorkStartTime chains a count lookup into an optional insert and then
 * a start-time read for the same conversation id.
 */
package app.data

import dao.AddressDao
import dao.NotificationsDao
import dao.WorkStatusDao
import entity.ChatNotification
import entity.TariffRecord
import entity.WorkStartStatus

class AddressRepository(
    private val myAddressDao: AddressDao,
    private val timeStartWorkStatusInfoDao: WorkStatusDao,
    private val chatNotificationsDao: NotificationsDao
) {

    fun clearAddresses() { myAddressDao.deleteAll() }
    fun insertChatNotification(id: Long) { chatNotificationsDao.insert(ChatNotification(id)) }
    fun insertAddress(myAddressRoomModel: TariffRecord) { myAddressDao.insert(myAddressRoomModel) }
    fun clearWorkStatus() { timeStartWorkStatusInfoDao.deleteAll() }
    fun clearChatNotifications() { chatNotificationsDao.deleteAll() }
    fun deleteChatNotification(id: Long) { chatNotificationsDao.deleteById(id) }
    fun deleteAddress(id: Long) { myAddressDao.deleteById(id) }

    fun getAllAddresses() = myAddressDao.getAll()
    fun getNotificationIds(orderId: Long) = chatNotificationsDao.getIds(orderId)

    // Stores the current time as the work start when no record exists yet
    fun getWorkStartTime(conversationId: Long) = timeStartWorkStatusInfoDao.countById(conversationId)
        .flatMap { count ->
            if (count == 0) {
                // This insert runs inside flatMap before the read below, so the timestamp stored
                // on the first call is what later calls return.
                timeStartWorkStatusInfoDao.insert(WorkStartStatus(conversationId, System.currentTimeMillis()))
            }
            timeStartWorkStatusInfoDao.getStartTime(conversationId)
        }
}
