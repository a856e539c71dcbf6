/*
 * Declares the Dagger injector for App, built from the Android Application instance.
 */
package app.di

import android.app.Application

import com.gartebex.App

import dagger.android.AndroidInjector

interface AppComponent : AndroidInjector<App> {

    interface Builder {

        fun application(application: Application): Builder

        fun build(): AppComponent
    }

}
