package app.data

/** The app's single source of data (DataRepository). */
interface Repository
