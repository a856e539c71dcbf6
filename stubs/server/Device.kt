// The device the start command and the start tests run the app on (not part of the backend): a
// Robolectric phone with Play services, the location permission, GPS on and a fix in the service
// city, the app pointed at a TaxiServer; helpers to run the main looper and to show what is on screen.
package stubs.server

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

object Device {
    /** Red Square, 1: the fix the phone reports. */
    val HERE = Places.places[0]

    fun prepare(server: TaxiServer) {
        System.setProperty("gartebex.baseUrl", server.url)
        System.setProperty("gartebex.chatUrl", server.url)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = HERE.lat
            longitude = HERE.lon
            accuracy = 5f
            time = System.currentTimeMillis()
        })
    }

    /** The activities a test launched: closed at its end, so answers still on their way reach no screen of the next test. */
    private val launched = ArrayList<org.robolectric.android.controller.ActivityController<MainActivity>>()

    fun clear() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        System.clearProperty("gartebex.baseUrl")
        System.clearProperty("gartebex.chatUrl")
    }

    /** MainActivity as the launcher (or a push's tap, with [intent]) starts it, shown on screen. */
    fun launch(intent: Intent? = null): MainActivity =
        (if (intent == null) Robolectric.buildActivity(MainActivity::class.java) else Robolectric.buildActivity(MainActivity::class.java, intent))
            .also { launched += it }.setup().visible().get()

    /** Lets the io threads and the main looper run until [done] holds or [timeoutMs] passes. */
    fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun screen(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main_container)

    /** The texts a person sees on [view], top to bottom. */
    fun visibleTexts(view: View?): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().trim()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        view?.let(::walk)
        return texts
    }

    /** Taps the shown view (or its clickable parent) whose text is [text] in [root], as a finger would. */
    fun tap(root: View, text: String): Boolean {
        var hit: View? = null
        fun walk(v: View) {
            if (hit != null || !v.isShown) return
            if (v is TextView && v.text.toString().trim() == text) hit = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        var v = hit ?: return false
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v.performClick()
    }

    fun describe(activity: MainActivity): String {
        val fragment = screen(activity)
        return "Screen: ${fragment?.javaClass?.simpleName ?: "none"}\n" +
            visibleTexts(fragment?.view).joinToString("\n") { "  $it" }
    }

    /** Draws the whole window (NATIVE graphics) into [file] as a PNG. */
    fun screenshot(activity: MainActivity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
