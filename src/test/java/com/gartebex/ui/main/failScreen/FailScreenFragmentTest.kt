/*
 * Opens the fail screen in a small host activity and checks that its retry button navigates only
 * while a network is active. FailScreenData names the screen to return to and an id, here
 * orderProcessingFragment and 7. Offline, retry leaves the router's command list empty and shows
 * the connection message. Once the saved network info is restored, retry replaces the screen with
 * OrderProcessingScreen. The PresenterTesting rule supplies the router and its recorded commands.
 */
package com.gartebex.ui.main.failScreen

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.data.DataLayer
import app.di.InjectorProvider
import app.repository.SettingsRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.PresenterTesting
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import dagger.android.AndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FailScreenFragmentTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    /**
     * Like HostActivity, its injector does nothing, so the presenter set in show is kept; the
     * theme is set before super.onCreate.
     */
    class Host : AppCompatActivity(), InjectorProvider {
        override fun androidInjector() = AndroidInjector<Any> { }
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private fun show(): FailScreenFragment {
        val fragment = FailScreenFragment().also {
            it.presenter = FailScreenPresenter(testing.router, SettingsRepository(data.repository))
            // The fragment reads the screen to return to and the order id from the failScreenData
            // argument.
            it.arguments = Bundle().apply { putParcelable("failScreenData", FailScreenData("orderProcessingFragment", 7L)) }
        }
        // setup brings the activity to resumed, and commitNow adds the fragment at once, so its
        // view exists on return.
        Robolectric.buildActivity(Host::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the main-looper work posted during start-up before the test taps anything.
        testing.idle()
        return fragment
    }

    @Test
    fun retryGoesBackOnlyWithAConnection() {
        val connectivity = data.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the connection can be restored before the second tap.
        val online = connectivity.activeNetworkInfo
        // Null active network info reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val fragment = show()
        val retry = fragment.requireView().findViewById<TextView>(R.id.failScreenButtonTextView)

        retry.performClick()
        // Offline, retry sends no command and shows the check-connection message instead.
        assertTrue(testing.commands.isEmpty())
        assertEquals(data.context.getString(R.string.fail_screen_please_check_connection),
            fragment.requireView().findViewById<TextView>(R.id.failScreenMessage).text.toString())

        shadowOf(connectivity).setActiveNetworkInfo(online)
        retry.performClick()
        assertTrue((testing.commands.last() as Replace).screen is OrderProcessingScreen)
    }
}
