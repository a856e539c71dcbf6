/*
 * Hosts the test-map screen in a bare activity and checks that its buttons add, hide, show, move
 * and remove a marker and move the camera of the Google map it embeds. The map is reached through
 * three nested child fragment managers, and its GoogleMap comes from the innermost
 * SupportMapFragment once the main looper has run.
 */
package com.gartebex.ui.main.testMap

import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.di.InjectorProvider
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.map.MapsFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import dagger.android.AndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestMapFragmentTest {
    class Host : FragmentActivity(), InjectorProvider {
        /**
         * The injector ignores whatever it is given; the fragment's presenter is assigned directly
         * before the fragment is added.
         */
        override fun androidInjector() = AndroidInjector<Any> { }
    }

    @Test
    fun buttonsDriveTheMarkerAndCameraOfTheGoogleMap() {
        val fragment = TestMapFragment().also { it.presenter = TestMapPresenter() }
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val maps = fragment.childFragmentManager.fragments.single() as MapsFragment
        val google = maps.childFragmentManager.fragments.single() as app.map.GoogleMapFragment
        var map: GoogleMap? = null
        (google.childFragmentManager.fragments.single() as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync delivers the map through the main looper, so map stays null until this idle
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
        // loaded: the screen moved the camera to its start point
        assertEquals(54.972315, map!!.cameraPosition.target.latitude, 1e-6)

        fun press(id: Int) = fragment.requireView().findViewById<Button>(id).performClick()
        press(R.id.button4)
        // button4 added exactly one marker titled "23"; that same Marker object is checked after
        // each later press.
        val marker = map!!.markers.single { it.title == "23" }
        press(R.id.button3)
        assertFalse(marker.isVisible)
        press(R.id.button5)
        assertTrue(marker.isVisible)
        press(R.id.button6)
        assertEquals(54.957779, marker.position.latitude, 1e-6)
        press(R.id.button)
        assertEquals(54.977779, map!!.cameraPosition.target.latitude, 1e-6)
        press(R.id.button2)
        assertTrue(map!!.markers.none { it.title == "23" })
    }
}
