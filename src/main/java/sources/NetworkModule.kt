package sources

/** Dagger module of the data layer (preferences, app state, network, repositories). */
class NetworkModule
