/*
 * Runs the real my-orders fragment in a Robolectric activity and taps through its ticket sheet. A
 * ticket is created on the test server after the fragment is hosted. The list is then reloaded and
 * laid out by hand so its rows exist, and tapping a row opens a HitchhikeActiveFragment as a child
 * sheet. The sheet's first button must navigate to the edit screen without touching the ticket,
 * and its delete button must remove the ticket without any navigation. Navigation is read from the
 * commands the router's navigator collects.
 */
package com.gartebex.ui.main.hitchhiking

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.DataLayer
import app.data.settle
import app.di.InjectorProvider
import app.dto.HitchhikeOrderRequest
import app.repository.HitchhikeRepository
import app.repository.ServiceRepository
import app.ui.hitchhike.HitchhikeActiveFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersFragment
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersPresenter
import com.gartebex.ui.navigation.HitchhikingEditTicketScreen
import dagger.android.AndroidInjector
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
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId

/** The hitchhiking fragments on their layouts, with their presenters against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HitchhikingScreensTest {
    @get:Rule
    val data = DataLayer()

    /**
     * Bare host activity. The app theme is set before super.onCreate so AppCompat views inflate
     * with it, and the injector injects nothing, leaving the fields the test assigned as they are.
     */
    class Host : AppCompatActivity(), InjectorProvider {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { }
    }

    private val commands = ArrayList<Command>()
    /**
     * Every command the router sends is collected in commands; the test checks both its last entry
     * and its size.
     */
    private val router = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }.router
    /**
     * Lazy, so the repositories are built on first use inside the test, after the data rule has
     * set up.
     */
    private val hitchhike by lazy { HitchhikeRepository(data.repository) }
    private val service by lazy { ServiceRepository(data.repository, data.bus) }

    /**
     * Signs in and loads payment info before the activity starts. The fragment is added with
     * commitNow, so its view exists by the time host returns.
     */
    private fun host(fragment: Fragment): Host {
        data.signIn()
        service.loadPaymentInfo().blockingGet()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Lays the list out and taps the view [id] in its row [position]. */
    private fun tap(list: RecyclerView, position: Int, id: Int) {
        // A RecyclerView binds rows only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null and the !! throws. Idling afterwards runs
        // whatever the click posted to the main thread.
        list.measure(1000, 3000)
        list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ticketSheetEditsWithItsFirstButtonAndDeletesWithDelete() {
        // A departure one day ahead in that zone, cut to whole seconds and passed in ISO form.
        val time = LocalDateTime.now(ZoneId.of("Europe/Moscow")).plusDays(1).withNano(0).toString()
        val fragment = MyOrdersFragment().also {
            // The presenter is assigned before host adds the fragment, since the Host activity
            // injects nothing.
            it.presenter = MyOrdersPresenter(router, RuntimeEnvironment.getApplication(), hitchhike, service)
        }
        host(fragment)
        // The ticket is created after the fragment is up, so the list shows it only once
        // loadActiveTickets asks again.
        hitchhike.createHitchhikeOrder(HitchhikeOrderRequest(1, "Moscow", 2, "Tver", time, BigDecimal(500), null, "Passenger")).blockingGet()
        fragment.presenter.loadActiveTickets()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fragmentMyOrdersPagingRecyclerView)
        settle { list.adapter!!.itemCount == 1 }

        // Each tap opens a fresh sheet; single() also checks that the earlier sheet is gone.
        fun sheet(): HitchhikeActiveFragment {
            tap(list, 0, R.id.itemMyOrdersTicketConstraintLayout)
            return fragment.childFragmentManager.fragments.filterIsInstance<HitchhikeActiveFragment>().single()
        }
        // The first button replaces the screen with the edit screen, and the ticket stays on the
        // server.
        sheet().requireView().findViewById<View>(R.id.fragmentHitchhikeActiveCallTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((commands.last() as Replace).screen is HitchhikingEditTicketScreen)
        assertEquals(1, hitchhike.getClientTickets().blockingGet().size)

        sheet().requireView().findViewById<View>(R.id.fragmentHitchhikeActiveDeleteTextView).performClick()
        settle { hitchhike.getClientTickets().blockingGet().isEmpty() }
        // Still one command, so deleting navigated nowhere.
        assertEquals(1, commands.size)
    }
}
