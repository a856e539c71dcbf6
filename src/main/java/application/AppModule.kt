package application

/** Dagger module of the application context. */
class AppModule
