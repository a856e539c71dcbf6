/*
 * Starts the application: installs multidex, registers the default shared preferences, updates the
 * security provider, then sets up crash reporting, fonts, image loading, the RxJava error hook and
 * map parameters. Crashlytics collects errors by two routes: Timber error logs go through
 * CrashReportingTree and undelivered RxJava errors go through reportException. It also receives
 * the stored client id, phone and email. The injected preferences are read only after
 * super.onCreate(), and the lateinit field throws if it is read before assignment.
 */
package com.gartebex

import android.content.Context
import android.os.Build
import android.os.StrictMode
import android.preference.PreferenceManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import base.BaseApplication
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gartebex.client.voyazhustilimsk.R
import app.constants.OrderStateConstants
import dagger.android.AndroidInjector
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import images.ImageLoader
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import javax.inject.Inject
import timber.log.Timber
import maps.MapConfigurator
import prefs.PreferencesInitializer
import app.data.AppPreferences
import app.di.DaggerAppComponent

class App : BaseApplication() {
    @Inject lateinit var preferences: AppPreferences

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // This runs after super, so the base context exists; MultiDex loads the secondary dex
        // files only where the platform lacks native multidex.
        MultiDex.install(this)
    }

    override fun onCreate() {
        // This runs ahead of super.onCreate(), so the default SharedPreferences are registered
        // before the base class's startup runs.
        PreferencesInitializer.instance().initialize(this, PreferenceManager.getDefaultSharedPreferences(this))

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        super.onCreate()

        try {
            // If Play services are missing or need repair, the exception is only printed and
            // startup continues with the current provider.
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
        // Firebase is initialised before the tree is planted, because the tree forwards errors to
        // Crashlytics.
        FirebaseApp.initializeApp(this)
        Timber.plant(CrashReportingTree())

        // StrictMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A VmPolicy built with no detect calls enables no VM checks.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }

        val defaultZoomLevel = OrderStateConstants.DEFAULT_GOOGLE_MAP_ZOOM
        val firebaseReportingTool = FirebaseCrashlytics.getInstance()
        val clientId = preferences.regIdClient
        // Zero means no stored client, so the user id is set only for a non-zero id; for example,
        // 1542 becomes "1542".
        if (clientId != 0L) {
            firebaseReportingTool.setUserId(clientId.toString())
        }
        val cleintPhoneNumber = preferences.regPhoneClient
        // Phone and email become custom keys only when they are non-null and not blank.
        if (cleintPhoneNumber != null && !cleintPhoneNumber.isBlank()) {
            firebaseReportingTool.setCustomKey("ClientPhoneNumber", cleintPhoneNumber)
        }
        val email = preferences.clientInfo.email
        if (email != null && !email.isBlank()) {
            firebaseReportingTool.setCustomKey("ClientEmailAddress", email)
        }

        // Calligraphy applies the default font asset to inflated views unless their fontPath
        // attribute names another font.
        val config = ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build()
        ViewPump.init(config)

        ImageLoader.init(this)
        RxJavaPlugins.setErrorHandler(::reportException)

        MapConfigurator.configure()
        // Init providers
        MapConfigurator.initProviders()
        // Set tile size
        MapConfigurator.setTileSize(OrderStateConstants.TILE_YANDEX_SIZE_PIXELS.toInt())
        MapConfigurator.setTileLayer()
        MapConfigurator.setMaxZoomLevel(OrderStateConstants.TILE_YANDEX_MAX_ZOOM_LEVEL.toInt())
        MapConfigurator.setMinZoomLevel(OrderStateConstants.TILE_YANDEX_MIN_ZOOM_LEVEL.toInt())
        MapConfigurator.setDefaultZoomLevels(OrderStateConstants.DEFAULT_GOOGLE_MAP_ZOOM.toDouble(), OrderStateConstants.DEFAULT_OSM_MAP_ZOOM.toDouble())
        MapConfigurator.setOsmZoomLevels(OrderStateConstants.MIN_ZOOM_LEVEL_OSM.toDouble(), OrderStateConstants.MAX_ZOOM_LEVEL_OSM.toDouble())
    }

    override fun applicationInjector(): AndroidInjector<out BaseApplication?> {
        return DaggerAppComponent.builder()
                .application(this)
                .build()
    }

    /**
     * Only ERROR priority reaches Crashlytics; other priorities are dropped.
     */
    private class CrashReportingTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            if (priority == Log.ERROR) {
                // With no throwable, a RuntimeException carries the text, with the tag first when
                // present: tag "Net" and message "timeout" give "TAG: Net", a line break, then
                // "timeout".
                val exception = throwable ?: run {
                    val text =  StringBuilder("")
                    if(tag != null) {

                        text.append("TAG: ").append(tag).append('\n').append(message)
                    }
                    else {

                        text.append(message);
                    }
                    java.lang.RuntimeException(text.toString())
                }
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    companion object {
        /**
         * Write given throwable into log task.
         *
         * @param throwable The throwable instance.
         */
        @JvmStatic
        fun reportException(throwable: Throwable?) {
            // Records a non-fatal exception; @JvmStatic exposes it to Java as App.reportException.
            val firebaseReportingTool = FirebaseCrashlytics.getInstance()
            firebaseReportingTool.recordException(throwable)
        }
    }
}
