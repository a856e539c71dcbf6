package com.gartebex.ui.main.chat

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.data.settle
import app.di.InjectorProvider
import app.repository.RideRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.navigation.ChatScreen
import dagger.android.AndroidInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Router
import ui.messages.MessagesFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatTest {
    @get:Rule
    val data = DataLayer()

    class Host : AppCompatActivity(), InjectorProvider {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { }
    }

    @After
    fun chatHost() {
        System.clearProperty("gartebex.chatUrl")
    }

    @Test
    fun chatOfTheOrderShowsHistorySendsAndReceives() {
        System.setProperty("gartebex.chatUrl", data.server.url)
        data.signIn()
        val orderId = data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        data.server.clock.advance(Duration.ofSeconds(31))
        data.server.chat.driverSays(orderId, "On my way")
        val ride = RideRepository(data.repository)
        val chat = ChatScreen(ride.getChatPath(orderId).blockingGet().chatPath, orderId).fragment as ChatFragment
        chat.presenter = ChatPresenter(ride, Router())

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        settle { chat.childFragmentManager.fragments.isNotEmpty() }
        val messages = chat.childFragmentManager.fragments.single() as MessagesFragment
        val list = messages.requireView().findViewById<RecyclerView>(R.id.fragmentMessagingChatRecycler)
        // joined: the chat so far
        settle { list.adapter!!.itemCount == 1 }

        messages.requireView().findViewById<EditText>(R.id.fragmentMessagingTextToSendEditText).setText("Entrance 2")
        messages.requireView().findViewById<View>(R.id.fragmentMessagingSendButton).performClick()
        settle { data.server.chat.messages(orderId).size == 2 }
        assertEquals("Entrance 2", data.server.chat.messages(orderId).last().text)

        data.server.chat.driverSays(orderId, "OK")
        settle { list.adapter!!.itemCount == 3 }
        // the passenger's message is confirmed (not "Processing"), the driver's is shown as his
        assertEquals(listOf(3, 2, 3), (0..2).map { list.adapter!!.getItemViewType(it) })
    }
}
