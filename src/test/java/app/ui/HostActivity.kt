/*
 * Hosts a single fragment in a Robolectric activity for screen tests. The activity's injector does
 * nothing, so when a fragment injects itself, the presenter the test assigned before show is kept.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di.InjectorProvider
import com.gartebex.client.voyazhustilimsk.R
import dagger.android.AndroidInjector
import org.robolectric.Robolectric

/** An activity that shows one screen whose presenter the test set (injection does nothing). */
class HostActivity : AppCompatActivity(), InjectorProvider {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so AppCompat widgets inflate with it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun androidInjector() = AndroidInjector<Any> { }

    companion object {
        /**
         * setup drives the activity through create, start and resume; commitNow adds the fragment
         * synchronously, so its view exists when show returns.
         */
        fun <F : Fragment> show(fragment: F): F {
            val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            return fragment
        }
    }
}
