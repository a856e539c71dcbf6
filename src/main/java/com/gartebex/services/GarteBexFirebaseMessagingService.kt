/*
 * Receives FCM pushes and token changes for the app. onCreate injects the repository and bus
 * through the application's InjectorProvider before anything reads them, then makes sure the
 * notification channels exist. Freshchat pushes go to the Freshchat SDK; other pushes reset
 * repository options, handle chat-join requests by deleting the ride and then running
 * ChatJoinRequestAction, and publish order events on rxBusCommon. A new token is stored, marked as
 * not sent and announced with CheckFirebaseEvent.
 */
package com.gartebex.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi
import chatjoin.ChatJoinCompleteHandler
import chatjoin.ChatJoinErrorHandler
import chatjoin.ChatJoinRequestAction
import dagger.internal.Preconditions
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gartebex.client.voyazhustilimsk.R
import bus.CheckFirebaseEvent
import bus.OrderUpdateEvent
import bus.PushOrderStatusChanged
import bus.RxBusCommon
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
import io.reactivex.rxjava3.internal.operators.completable.CompletableDoFinally
import app.data.DataRepository
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import app.di.InjectorProvider
import javax.inject.Inject
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class GarteBexFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var generalDataSource: DataRepository

    @Inject
    lateinit var rxBusCommon: RxBusCommon

    /**
     * Each chat-join request overwrites this, so onDestroy disposes only the observer held at that
     * moment.
     */
    private var disposable: CallbackCompletableObserver? = null

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannels() {
        // The annotation does not stop calls on older devices, so this check returns early below
        // Android 8.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before Android 8.0 we don't use channels. So nothing to do here.
            return
        }
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
        // Create the notification channels unless all three already exist
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Any count other than three rebuilds all three channels; for example, two channels left
        // after one was deleted leads to all three being created again.
        if ((notificationManager?.notificationChannels?.size != 3)) {
            // The three channels differ only in string-resource id, name and the media key given
            // to getMediaUri.
            val defaultChannel = NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    "RideAppDefault",
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setSound(generalDataSource.getMediaUri("push"), audioAttributes)
            }
            notificationManager?.createNotificationChannel(defaultChannel)
            val assignedChannel = NotificationChannel(
                    getString(R.string.assigned_notification_channel_id),
                    "RideAppAssigned",
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setSound(generalDataSource.getMediaUri("order-assigned"), audioAttributes)
            }
            notificationManager?.createNotificationChannel(assignedChannel)
            val arrivedChannel = NotificationChannel(
                    getString(R.string.arrived_notification_channel_id),
                    "RideAppArrived",
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setSound(generalDataSource.getMediaUri("order-arrived"), audioAttributes)
            }
            notificationManager?.createNotificationChannel(arrivedChannel)
        }
    }

    override fun onCreate() {
        val app = application
        // Injection has to happen before super.onCreate and createNotificationChannels, because
        // the channel code reads generalDataSource; an application without InjectorProvider makes
        // the service fail to start.
        when(app) {
            is InjectorProvider -> {
                val provider = app
                val androidInjector = provider.androidInjector()
                Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", provider.javaClass)
                androidInjector.inject(this)
            }
            else -> {
                throw RuntimeException(String.format("%s does not implement %s",
                        app.javaClass.canonicalName,
                        InjectorProvider::class.java.canonicalName))
            }
        }
        super.onCreate()
        createNotificationChannels()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a chat-join chain that is still running, so its callbacks do not run after the
        // service is gone.
        if (disposable != null) {
            DisposableHelper.dispose(disposable!!)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Freshchat pushes end here and publish no order events.
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(applicationContext, remoteMessage)
        } else {
            generalDataSource.resetOptions()
            createNotificationChannels()
            // A chat-join request deletes the ride on the IO scheduler and observes on the main
            // thread. Then ChatJoinRequestAction announces the chat to the app. Without an orderId
            // this step is skipped.
            if (remoteMessage.data["kind"] == "chat-join-request") {
                // A non-numeric orderId throws from toLong here.
                remoteMessage.data["orderId"]?.let { orderIdStr ->
                    val completable = generalDataSource.deleteRide(orderIdStr.toLong())
                            .subscribeOn(Schedulers.io())
                    val observedOnMain = CompletableObserveOn(completable, AndroidSchedulers.mainThread())
                    // doFinally runs the request action after the delete completes or fails, and
                    // also on disposal.
                    val withRequestAction = CompletableDoFinally(observedOnMain, ChatJoinRequestAction(this, remoteMessage))
                    val observer = CallbackCompletableObserver(ChatJoinErrorHandler, ChatJoinCompleteHandler)
                    withRequestAction.subscribe(observer)
                    disposable = observer
                }
            }
            // Pushes without an orderId publish nothing; chat-join pushes that have one fall
            // through and also publish both events.
            val orderId = remoteMessage.data["orderId"] ?: return
            val kind = remoteMessage.data["kind"]
            // For data orderId "42" and kind "order-arrived", both events carry 42 and
            // "order-arrived"; kind may be null.
            rxBusCommon.send(OrderUpdateEvent(orderId.toLong(), kind))
            rxBusCommon.send(PushOrderStatusChanged(orderId.toLong(), kind))
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Options are reset and cleared and channels are ensured before the token is saved.
        generalDataSource.resetOptions()
        generalDataSource.clearOptions()
        createNotificationChannels()
        generalDataSource.storeFcmToken(token)
        // The new token is not on the server yet: MainPresenter sends it on this event.
        generalDataSource.setFcmTokenStatus(false)
        rxBusCommon.send(CheckFirebaseEvent())
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
