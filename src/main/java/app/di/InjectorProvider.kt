package app.di

import dagger.android.HasAndroidInjector

/** The app, an activity or a fragment that hands out the Dagger injector of its children. */
interface InjectorProvider : HasAndroidInjector
