/*
 * Finds the nearest object that can hand out a dagger-android injector for a fragment, then
 * injects the fragment with it.
 */
package app.injection

import androidx.fragment.app.Fragment
import app.di.InjectorProvider

/**
 * Injects a fragment with the injector of its nearest parent fragment, else of its activity, else
 * of the application, as dagger-android does; none of them giving one is an error.
 */
object FragmentInjection {
    fun inject(fragment: Fragment) {
        // The walk starts at the direct parent and climbs until parentFragment is null, and the
        // first provider found wins. For example, take a child fragment whose parent is not a
        // provider, inside an activity that is one: the activity's injector is used.
        val provider = generateSequence(fragment.parentFragment) { it.parentFragment }
            .firstOrNull { it is InjectorProvider }
            ?: fragment.activity?.takeIf { it is InjectorProvider }
            ?: fragment.activity?.application?.takeIf { it is InjectorProvider }
            ?: throw IllegalArgumentException("No injector was found for ${fragment.javaClass.canonicalName}")
        (provider as InjectorProvider).androidInjector().inject(fragment)
    }
}
