/*
 * Hosts a map screen in a test activity whose Dagger injection does nothing, so the test can set
 * the presenter itself. show() gives the fragment a dispatching injector that knows the map
 * children and the no-service-zone overlay by class name and injects nothing into them. It then
 * adds the fragment to the content view.
 */
package app.map2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di.InjectorProvider
import app.ui.BaseFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/** A plain host for map screens in tests: injection does nothing (presenters are set by the test). */
class MapHostActivity : FragmentActivity(), InjectorProvider {
    override fun androidInjector() = AndroidInjector<Any> { }

    /** Shows the screen, its fragments (the map children, the overlays) injected with nothing. */
    fun show(fragment: BaseFragment) {
        val none = Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector { } } }
        val names = listOf(GoogleMapFragment::class.java, MapFragment::class.java, app.ui.listeners.NoServiceZoneFragment::class.java)
        fragment.androidInjector =
            DispatchingAndroidInjector_Factory.newInstance(emptyMap(), names.associate { it.name to none })
        // commitNow makes the fragment's view exist by the time show returns; MapEngineTest relies
        // on that when it calls requireView.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment as Fragment).commitNow()
    }
}
