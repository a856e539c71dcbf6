/*
 * Base activity that injects itself from the application's injector, applies a stored or
 * system-derived language before inflating its layout, routes back presses and holds a navigator
 * only while resumed. onCreate injects first, so navigatorHolder and dispatchingAndroidInjector
 * are set before later callbacks use them. A back press goes to the subclass through canHandleBack
 * and handleBack, then to back-enabled BaseFragments, and only then to the default handling.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import dagger.internal.Preconditions
import app.constants.AppConstants
import app.di.InjectorProvider
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import java.util.Locale
import javax.inject.Inject
import moxy.MvpAppCompatActivity
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder

abstract class BaseActivity : MvpAppCompatActivity(), InjectorProvider {

    protected abstract val layoutId: Int
    protected abstract val navigator: Navigator
    abstract fun canHandleBack(): Boolean
    abstract fun handleBack()
    
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    
    @Inject
    lateinit var navigatorHolder: NavigatorHolder


    final override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    override final fun attachBaseContext(newBase: Context) {
        val wrappedContext = ViewPumpContextWrapper.wrap(newBase)
        super.attachBaseContext(wrappedContext)
    }

    override final fun onBackPressed() {
        if (canHandleBack()) {
            handleBack()
        } else {
            var handled = false
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is BaseFragment && fragment.isBackEnabled) {
                    // Each back-enabled BaseFragment is asked, and handled becomes true if any
                    // of them consumes the press.
                    handled = fragment.consumeBackPress() || handled
                }
            }
            // The default back handling runs only when neither the subclass nor any fragment took
            // the press.
            if (!handled) {
                super.onBackPressed()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The application must implement InjectorProvider, or creation fails with a
        // RuntimeException naming both classes.
        getApplication().let {
            if (it is InjectorProvider) {
                val injector = it.androidInjector()
                Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", it.javaClass)
                injector.inject(this)
            } else {
                throw RuntimeException(String.format("%s does not implement %s", it.javaClass.canonicalName, InjectorProvider::class.java.canonicalName))
            }
        }
        // Skipped when the activity is restored from saved state.
        if (savedInstanceState == null) {
            // Use the stored language, or pick the last supported one found in the system locale and store it
            val prefs = BinaryPreferencesBuilder(this).build()
            val currentLanguage = prefs.getString("language acronyme", null)
            val languageLocale: Locale = if (currentLanguage == null) {
                val locale = resources.configuration.locale.toString()
                // The match is a substring test on the locale string, so a locale such as en_US
                // matches an entry en. If several entries match, the last in the list wins. With
                // no match the code falls back to en, and the chosen value is then stored.
                val acronyme = AppConstants.LANGUAGES.lastOrNull { locale.contains(it) } ?: "en"
                val editor = prefs.edit()
                editor.putString("language acronyme", acronyme)
                editor.apply()
                Locale(acronyme)
            } else {
                Locale(currentLanguage)
            }
            // A fresh Configuration carries only the locale and is applied before setContentView,
            // so the layout inflates in the chosen language.
            val configuration = Configuration()
            configuration.setLocale(languageLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
    }
    /**
     * The navigator is removed here and set again in onResumeFragments, so it stays attached only
     * while the activity is in the foreground.
     */
    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override final fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

}
