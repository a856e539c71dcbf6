/*
 * onCreate must finish injecting before androidInjector() is called, because reading the lateinit
 * field any earlier throws.
 */
package base

import android.app.Application
import app.di.InjectorProvider
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

/**
 * Application that injects itself in onCreate with the injector applicationInjector() builds, and
 * hands out the injector of its activities and services (as dagger-android's DaggerApplication).
 * The component sets androidInjector through b9.Injection.
 */
abstract class BaseApplication : Application(), InjectorProvider {

    /**
     * Volatile, so the injected value is seen by every thread that reads it.
     */
    @Volatile
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    protected abstract fun applicationInjector(): AndroidInjector<out BaseApplication?>

    override fun onCreate() {
        super.onCreate()
        // applicationInjector may be declared for a subtype. The cast lets it inject this
        // BaseApplication and is not checked at runtime, because of generic erasure.
        @Suppress("UNCHECKED_CAST")
        (applicationInjector() as AndroidInjector<BaseApplication>).inject(this)
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has injected the
     * field.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
