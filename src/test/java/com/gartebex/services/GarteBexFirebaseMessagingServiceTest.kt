/*
 * Drives the push service the way the messaging library would: it starts the service with a
 * receive intent whose extras carry the push data. The PushApp application provides an injector
 * that fills the service's repository and bus from the DataLayer rule, so events the service posts
 * can be observed with TestObservers on data.bus. Order pushes are checked right after
 * startCommand returns. The chat push is awaited with settle, because its message is not posted by
 * then.
 */
package com.gartebex.services

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.data.DataLayer
import app.di.InjectorProvider
import bus.OnNewMessage
import bus.OrderUpdateEvent
import bus.PushOrderStatusChanged
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.android.AndroidInjector
import entity.ChatNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pushes reach the app through the messaging service, injected as the app's component does it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GarteBexFirebaseMessagingServiceTest.PushApp::class)
class GarteBexFirebaseMessagingServiceTest {
    @get:Rule
    val data = DataLayer()

    class PushApp : Application(), InjectorProvider {
        // Assigned anew in deliver before each service is built; reading it before that throws,
        // because it is lateinit.
        lateinit var injector: AndroidInjector<Any>
        override fun androidInjector() = injector
    }

    private fun deliver(intent: Intent) {
        val app = RuntimeEnvironment.getApplication() as PushApp
        // Runs when the service is created and fills in the two fields it needs; the cast assumes
        // this service is the only thing injected.
        app.injector = AndroidInjector { service ->
            (service as GarteBexFirebaseMessagingService).generalDataSource = data.repository
            service.rxBusCommon = data.bus
        }
        // create and then startCommand(0, 1), flags 0 and start id 1, run the service's intent
        // handling on the test thread.
        Robolectric.buildService(GarteBexFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Each pair becomes a string extra, for example kind to order-bonus.
     */
    private fun push(vararg data: Pair<String, String>) =
        deliver(Intent(FirebaseMessagingService.ACTION_RECEIVE).apply { data.forEach { putExtra(it.first, it.second) } })

    /**
     * Polls for up to 5 s, idling the main looper after each 10 ms sleep, and fails unless done
     * holds at the end.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun orderPushMakesTheChannelsAndReachesTheOrderScreensAndTheMainPresenter() {
        val updates = data.bus.listen(OrderUpdateEvent::class.java).test()
        val statuses = data.bus.listen(PushOrderStatusChanged::class.java).test()
        push("kind" to "order-assigned", "orderId" to "42")
        assertEquals(42L, updates.values().single().orderId)
        assertEquals("order-assigned", updates.values().single().kind)
        assertEquals("order-assigned", statuses.values().single().status)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // One order push is expected to leave exactly three notification channels registered.
        assertEquals(3, manager.notificationChannels.size)
    }

    @Test
    fun chatJoinClearsTheOrdersChatNotificationsThenAnnouncesTheChat() {
        // A stored chat notification for order 42, which the join push must remove.
        data.database.notificationsDao().insert(ChatNotification(42))
        val messages = data.bus.listen(OnNewMessage::class.java).test()
        push("kind" to "chat-join-request", "orderId" to "42", "location" to "/chat/orders/42?token=t")
        settle { messages.values().isNotEmpty() }
        assertEquals(42L, messages.values().single().orderId)
        assertEquals("/chat/orders/42?token=t", messages.values().single().chatId)
        // No notification ids remain for order 42 once the push has been handled.
        assertTrue(data.repository.fetchNotificationIds(42).blockingGet().isEmpty())
    }

    @Test
    fun aPushWithoutAnOrderPostsNothing() {
        val updates = data.bus.listen(OrderUpdateEvent::class.java).test()
        // There is no orderId extra, so no OrderUpdateEvent may be posted.
        push("kind" to "order-bonus")
        updates.assertNoValues()
    }
}
