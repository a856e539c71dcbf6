package database

/** Dagger module of the Room database. */
class DatabaseModule
