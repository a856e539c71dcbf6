/*
 * Nothing here caches the result: each get call asks all seven providers in turn and builds a new
 * DataRepository.
 */
package app.data

import app.inject.SingletonProvider
import location.LocationSource
import javax.inject.Provider

/** Builds the app's DataRepository over the sources the component provides. */
class DataRepositoryFactory(
    private val preferencesProvider: Provider<AppPreferences>,
    private val appStateProvider: Provider<ChatUserState>,
    private val addressRepositoryProvider: Provider<AddressRepository>,
    private val defaultValuesProvider: Provider<DefaultValues>,
    private val remoteProvider: Provider<GarteBexRepository>,
    private val locationProvider: Provider<LocationSource>,
    private val mediaProvider: Provider<MediaSource>
) : SingletonProvider<DataRepository> {
    /**
     * The arguments follow DataRepository's constructor order, and the providers are asked in that
     * same order, so any setup they do runs in that order too.
     */
    override fun get(): DataRepository = DataRepository(
        preferencesProvider.get(), appStateProvider.get(), addressRepositoryProvider.get(),
        defaultValuesProvider.get(), remoteProvider.get(), locationProvider.get(), mediaProvider.get()
    )
}
